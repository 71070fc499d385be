/*
 * Holds app-wide feature flags and the speed test duration in static fields that other code reads
 * directly. fetchConfig first restores them from the "config" shared preferences. It then starts
 * an asynchronous Firebase Remote Config fetch; on success this overwrites each field, saves it
 * through AppUtils and logs it. Until that callback runs, the fields keep their cached or built-in
 * values, and if the fetch fails they stay as they are.
 */
package f.g.a.ads;

import android.content.Context;
import android.util.Log;


import app.utils.AppUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

@SuppressWarnings("all")
public class RemoteConfig {

    /**
     * These built-in values serve as the fallbacks for the preference reads in fetchConfig.
     */
    public static int durationTestSpeed = 5;
    public static boolean isShowNotifyConnect = false;
    public static boolean isShowAdsBannerTest = true;
    public static boolean isShowAdsSplash = true;
    public static boolean isShowAdsTestDone = true;
    public static boolean isShowSetLanguage = false;

    /**
     * Returns before the remote values arrive. The listener runs later and writes the static
     * fields, so code that reads them right after the call sees only the cached values. Any
     * exception during setup is caught and dropped, and values read before it stay in place.
     */
    public static void fetchConfig(Context activity) {
        try {
            Log.i("firebaseConfig", "getting Config");

            // Each read passes the field's current value as the default, so a missing key keeps
            // the built-in value; for example, durationTestSpeed stays 5.
            durationTestSpeed = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("duration_test_speed", durationTestSpeed);
            isShowNotifyConnect = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_notify_connect", isShowNotifyConnect);
            isShowAdsBannerTest = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_ads_banner_test", isShowAdsBannerTest);
            isShowAdsSplash = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_ads_splash", isShowAdsSplash);
            isShowAdsTestDone = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_ads_test_done", isShowAdsTestDone);
            isShowSetLanguage = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_show_set_language", isShowSetLanguage);


            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // Within 3600 seconds of a previous fetch, fetchAndActivate may be served from cached
            // remote values instead of contacting the server.
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // Read the duration as a double, falling back to 0.0 when no value exists.
                            double durationValue = firebaseRemoteConfig.getDouble("duration_test_speed");
                            // The cast truncates toward zero, so a remote 7.9 becomes 7 and -0.5
                            // becomes 0.
                            durationTestSpeed = (int) durationValue;
                            AppUtils.setIntPref(activity, "duration_test_speed", durationTestSpeed);
                            Log.i("firebaseConfig", "duration_test_speed : " + durationTestSpeed);

                            isShowNotifyConnect = firebaseRemoteConfig.getBoolean("is_show_notify_connect");
                            AppUtils.setBooleanPref(activity, "is_show_notify_connect", isShowNotifyConnect);
                            Log.i("firebaseConfig", "is_show_notify_connect : " + isShowNotifyConnect);

                            isShowAdsBannerTest = firebaseRemoteConfig.getBoolean("is_show_ads_banner_test");
                            AppUtils.setBooleanPref(activity, "is_show_ads_banner_test", isShowAdsBannerTest);
                            Log.i("firebaseConfig", "is_show_ads_banner_test : " + isShowAdsBannerTest);

                            isShowAdsSplash = firebaseRemoteConfig.getBoolean("is_show_ads_splash");
                            AppUtils.setBooleanPref(activity, "is_show_ads_splash", isShowAdsSplash);
                            Log.i("firebaseConfig", "is_show_ads_splash : " + isShowAdsSplash);

                            isShowAdsTestDone = firebaseRemoteConfig.getBoolean("is_show_ads_test_done");
                            AppUtils.setBooleanPref(activity, "is_show_ads_test_done", isShowAdsTestDone);
                            Log.i("firebaseConfig", "is_show_ads_test_done : " + isShowAdsTestDone);

                            isShowSetLanguage = firebaseRemoteConfig.getBoolean("is_show_set_language");
                            AppUtils.setBooleanPref(activity, "is_show_set_language", isShowSetLanguage);
                            Log.i("firebaseConfig", "is_show_set_language : " + isShowSetLanguage);


                        } else {
                            // On failure nothing is written, so the values read from preferences
                            // stay in effect.
                            Log.i("firebaseConfig", "getConfig: error");

                        }
                    });
        } catch (Exception e) {
        }
    }
}
