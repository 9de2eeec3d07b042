/*
 * Counts down a fixed no-activity period; when it reaches the end it sets finished and marks the
 * application's shared idle state as idle.
 */
package com.renvafen.muxi.commonbase.sensors.data;

import android.app.Activity;
import android.os.CountDownTimer;

import com.renvafen.muxi.commonbase.BaseApplication;

/**
 * 页面无操作计时，到时后标记为空闲
 */
public class PageStayTimer extends CountDownTimer {
    public boolean finished;

    public PageStayTimer(long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Ticks are ignored; only reaching the end has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        finished = true;
        BaseApplication.getInstance().getIdleState().setIdle(true);
    }
}
