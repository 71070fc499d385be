/*
 * Mirrors the download timer for the upload test. Each tick passes the upload speed to the
 * fragment, and an upload that finishes early cancels the timer and reports its error. When the
 * countdown ends, the last speed is pushed. Unless the test failed, a completion event is then
 * logged, the upload UI is ended, and onTestComplete runs 900 later.
 */
package app.speedtest;

import android.util.Log;

import app.callback.UploadTest;
import app.dialog.PreciseCountdownTimer;

public class UploadTimer extends PreciseCountdownTimer {

    public final SpeedTestPresenter presenter;
    public final UploadTest uploadThread;

    public UploadTimer(SpeedTestPresenter presenter, long time, long interval, UploadTest thread) {
        super(time, interval);
        this.presenter = presenter;
        uploadThread = thread;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!uploadThread.finished) {
            ((SpeedTestFragment) presenter.view).onUploadProgress(uploadThread.speedMbps);
        } else {
            presenter.timer.cancel();

            ((SpeedTestFragment) presenter.view).onTestFailed(uploadThread.errorMessage);
        }
    }

    @Override
    public void onFinish() {
        uploadThread.finished = true;
        ((SpeedTestFragment) presenter.view).onUploadProgress(uploadThread.speedMbps);
        SpeedTestFragment fragment = (SpeedTestFragment) presenter.view;
        if (!fragment.testFailed) {
            Log.i("testSpeedFragment", "onUploadDone: ");
            app.utils.AppUtils.logEvent("a_done");
            fragment.handler.post(() -> fragment.endUploadTest());

            fragment.handler.postDelayed(() -> fragment.onTestComplete(), 900);
        }
    }
}
