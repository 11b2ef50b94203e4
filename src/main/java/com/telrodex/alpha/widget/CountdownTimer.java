/*
 * Runs a countdown on the elapsedRealtime clock, calling onTick about once per interval and then
 * onFinish once the deadline passes. start stores the absolute deadline and posts message 1. The
 * handler then re-posts that message to itself until time runs out. cancel removes the pending
 * message, which ends the chain. The Handler is built with no Looper argument, so it runs on the
 * Looper of the thread that constructs the timer, and both start and the handler lock on the timer
 * instance.
 */
package com.telrodex.alpha.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized(CountdownTimer.this) {
                long millisLeft = CountdownTimer.this.stopTimeInFuture - SystemClock.elapsedRealtime();
                if(millisLeft <= 0L) {
                    CountdownTimer.this.onFinish();
                } else if(millisLeft < CountdownTimer.this.countDownInterval) {
                    // Less than one interval remains, so no tick is made. The handler only waits
                    // out the remainder, and the next message sees millisLeft <= 0 and finishes.
                    this.sendMessageDelayed(this.obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    CountdownTimer.this.onTick(millisLeft);

                    // skip ticks that were missed while onTick ran
                    long delay;
                    // With a 1000 ms interval and an onTick that took 2500 ms, delay starts at
                    // -1500, goes to -500 and ends at 500. The next tick then lands on the
                    // following interval boundary.
                    for(delay = lastTickStart + CountdownTimer.this.countDownInterval - SystemClock.elapsedRealtime(); delay < 0L; delay += CountdownTimer.this.countDownInterval) {
                        ;
                    }

                    this.sendMessageDelayed(this.obtainMessage(1), delay);
                }
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        if(this.handler != null) {
            this.handler.removeMessages(1);
        }

    }

    public final synchronized CountdownTimer start() {
        // A zero or negative duration calls onFinish at once on the caller's thread, and no
        // message is ever posted.
        if(this.millisInFuture <= 0L) {
            this.onFinish();
        } else {
            this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
