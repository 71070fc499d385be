/*
 * Robolectric tests that run the speed test screen against a local SpeedServer and check what the
 * user sees and what gets saved. setUp starts the server, points ServerSelector's static config
 * and server-list addresses at it and shortens RemoteConfig.durationTestSpeed. tearDown stops the
 * server and puts the duration back. The flow tests launch MainActivity through start() and take
 * its speed fragment. They then use until() to advance worker threads and the main looper together
 * while waiting on a condition or a fixed pause. The last three tests call DownloadTest,
 * speedToPercent and ChartView directly, without an activity.
 */
package com.msc.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.callback.DownloadTest;
import app.callback.ServerSelector;
import app.speedtest.SpeedTestFragment;
import app.speedtest.db.ResultStore;
import app.speedtest.db.SpeedResult;

import com.tt.newspeed.screen.main.MainActivity;
import com.tt.newspeed.screen.result.ResultsActivity;
import com.tt.newspeed.wiget.ChartView;

import f.g.a.ads.RemoteConfig;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import speedserver.SpeedServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    /**
     * Upper bound in milliseconds for each until() wait; a condition not met within 30 seconds
     * makes its assertTrue fail.
     */
    static final long WAIT = 30000;
    SpeedServer server;
    MainActivity a;
    SpeedTestFragment f;

    @Before
    public void setUp() throws Exception {
        server = new SpeedServer(0);
        server.start();
        // These addresses are static, so each setUp assigns them again; a test that changes one,
        // as the empty server list test does, can't leak its value into the next test.
        ServerSelector.configUrl = server.baseUrl + "speedtest-config.php";
        ServerSelector.serversUrl = server.baseUrl + "speedtest-servers-static.php";
        // Also static; tearDown sets 5 again so the shortened value never outlives a test.
        RemoteConfig.durationTestSpeed = 1;
        // The title pulses repeat while a phase runs; frames must follow the clock, not drive it.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
        RemoteConfig.durationTestSpeed = 5;
    }

    void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the fragment field is
        // set on return; its view is still awaited separately rather than assumed present.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        f = a.speedFragment;
        assertTrue(until(WAIT, () -> f.getView() != null));
    }

    // Lets the background threads and the main looper take turns until the condition holds.
    static boolean until(long ms, BooleanSupplier done) throws InterruptedException {
        // Each pass runs 50 ms of main-looper time, tests the condition, then sleeps 20 ms of real
        // time so worker threads can progress. After the deadline the condition is checked once
        // more. Called with () -> false, it is a plain pause that keeps posted work running.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
        }
        return done.getAsBoolean();
    }

    @Test
    public void startRunsTheWholeTestAndOpensTheResult() throws Exception {
        start();
        // The server name is expected upper-cased on screen, while the saved result keeps the
        // original "Hanoi Net".
        assertTrue(until(WAIT, () -> f.serverNameText.getVisibility() == View.VISIBLE));
        assertEquals("HANOI NET", f.serverNameText.getText().toString());
        assertEquals("LocalNet", f.ispText.getText().toString());

        f.startButton.performClick();
        // The finished run opens the result screen with startActivityForResult; its intent is kept
        // to build ResultsActivity below.
        assertTrue(until(WAIT, () -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(f.downloadChart.pointCount > 0 && f.uploadChart.pointCount > 0);

        // A new ResultStore on the same context reads what the run persisted; exactly one entry
        // means a single run saves once.
        List<SpeedResult> saved = new ResultStore(a).loadResults();
        assertEquals(1, saved.size());
        SpeedResult r = saved.get(0);
        assertTrue(r.ping > 0 && r.download > 0 && r.upload > 0);
        assertEquals("Hanoi Net", r.serverName);
        // The history list must already hold the saved result, matched by its time.
        assertEquals(r.time, a.historyFragment.resultsAdapter.results.get(0).time);

        ResultsActivity result = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        // The download text must be the plain string form of the stored double, so 42.5 gives
        // "42.5"; upload is only checked to parse to a positive number.
        assertEquals(r.download + "", result.txtDownload.getText().toString());
        assertTrue(Double.parseDouble(result.txtUpload.getText().toString()) > 0);
        assertEquals("Hanoi Net", result.tvServerName.getText().toString());
        assertEquals("127.0.0.1", result.tvIP.getText().toString());
    }

    @Test
    public void startWithoutNetworkShowsTheErrorDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network, getActiveNetworkInfo returns null, which the start button's
        // check must treat as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        f.startButton.performClick();
        // The dialog is read right after the click with no wait, so it has to appear synchronously
        // on the main thread.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.mess_no_connect), shadowOf(d).getMessage().toString());
        // Start stays visible, so the screen never entered its running state.
        assertEquals(View.VISIBLE, f.startButton.getVisibility());
    }

    @Test
    public void emptyServerListShowsToastAndStartOnlyConnects() throws Exception {
        // Points the server list at a "none" path, so loading the list fails and the toast below
        // reports it.
        ServerSelector.serversUrl = server.baseUrl + "none";
        start();
        assertTrue(until(WAIT, () -> "GET SERVER FAIL".equals(ShadowToast.getTextOfLatestToast())));
        f.startButton.performClick();
        // Runs the looper for about 1.5 s to show that the click only keeps connecting: no second
        // toast, no dialog and no download phase.
        until(1500, () -> false);
        assertEquals(a.getString(R.string.connecting), f.pingText.getText().toString());
        assertTrue(f.pingRunning && !f.downloadRunning);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedDownloadShowsTheMessageAndResetsTheScreen() throws Exception {
        start();
        // Servers must be loaded first so that stopping the server makes the test itself fail, not
        // the server lookup.
        assertTrue(until(WAIT, () -> f.serversLoaded));
        server.stop();
        f.startButton.performClick();
        assertTrue(until(WAIT, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        String prefix = a.getString(R.string.mess_no_connect) + "\n";
        // The message must carry some detail after the newline; passing it as the assertion text
        // shows it if this fails.
        assertTrue(message, message.startsWith(prefix) && message.length() > prefix.length());
        // The pause checks that the failure yields a single dialog and that the screen reset still
        // holds afterwards.
        until(1500, () -> false);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, f.downloadText.getVisibility());
        assertEquals(View.VISIBLE, f.startButton.getVisibility());
        assertEquals(View.INVISIBLE, f.speedometer.getVisibility());
        assertTrue(!f.downloadRunning && !f.uploadRunning);
    }

    @Test
    public void missingDownloadFileFailsTheTest() throws Exception {
        start();
        assertTrue(until(WAIT, () -> f.serversLoaded));
        // The download file is looked up beside this address, where the server has none.
        f.presenter.url = server.baseUrl + "no/such/upload.php";
        f.startButton.performClick();
        assertTrue(until(WAIT, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The 404 for the missing file must appear as "HTTP 404" on the line after the
        // no-connection text.
        assertEquals(a.getString(R.string.mess_no_connect) + "\nHTTP 404",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void downloadSpeedStaysRightPast256MiB() throws Exception {
        // DownloadTest runs as its own thread, aimed at an address built from the local server's
        // first entry.
        DownloadTest d = new DownloadTest(server.baseUrl + server.servers.get(0)[1] + "/");
        d.start();
        while (d.bytesRead < 300_000_000 && d.isAlive()) Thread.sleep(10);
        // Sets finished and joins the thread, so bytesRead, durationSeconds and lastSpeed no
        // longer change when read below.
        d.finished = true;
        d.join();
        // 300,000,000 bytes is past 256 MiB (268,435,456 bytes); errorMessage is shown if the
        // thread died before getting there.
        assertTrue(d.errorMessage, d.bytesRead >= 300_000_000);
        // Speed is expected in megabits per second, for example 300,000,000 bytes in 10 s gives
        // 300e6 × 8 / 1e6 / 10 = 240.
        assertEquals(d.bytesRead * 8.0 / 1e6 / d.durationSeconds, d.lastSpeed, 0.01);
    }

    @Test
    public void speedToPercentRisesThroughEachBand() {
        SpeedTestFragment s = new SpeedTestFragment();
        // Each band spans 12.5 percent: 0–1, 1–5, 5–10, 10–20, 20–30, 30–50, 50–75 and 75–100. A
        // midpoint maps halfway, so 3 gives 18.75 and 25 gives 56.25. Past 100 the last band's
        // slope goes on, so 150 gives 125.
        float[][] cases = {{0.5f, 6.25f}, {1, 12.5f}, {3, 18.75f}, {5, 25}, {10, 37.5f}, {20, 50}, {25, 56.25f},
                {30, 62.5f}, {50, 75}, {75, 87.5f}, {100, 100}, {150, 125}};
        for (float[] c : cases) assertEquals("speed " + c[0], c[1], s.speedToPercent(c[0]), 0.05f);
        // In steps of 0.01 up to 120, the percent may never drop, so band edges must join without
        // a jump down.
        for (float v = 0.01f; v < 120; v += 0.01f) {
            assertTrue("speed " + v, s.speedToPercent(v) >= s.speedToPercent(v - 0.01f));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartScalesToItsDrawnValuesAndFillsDownToTheBottom() {
        ChartView chart = new ChartView(RuntimeEnvironment.getApplication(), null);
        chart.setColorLine(Color.RED);
        // The first value is the tallest drawn one; the fifth is not drawn.
        chart.values.addAll(Arrays.asList(2f, 1f, 1f, 1f, 9f));
        chart.setInDex(4);
        chart.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // With 2 as the tallest drawn value and a 100-pixel height, a value of 1 sits at y = 50.
        // So y = 25 above the line is transparent and y = 75 below it is red.
        assertEquals(0, bitmap.getPixel(50, 25));
        assertEquals(Color.RED, bitmap.getPixel(50, 75));
        // A pixel at the bottom-left corner is red too, so the fill reaches the bottom edge.
        assertEquals(Color.RED, bitmap.getPixel(2, 97));

        // Every value becomes zero, making the maximum zero as well.
        chart.values.replaceAll(v -> 0f);
        chart.draw(new Canvas(bitmap));
        RectF bounds = new RectF();
        chart.path.computeBounds(bounds, true);
        // assertEquals with a delta fails on NaN, so this also proves a zero maximum still gives
        // real coordinates.
        assertEquals(0, bounds.top, 0);
    }
}
