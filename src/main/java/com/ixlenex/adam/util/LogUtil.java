/*
 * Static logging helpers whose methods have empty bodies, so calls produce no output.
 */
package com.ixlenex.adam.util;

public final class LogUtil {
    private static boolean debugEnabled;

    public static void log(String tag, String content) {
    }

    public static void logError(String tag, String content){
    }
}
