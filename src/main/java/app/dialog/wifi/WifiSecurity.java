package app.dialog.wifi;

import android.net.wifi.ScanResult;

public class WifiSecurity {

    /**
     * Reads the security type from the capabilities string the scan reports, e.g.
     * "[WPA2-PSK-CCMP][ESS]" gives "PSK". A network that names none of these is open: "NONE".
     */
    public static String getSecurityType(ScanResult result) {
        if (result.capabilities.contains("WEP")) {
            return "WEP";
        } else if (result.capabilities.contains("PSK")) {
            return "PSK";
        } else if (result.capabilities.contains("SAE")) {
            return "SAE";
        } else if (result.capabilities.contains("EAP")) {
            return "EAP";
        }
        return "NONE";
    }
}
