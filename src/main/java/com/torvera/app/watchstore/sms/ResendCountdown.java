package com.torvera.app.watchstore.sms;

import android.os.CountDownTimer;

/**
 * A 60 s countdown before a code may be sent again.
 */
public class ResendCountdown {

    /**
     * One countdown for the whole process, so it carries on across screens.
     */
    private static ResendCountdown instance;

    private CountdownListener listener;
    private boolean running;

    private final CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                // Rounds up to whole seconds: 59001 ms shows 60, and 1 ms shows 1.
                listener.onTick((millisUntilFinished + 999) / 1000 + "s后重发");
            }
        }

        @Override
        public void onFinish() {
            // Cleared before the listener runs, so a start() from inside onFinish succeeds.
            running = false;
            if (listener != null) {
                listener.onTick("重新发送");
                listener.onFinish();
            }
        }
    };

    public static synchronized ResendCountdown getInstance() {
        if (instance == null) {
            instance = new ResendCountdown();
        }
        return instance;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener only if it is still the given one; a later screen may have set its own.
     */
    public void removeListener(CountdownListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * Starts the countdown; false while one is still running, so no code is to be sent.
     */
    public boolean start() {
        if (running) {
            return false;
        }
        running = true;
        timer.start();
        return true;
    }

    public interface CountdownListener {
        void onTick(String text);

        void onFinish();
    }
}
