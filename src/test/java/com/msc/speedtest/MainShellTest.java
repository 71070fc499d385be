/*
 * Covers MainActivity's surrounding behaviour: the order of back presses, remote settings read
 * from the "config" preferences at start, the banner gate, the SpeedService connection notice with
 * its Go action, and the service restarting itself. Preferences are written with commit before
 * each activity is built. @After puts the RemoteConfig statics back to 5, false and true, because
 * a start overwrites them from stored values.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.service.SpeedService;

import app.callback.ServerSelector;

import f.g.a.ads.RemoteConfig;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import speedserver.SpeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences config = app.getSharedPreferences("config", 0);

    @After
    public void restoreRemoteSettings() {
        RemoteConfig.durationTestSpeed = 5;
        RemoteConfig.isShowNotifyConnect = false;
        RemoteConfig.isShowAdsBannerTest = true;
    }

    /**
     * A null intent lets Robolectric build its default launch intent. The idle runs work the
     * activity posts during setup.
     */
    private MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Stores the banner flag and premium state, clears the recorded analytics events, starts a
     * fresh MainActivity, and reports whether a banner-success event was logged.
     */
    private boolean bannerLoaded(boolean flag, boolean premium) {
        config.edit().putBoolean("is_show_ads_banner_test", flag).putBoolean("premium", premium).commit();
        FirebaseAnalytics.getInstance(app).events.clear();
        start(null);
        return FirebaseAnalytics.getInstance(app).events.stream().anyMatch(e -> e.first.equals("admob_show_banner_success"));
    }

    @Test
    public void backClosesPickerThenRatesThenFinishes() {
        MainActivity a = start(null);
        // The list is set directly, so the picker opens with no loaded servers.
        a.speedFragment.serverList = new ArrayList<>();
        a.speedFragment.openServerList();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back only removes the "serverFragment" picker and does not yet mark the app as
        // rated.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("serverFragment"));
        assertFalse(config.getBoolean("has_rate_app", false));

        // The second back shows the rate dialog and sets has_rate_app as soon as it appears,
        // before any star is tapped.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(config.getBoolean("has_rate_app", false));
        // Five stars open the app's store page with no send step.
        d.findViewById(R.id.star5).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.msc.speedtest",
                shadowOf(app).getNextStartedActivity().getDataString());
        // Three stars light stars up to the third: starSelect3 is visible and starSelect4 is not.
        d.findViewById(R.id.star3).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.starSelect3).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.starSelect4).getVisibility());
        d.findViewById(R.id.send).performClick();
        assertEquals("Thank you for rating", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // With has_rate_app stored, the third back finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedFlagsAndDurationApplyAtStart() {
        // Stored values of 9 and true must reach RemoteConfig and start SpeedService when the
        // activity starts, even with the banner off.
        config.edit().putInt("duration_test_speed", 9).putBoolean("is_show_notify_connect", true).commit();
        assertFalse(bannerLoaded(false, false));
        assertEquals(9, RemoteConfig.durationTestSpeed);
        assertEquals(SpeedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bannerLoadsOnlyWhenFlagOnAndNotPremium() {
        assertTrue(bannerLoaded(true, false));
        // The second call rewrites premium to true in the same preferences, and the banner is then
        // not loaded.
        assertFalse(bannerLoaded(true, true));
    }

    @Test
    public void noticeOnConnectAndItsGoStartsATest() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Robolectric.setupService(SpeedService.class);
        // Trace: none then wifi posts one notice; after cancelAll, wifi then mobile posts none;
        // none then mobile posts again. So a notice follows only a change from no network to
        // connected, not a switch between network types.
        connect(cm, -1);
        connect(cm, ConnectivityManager.TYPE_WIFI);
        assertEquals(1, shadowOf(nm).size());
        nm.cancelAll();
        connect(cm, ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, shadowOf(nm).size());
        connect(cm, -1);
        connect(cm, ConnectivityManager.TYPE_MOBILE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // contentView is a RemoteViews; apply inflates it into real views so tvGo can be clicked,
        // which starts an activity with action "go".
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tvGo).performClick();
        Intent go = shadowOf(app).getNextStartedActivity();
        assertEquals("go", go.getAction());
        SpeedServer server = new SpeedServer(0);
        server.start();
        ServerSelector.configUrl = server.baseUrl + "speedtest-config.php";
        ServerSelector.serversUrl = server.baseUrl + "speedtest-servers-static.php";
        // With the choreographer paused, frame callbacks run only when the loop below advances
        // main-looper time.
        ShadowChoreographer.setPaused(true);
        MainActivity a = start(go);
        // The ping is measured over the network on another thread. Up to 300 passes of 50 ms
        // looper time plus 20 ms real sleep, stopping once pingMs is nonzero.
        for (int i = 0; i < 300 && a.speedFragment.pingMs == 0; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        assertTrue(a.speedFragment.pingMs > 0);
    }

    @Test
    public void serviceRestartedAfterDestroyEntersTheForeground() {
        // The service starts itself again when destroyed. That intent is captured and replayed to
        // check that the new instance goes to the foreground.
        Robolectric.buildService(SpeedService.class).create().destroy();
        Intent restart = shadowOf(app).getNextStartedService();
        SpeedService again = Robolectric.buildService(SpeedService.class, restart).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(again).getLastForegroundNotification());
    }

    private void connect(ConnectivityManager cm, int type) {
        // A negative type means no active network (null); any other type becomes a connected
        // NetworkInfo. The broadcast is then delivered by idling the main looper.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
