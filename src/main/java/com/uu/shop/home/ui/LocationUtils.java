package com.uu.shop.home.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known position, which the Alipay request sends as the terminal's location.
 */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * "longitude,latitude" of the newest fix any provider holds, "" when there is none or the
     * location permission is missing (StatusBarUtils.checkPayPermissions asks for it first).
     */
    public String getLocations(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return newest == null ? "" : newest.getLongitude() + "," + newest.getLatitude();
    }
}
