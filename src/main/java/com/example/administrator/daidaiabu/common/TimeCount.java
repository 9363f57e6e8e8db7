/*
 * Drives a countdown label: each tick shows the whole seconds left and disables clicks, and the
 * finish callback restores a retry label and makes the view clickable again. Counting begins only
 * when the inherited start() is called.
 */
package com.example.administrator.daidaiabu.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 函数功能说明:倒计时
 */
public class TimeCount extends CountDownTimer {

    private TextView downTimer;

    public TimeCount(long millisInFuture, long countDownInterval, TextView donwTextView) {
        // 参数millisInFuture表示总的倒计时时间，countDownInterval表示时间间隔
        super(millisInFuture, countDownInterval);
        downTimer = donwTextView;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        downTimer.setText("重新获取");
        downTimer.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished){//计时过程显示
        downTimer.setClickable(false);
        // Integer division truncates, so 59999 ms remaining shows as 59.
        downTimer.setText(millisUntilFinished/1000 + "秒后获取");
    }
}
