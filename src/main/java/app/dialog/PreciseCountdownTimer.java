/*
 * Abstract daemon Timer whose subclass supplies onTick and onFinish; the CountdownTask built here
 * reads and writes its public lastExecutionTime and isPaused fields, and start runs that task
 * every tick interval.
 */
package app.dialog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PreciseCountdownTimer extends Timer {

    public long lastExecutionTime = -1;
    public boolean isPaused = false;
    public TimerTask task;
    public long period;
    public long initialDelay = 0;

    public abstract void onTick(long timeLeft);

    public abstract void onFinish();

    // period: total countdown length; tick: interval between onTick calls
    public PreciseCountdownTimer(long period, long tick) {
        super("PreciseCountdown", true);
        // The field holds the tick interval; the total length goes only to the task.
        this.period = tick;
        task = new CountdownTask(this, period);
    }

    public void start() {
        // A TimerTask can be scheduled only once, so a second call to start throws
        // IllegalStateException.
        scheduleAtFixedRate(task, initialDelay, period);
    }
}
