/*
 * Answer of userInfo; the requested account is in user.
 */
package com.ixlenex.adam.insta.bean;

public class UserInfo {

    public User user;
}
