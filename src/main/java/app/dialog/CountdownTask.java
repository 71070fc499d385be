/*
 * Timer task that drives a PreciseCountdownTimer: each run compares its scheduled time with a
 * recorded start time, reports the remaining time through onTick, and calls onFinish once that
 * reaches zero.
 */
package app.dialog;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    public final PreciseCountdownTimer preciseCountdownTimer;
    public final long period;

    public CountdownTask(PreciseCountdownTimer preciseCountdownTimer, long period) {
        this.preciseCountdownTimer = preciseCountdownTimer;
        this.period = period;
    }

    @Override
    public void run() {
        long timeLeft = period;
        // Ticks never update lastExecutionTime, so it keeps the start time; for example, a period
        // of 10000 and a run at start+3000 give timeLeft 7000.
        if (preciseCountdownTimer.lastExecutionTime >= 0 && !preciseCountdownTimer.isPaused) {
            timeLeft -= scheduledExecutionTime() - preciseCountdownTimer.lastExecutionTime;
            if (timeLeft <= 0) {
                // Cancelling stops further runs, and resetting to -1 makes a later run start the
                // countdown again instead of finishing at once.
                cancel();
                preciseCountdownTimer.lastExecutionTime = -1;
                preciseCountdownTimer.onFinish();
                return;
            }
        } else {
            // The first run, or the first run after a pause, records this run as the new start and
            // reports the full period.
            preciseCountdownTimer.lastExecutionTime = scheduledExecutionTime();
            preciseCountdownTimer.isPaused = false;
        }
        preciseCountdownTimer.onTick(timeLeft);
    }
}
