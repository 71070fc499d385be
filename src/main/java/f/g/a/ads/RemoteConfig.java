package f.g.a.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import app.utils.b;
import f.f.c.y.j_2;
import f.f.c.y.o;
import f.f.c.y.q.m_2;

@SuppressWarnings("all")
public class RemoteConfig {

    public static int durationTestSpeed = 5;
    public static boolean isShowNotifyConnect = false;
    public static boolean isShowAdsBannerTest = true;
    public static boolean isShowAdsSplash = true;
    public static boolean isShowAdsTestDone = true;
    public static boolean isShowSetLanguage = false;

    public static void fetchConfig(Context activity) {
        try {
            Log.i("firebaseConfig", "getting Config");

            durationTestSpeed = activity.getSharedPreferences("config", 0).getInt("duration_test_speed", durationTestSpeed);
            isShowNotifyConnect = activity.getSharedPreferences("config", 0).getBoolean("is_show_notify_connect", isShowNotifyConnect);
            isShowAdsBannerTest = activity.getSharedPreferences("config", 0).getBoolean("is_show_ads_banner_test", isShowAdsBannerTest);
            isShowAdsSplash = activity.getSharedPreferences("config", 0).getBoolean("is_show_ads_splash", isShowAdsSplash);
            isShowAdsTestDone = activity.getSharedPreferences("config", 0).getBoolean("is_show_ads_test_done", isShowAdsTestDone);
            isShowSetLanguage = activity.getSharedPreferences("config", 0).getBoolean("is_show_set_language", isShowSetLanguage);


            j_2 firebaseRemoteConfig = j_2.c();
            o.b settingsBuilder = new o.b();
            settingsBuilder.b = 3600L;
            o configSettings = new o(settingsBuilder, null);
            Tasks.call(firebaseRemoteConfig.b, () -> firebaseRemoteConfig.h(configSettings));
            firebaseRemoteConfig.a()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // Read the duration as a double, falling back to 0.0 when no value exists.
                            m_2 configValues = firebaseRemoteConfig.g;
                            Double primaryValue = m_2.c(configValues.c, "duration_test_speed");
                            double durationValue;
                            if (primaryValue != null) {
                                configValues.a("duration_test_speed", m_2.b(configValues.c));
                                durationValue = primaryValue;
                            } else {
                                Double fallbackValue = m_2.c(configValues.d, "duration_test_speed");
                                if (fallbackValue != null) {
                                    durationValue = fallbackValue;
                                } else {
                                    m_2.e("duration_test_speed", "Double");
                                    durationValue = 0.0;
                                }
                            }
                            durationTestSpeed = (int) durationValue;
                            b.t(activity, "duration_test_speed", durationTestSpeed);
                            Log.i("firebaseConfig", "duration_test_speed : " + durationTestSpeed);

                            isShowNotifyConnect = firebaseRemoteConfig.b("is_show_notify_connect");
                            b.s(activity, "is_show_notify_connect", isShowNotifyConnect);
                            Log.i("firebaseConfig", "is_show_notify_connect : " + isShowNotifyConnect);

                            isShowAdsBannerTest = firebaseRemoteConfig.b("is_show_ads_banner_test");
                            b.s(activity, "is_show_ads_banner_test", isShowAdsBannerTest);
                            Log.i("firebaseConfig", "is_show_ads_banner_test : " + isShowAdsBannerTest);

                            isShowAdsSplash = firebaseRemoteConfig.b("is_show_ads_splash");
                            b.s(activity, "is_show_ads_splash", isShowAdsSplash);
                            Log.i("firebaseConfig", "is_show_ads_splash : " + isShowAdsSplash);

                            isShowAdsTestDone = firebaseRemoteConfig.b("is_show_ads_test_done");
                            b.s(activity, "is_show_ads_test_done", isShowAdsTestDone);
                            Log.i("firebaseConfig", "is_show_ads_test_done : " + isShowAdsTestDone);

                            isShowSetLanguage = firebaseRemoteConfig.b("is_show_set_language");
                            b.s(activity, "is_show_set_language", isShowSetLanguage);
                            Log.i("firebaseConfig", "is_show_set_language : " + isShowSetLanguage);


                        } else {
                            Log.i("firebaseConfig", "getConfig: error");

                        }
                    });
        } catch (Exception e) {
        }
    }
}
