/*
 * Login answer; the signed-in account arrives in logged_in_user.
 */
package com.ixlenex.adam.insta.bean;

public class LoginRes {

    public User logged_in_user;
}
