/*
 * Log sink that prints the level, tag and message, joined by arrows, to standard output.
 */
package com.example.common.log.impl;

import com.example.common.log.api.ILogAPi;
import com.example.common.log.api.MLogType;

public class MLogConsole implements ILogAPi {
    @Override
    public void logOutput(String TAG, String msg, MLogType mLogType) {
        System.out.println(mLogType+"--"+TAG+"-->"+msg);
    }
}
