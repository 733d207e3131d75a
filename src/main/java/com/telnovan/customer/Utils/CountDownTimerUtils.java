/*
 * Drives a countdown button. While the timer runs, the button is disabled, greyed and shows the
 * seconds left; on finish it returns to the "验证" label, the theme colours and a clickable state.
 */
package com.telnovan.customer.Utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.telnovan.customer.R;

public class CountDownTimerUtils extends CountDownTimer {
    private Button button;
    private Context context;
    /**
     * Shared by every instance: true from the first tick until any timer finishes.
     */
    public static boolean is_no = false;

    public CountDownTimerUtils(Context context,Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context=context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        is_no = true;
        button.setClickable(false);
        // Integer division drops the remainder, so 59999 ms shows as 59s.
        button.setText(millisUntilFinished / 1000 + "s");
        button.setBackgroundResource(R.drawable.et_boder_hui_yuanjiao);
        button.setTextColor(context.getResources().getColor(R.color.xian));
    }

    @Override
    public void onFinish() {
        is_no = false;
        button.setText("验证");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.et_boder_main_yuanjiao);
        button.setTextColor(context.getResources().getColor(R.color.theme_color));

    }


}
