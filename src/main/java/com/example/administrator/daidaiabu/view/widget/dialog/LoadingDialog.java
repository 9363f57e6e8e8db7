package com.example.administrator.daidaiabu.view.widget.dialog;

import android.content.Context;
import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.administrator.daidaiabu.R;

/**
 * 功能描述： 加载动画
 */
public class LoadingDialog {

    private SweetAlertDialog mLoadingDialog;
    private Context context;
    // 延时关闭都经由它，下一次显示时先撤掉之前的
    private Handler mHandler = new Handler();

    public LoadingDialog (Context context) {
        this.context = context;
    }

    public void showLoadingDialog () {
        // The title is only used the first time the dialog is created. Later calls reuse the same
        // SweetAlertDialog and keep its original text and style.
        setDialogStyle("数据加载中...");
        // Pending dismisses from earlier shows are cancelled, so they cannot close this spinner.
        mHandler.removeCallbacksAndMessages(null);
        mLoadingDialog.show();

        // After 10 seconds (1000 * 10 ms) the dialog closes even if dismissLoadingDialog is never
        // called. This timer is posted again on every show call; the next show cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        }, 1000 * 10);

    }

    private void setDialogStyle (String title) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mLoadingDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.color_primary));
            // The dialog cannot be cancelled, so only the two timed dismiss paths close it.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setTitleText(title);
        }
    }

    public void dismissLoadingDialog () {
        if (mLoadingDialog != null) {
            // Dismissing is delayed by 1 second, so a very fast load still shows the spinner
            // briefly. The Handler is bound to the Looper of the thread that built this object.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            }, 1000);
        }
    }
}
