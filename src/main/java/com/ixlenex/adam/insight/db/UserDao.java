/*
 * Room DAO contract for the user table: read every row, insert a list, delete every row;
 * UserDaoImpl implements each with a cursor, an adapter or a shared statement.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.ixlenex.adam.insta.bean.User;

import java.util.List;

@Dao
public interface UserDao {
    @Query("SELECT * FROM user_table")
    List<User> getAllUsers();

    /**
     * The insert aborts on a duplicate pk, so callers clear the table first.
     */
    @Insert
    void insertUsers(List<User> users);

    @Query("DELETE FROM user_table")
    void deleteAllUsers();
}
