/*
 * Drives the speed test phases (ping, download and upload) against the speed test fragment. Each
 * phase posts its UI start to the fragment's handler and starts a background worker. For download
 * and upload it also creates a countdown timer on the main looper that polls the worker.
 * ListCallback must set url before download or upload starts, and timer holds the phase timer that
 * was created last.
 */
package app.speedtest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.callback.DownloadTest;
import app.callback.PingThread;
import app.callback.ServerSelector;
import app.callback.SimpleCallback;
import app.callback.UploadTest;
import f.g.a.ads.RemoteConfig;
import app.dialog.PreciseCountdownTimer;

import java.util.List;

public class SpeedTestPresenter {

    public SpeedTestView view;
    public ServerSelector config;

    public PreciseCountdownTimer timer;
    public String url;

    public SpeedTestPresenter(SpeedTestView view) {
        this.view = view;
    }

    // Download
    public void startDownload() {
        Log.i("testPresenter", "startDownload: ");

        SpeedTestFragment fragment = (SpeedTestFragment) view;
        // The worker below is started even when the test has already failed; only the UI start is
        // skipped.
        if (!fragment.testFailed) {
            Log.i("testSpeedFragment", "onStartDownload: ");
            fragment.handler.post(() -> fragment.startDownloadTest());
        }

        DownloadTest downloadThread
                = new DownloadTest(url.replace(url.split("/")[url.split("/").length - 1], ""));
        downloadThread.start();

        Handler handler = new Handler(Looper.getMainLooper());
        // The timer is built inside a main-looper post, so it is created on the main thread, and
        // timer is assigned only after startDownload has returned.
        handler.post(() -> {
            timer = new DownloadTimer(
                    this,
                    RemoteConfig.durationTestSpeed * 1000,
                    100,
                    downloadThread
            );
            timer.start();
        });
    }

    // Ping
    public void startPing(List<String> servers) {
        Log.i("testPresenter", "startPing: " + servers);
        SpeedTestFragment fragment = (SpeedTestFragment) view;
        Log.i("testSpeedFragment", "onStartPing: ");
        fragment.handler.post(() -> fragment.showConnecting());
        fragment.pulsePingTitle();
        // Pings the server at index 6 with ":8080" removed, so the list needs at least seven
        // entries. Success and change results are posted to the fragment's handler, while errors
        // call onTestFailed directly without a post.
        PingThread pingThread = new PingThread(servers.get(6).replace(":8080", ""), 3, new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                Double ping = (Double) data;
                SpeedTestFragment fragmentView = (SpeedTestFragment) view;
                Log.i("testSpeedFragment", "onPingDone: " + ping);
                fragmentView.handler.post(() -> fragmentView.onPingComplete(ping));
                Log.i("testPresenter", "onSuccess: ");
            }

            public void onPingChange(Object data) {
                Double ping = (Double) data;
                SpeedTestFragment fragmentView = (SpeedTestFragment) view;
                Log.i("testSpeedFragment", "onPingChange: " + ping);
                fragmentView.handler.post(() -> fragmentView.showPing(ping));
                Log.i("testPresenter", "onChange: ");
            }

            @Override
            public void onError(String error) {
                ((SpeedTestFragment) view).onTestFailed(error);
                Log.i("testPresenter", "onFail: " + error);
            }
        });
        pingThread.start();
    }

    // Upload
    public void startUpload() {
        Log.i("testPresenter", "startUpload: ");
        SpeedTestFragment fragment = (SpeedTestFragment) view;
        if (!fragment.testFailed) {
            Log.i("testSpeedFragment", "onStartUpload: ");
            fragment.handler.post(() -> fragment.startUploadTest());
        }

        UploadTest uploadThread = new UploadTest(url);
        uploadThread.start();

        Handler handler = new Handler(Looper.getMainLooper());
        // Upload's timer is created 1000 after its worker starts, unlike download's, which is
        // posted with no delay.
        handler.postDelayed(() -> {
            timer = new UploadTimer(
                    SpeedTestPresenter.this,
                    RemoteConfig.durationTestSpeed * 1000,
                    100,
                    uploadThread
            );
            timer.start();
        }, 1000);
    }
}
