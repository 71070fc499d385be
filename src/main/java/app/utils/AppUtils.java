package app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.callback.ServerSelector;

/**
 * Shared helpers: analytics events, the "config" preferences, the network check, rounding, the
 * distance to a server and sharing the app.
 */
public class AppUtils {

    /**
     * Set by the first screen that starts; events logged before that are dropped.
     */
    public static FirebaseAnalytics analytics;

    public static void logEvent(String event) {
        if (analytics != null) {
            analytics.logEvent(event, new Bundle());
        }
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return config(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        config(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return config(context).getInt(key, defaultValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        config(context).edit().putInt(key, value).apply();
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return config(context).getString(key, defaultValue);
    }

    public static void setStringPref(Context context, String key, String value) {
        config(context).edit().putString(key, value).apply();
    }

    public static boolean isPremium(Context context) {
        return getBooleanPref(context, "premium", false);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static double roundDouble(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    /**
     * Kilometres from the client's location to a server list entry, whose items 0 and 1 are the
     * server's latitude and longitude.
     */
    public static double computeDistance(List<String> server) {
        float[] results = new float[1];
        Location.distanceBetween(ServerSelector.latitude, ServerSelector.longitude,
                Double.parseDouble(server.get(0)), Double.parseDouble(server.get(1)), results);
        return results[0] / 1000d;
    }

    /**
     * Sends the app's store link as plain text to the app with the given package.
     */
    public static void shareApp(Context context, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.setPackage(packageName);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
