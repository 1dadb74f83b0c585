/*
 * Logout answer; it declares no fields, so nothing is kept.
 */
package com.ixlenex.adam.insta.bean;

public class LogoutRes {
}
