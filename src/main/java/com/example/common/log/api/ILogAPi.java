/*
 * Declares the single log sink each log implementation provides, taking a tag, a message and a
 * level.
 */
package com.example.common.log.api;

public interface ILogAPi {
    void logOutput(String TAG, String msg, MLogType mLogType);
}
