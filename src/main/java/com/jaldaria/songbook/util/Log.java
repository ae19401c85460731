package com.jaldaria.songbook.util;

// Logging is disabled: both methods do nothing.
public class Log {
    /**
     * Callers still pay for building the message string, even though nothing is logged.
     */
    public static void debug(Class c, String message) {
    }

    public static void error(Class c, String message) {
    }
}
