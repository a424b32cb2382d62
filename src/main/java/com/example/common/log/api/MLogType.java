package com.example.common.log.api;

/**
 * The level of one log line; each ILogAPi sink maps it to its own output.
 */
public enum MLogType {
    INFO, DEBUG, ERROR, VERBOSE, WARNING
}
