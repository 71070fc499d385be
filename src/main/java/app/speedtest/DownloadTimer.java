/*
 * Polls a running download test on each tick and passes its latest speed to the speed test
 * fragment. A test that finishes before the countdown ends counts as failed, so the timer is
 * cancelled and the test's error is shown. When the countdown ends, the last speed is pushed.
 * Unless the test failed, the speedometer is then reset and the test stopped 600 later.
 */
package app.speedtest;

import app.callback.DownloadTest;
import app.dialog.PreciseCountdownTimer;

public class DownloadTimer extends PreciseCountdownTimer {

    public final SpeedTestPresenter presenter;
    public final DownloadTest thread;

    public DownloadTimer(SpeedTestPresenter presenter, long time, long interval, DownloadTest thread) {
        super(time, interval);
        this.presenter = presenter;
        this.thread = thread;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(!thread.finished) {
            ((SpeedTestFragment) presenter.view).onDownloadProgress(thread.lastSpeed);
        } else {
            // presenter.timer is this instance when startDownload created it, so cancelling it
            // stops the ticks that would follow.
            presenter.timer.cancel();

            ((SpeedTestFragment) presenter.view).onTestFailed(thread.errorMessage);
        }
    }

    @Override
    public void onFinish() {
        thread.finished = true;
        ((SpeedTestFragment) presenter.view).onDownloadProgress(thread.lastSpeed);
        SpeedTestFragment fragment = (SpeedTestFragment) presenter.view;
        if (!fragment.testFailed) {
            fragment.handler.post(() -> fragment.resetSpeedometer());
            fragment.handler.postDelayed(() -> fragment.stopTest(), 600);
        }
    }

}
