package com.uu.shop.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Number formats, the screen width, and the permissions and base station that the Alipay request
 * sends with an order.
 */
public class StatusBarUtils {
    // money: 12.5 -> "12.50"
    public static final DecimalFormat df2 = new DecimalFormat("0.00");
    // coins: 1.2345 -> "1.235"
    public static final DecimalFormat df3 = new DecimalFormat("0.000");

    // location for LocationUtils and the base station, the phone state for the carrier
    private static final String[] PAY_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private static final int PAY_PERMISSION_REQUEST = 100;

    public static int getScreenWidth(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * True when the app holds the permissions that the Alipay request needs; otherwise asks for
     * the missing ones and returns false (the user pays again once they are granted).
     */
    public static boolean checkPayPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PAY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PAY_PERMISSION_REQUEST);
        return false;
    }

    /**
     * The location area code of the serving GSM cell, -1 when there is none.
     */
    public static int LAC(Activity activity) {
        GsmCellLocation location = gsmCell(activity);
        return location == null ? -1 : location.getLac();
    }

    /**
     * The id of the serving GSM cell, -1 when there is none.
     */
    public static int CID(Activity activity) {
        GsmCellLocation location = gsmCell(activity);
        return location == null ? -1 : location.getCid();
    }

    private static GsmCellLocation gsmCell(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = manager == null ? null : manager.getCellLocation();
        return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
    }
}
