/*
 * Gates the Wi-Fi analysis screen on location and network permissions. If all of them are already
 * granted it opens the screen at once; otherwise it asks the fragment to request them.
 */
package app.tool.base;

import android.Manifest;
import android.content.Intent;

import com.tt.newspeed.screen.tool.wifi_analysis.WifiAnalysisActivity;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionHelper {

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    public static void requestLocationPermission(final ToolFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.startActivity(new Intent(fragment.getActivity(), WifiAnalysisActivity.class));
        } else {
            // Request permissions
            fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
        }
    }
}
