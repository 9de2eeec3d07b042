/*
 * Disables a TextView and counts down from 59 to 0, one step per second, then re-enables it with
 * resend text. A java.util.Timer runs the task on a background thread. Each tick posts its UI
 * changes through a main-looper Handler. The remaining count, handler and context are static, so a
 * new start resets state shared with any running countdown.
 */
package com.renvafen.muxi.login.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.login.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    static int remainingSeconds;
    static Handler handler;
    static Context context;

    public static void startCountdown(Context context, TextView textView) {

        handler = new Handler(Looper.getMainLooper());//子线程中更新UI
        Timer timer = new Timer();
        remainingSeconds = 59;
        // Must be set before CountdownTask is built, since its constructor reads context.
        CountdownTimer.context = context;
        // The first tick comes after remainingSeconds milliseconds, and later ticks come every
        // 1000 ms.
        timer.schedule(new CountdownTask(textView), remainingSeconds, 1000);

    }


    static class CountdownTask extends TimerTask {

        private TextView textView;

        public CountdownTask(TextView textView) {
            this.textView = textView;
            this.textView.setEnabled(false);
            this.textView.setTextColor(context.getResources().getColor(R.color.color_919BB0));
        }

        @Override
        public void run() {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Traced from 59, ticks show "59s" down to "0s" (60 ticks). The next tick sees
                    // -1 and takes the else branch.
                    if (remainingSeconds >= 0) {
                        textView.setText(remainingSeconds + "s");
                        textView.setTextColor(CommonUtils.getColorRes(R.color.color_919BB0));
                        remainingSeconds--;

                    } else {
                        textView.setText("重新发送");
                        textView.setEnabled(true);
                        textView.setTextColor(CommonUtils.getColorRes(R.color.color_4b85ff));

                        // Cancelling the task stops further ticks; the Timer object itself is not
                        // cancelled here.
                        CountdownTask.this.cancel();
                    }
                }
            }, 0);

        }
    }
}
