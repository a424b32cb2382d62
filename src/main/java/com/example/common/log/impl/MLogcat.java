/*
 * Log sink that sends each message to Android Logcat at the priority matching its level.
 */
package com.example.common.log.impl;

import android.util.Log;

import com.example.common.log.api.ILogAPi;
import com.example.common.log.api.MLogType;

public class MLogcat implements ILogAPi {
    @Override
    public void logOutput(String TAG, String msg, MLogType mLogType) {
        // A level with no case here is dropped without output, and a null level throws
        // NullPointerException from the switch.
        switch (mLogType) {
            case INFO:
                Log.i(TAG, msg);
                break;
            case DEBUG:
                Log.d(TAG, msg);
                break;
            case ERROR:
                Log.e(TAG, msg);
                break;
            case VERBOSE:
                Log.v(TAG, msg);
                break;
            case WARNING:
                Log.w(TAG, msg);
                break;
        }
    }
}
