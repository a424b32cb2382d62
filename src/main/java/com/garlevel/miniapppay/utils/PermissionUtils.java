/*
 * Answers one question: whether READ_PHONE_STATE is currently granted, found by comparing
 * ContextCompat.checkSelfPermission's result with PERMISSION_GRANTED.
 */
package com.garlevel.miniapppay.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Whether the app holds READ_PHONE_STATE.
     */
    public static boolean checkPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
