package ads.freewheel;

import android.os.CountDownTimer;

/**
 * Countdown to the moment an ad may be skipped, in whole seconds, that can be paused and resumed:
 * a pause keeps the time left and resume counts down from there.
 */
public abstract class SkipCountdown {

    private static final long TICK_MS = 1000L;

    private long remainingMs;
    private CountDownTimer timer;
    private boolean finished;

    public SkipCountdown(long seconds) {
        this.remainingMs = seconds * 1000L;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        cancelTimer();
        finished = false;
        timer = new CountDownTimer(remainingMs, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMs = millisUntilFinished;
                SkipCountdown.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remainingMs = 0L;
                finished = true;
                SkipCountdown.this.onFinish();
            }
        };
        timer.start();
    }

    /** Stops the countdown, keeping the time left for resume. */
    public synchronized void pause() {
        cancelTimer();
    }

    /** Goes on from the time left at the last pause; nothing happens once it has finished. */
    public synchronized void resume() {
        if (!finished && timer == null) {
            start();
        }
    }

    /** Stops the countdown for good. */
    public synchronized void cancel() {
        cancelTimer();
        finished = true;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
