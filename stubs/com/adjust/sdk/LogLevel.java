/*
 * Stand-in for the Adjust SDK's LogLevel (Adjust is not served by a registry).
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
