/*
 * Single shared stopwatch for edit-page time based on the monotonic elapsedRealtime clock: start
 * marks the beginning of an interval and stop adds its length to usedTime.
 */
package com.renvafen.muxi.commonbase.sensors.data;

import android.os.SystemClock;

/**
 * 统计编辑页的使用时长，空闲时暂停
 */
public class UsageTimer {
    private static final UsageTimer instance = new UsageTimer();
    private long startTime;
    private long usedTime;
    private boolean timing;

    public static UsageTimer getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        timing = true;
    }

    public void stop() {
        // startTime 0 means no interval is open, so a second stop adds nothing; for example, start
        // at 1000 ms and stop at 4000 ms adds 3000.
        if (startTime > 0) {
            usedTime += SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }

    public boolean isTiming() {
        return timing;
    }
}
