/*
 * Log sink whose output method has an empty body, so every message is discarded.
 */
package com.example.common.log.impl;

import com.example.common.log.api.ILogAPi;
import com.example.common.log.api.MLogType;

public class MLogNet implements ILogAPi {
    @Override
    public void logOutput(String TAG, String msg, MLogType mLogType) {
    }
}
