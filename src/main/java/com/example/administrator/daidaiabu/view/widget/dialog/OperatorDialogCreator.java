/*
 * Confirm dialog built on AbsDialogCreator with a title, a message, and cancel and OK buttons. The
 * setters only store values in fields, and findView reads them once when it binds the views of the
 * dialog_operator layout. Text, visibility or listeners set after findView has run do not reach
 * the views already shown. OK always calls dismiss() and then the OK callback. Cancel gets one of
 * two handlers, chosen by a flag.
 */
package com.example.administrator.daidaiabu.view.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;

public class OperatorDialogCreator extends AbsDialogCreator{
    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView ok;
    private String titleTips = "提示";
    private String contentStr = "确认要这样做吗？";
    private String cancelText = "取消";
    private String okText = "确定";
    /**
     * Controls only whether the cancel button is visible. When false, findView still sets its text
     * and click handler.
     */
    private boolean needCancel = true;
    /**
     * Selects the cancel handler: true forwards clicks to cancleListener through MyCancleListener,
     * false uses MyOnDismissListener.
     */
    private boolean isNeedCancel = false;

    public OperatorDialogCreator(Context context, int theme, boolean needinputMethod) {
        super(context, theme, needinputMethod);
    }

    public OperatorDialogCreator(Context context, boolean needinputMethod) {
        super(context, needinputMethod);
    }

    public void setCancelText (String cancel) {
        this.cancelText = cancel;
    }

    public void setOkText (String ok) {
        this.okText = ok;
    }

    public void setTitle (String title) {
        this.titleTips = title;
    }

    public void setContent (String content) {
        this.contentStr = content;
    }

    public void setNeedCancelBtn (boolean ifShow) {
        this.needCancel = ifShow;
    }

    public void setNeedCancelListener (boolean ifClick) {
        this.isNeedCancel = ifClick;
    }

    @Override
    public int getRootViewId() {
        return R.layout.dialog_operator;
    }

    public interface MyDialogOnOkClickListener {
        void onOK();
    }

    /**
     * Read only inside findView, where it is passed into MyOkCLickListener. setOnOKListener must
     * therefore be called before findView runs.
     */
    private MyDialogOnOkClickListener clickListener;
    public void setOnOKListener (MyDialogOnOkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MyDialogOnCancleClickListener {
        void onCanncle();
    }

    private MyDialogOnCancleClickListener cancleListener;
    public void setOnClacleListener (MyDialogOnCancleClickListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    @Override
    public void findView(View rootView) {
        title = (TextView) rootView.findViewById(R.id.tv_operator_title);
        content = (TextView) rootView.findViewById(R.id.tv_operator_content);
        cancel = (TextView) rootView.findViewById(R.id.btn_operator_cancel);
        ok = (TextView) rootView.findViewById(R.id.btn_operator_ok);

        // GONE removes the cancel button and its space, which leaves OK as the only action.
        if (!needCancel) {
            cancel.setVisibility(View.GONE);
        }

        // An empty or null title becomes INVISIBLE, so its space is kept. Empty content below
        // becomes GONE and collapses instead.
        if (titleTips != null && !titleTips.equals("")) {
            title.setText(titleTips);
        } else {
            title.setVisibility(View.INVISIBLE);
        }

        cancel.setText(cancelText);
        ok.setText(okText);

        if (contentStr != null && !contentStr.equals("")) {
            content.setText(contentStr);
        } else {
            content.setVisibility(View.GONE);
        }

        // The listener object is captured at this point, so a later setOnClacleListener call has
        // no effect on this button.
        if (isNeedCancel) {
            cancel.setOnClickListener(new MyCancleListener(cancleListener));
        } else {
            cancel.setOnClickListener(new MyOnDismissListener());
        }
        ok.setOnClickListener(new MyOkCLickListener(clickListener));
    }

    public class MyOkCLickListener implements View.OnClickListener {

        private MyDialogOnOkClickListener clickListener;
        public MyOkCLickListener (MyDialogOnOkClickListener clickListener) {
            this.clickListener = clickListener;
        }
        @Override
        public void onClick(View v) {
            // Dismiss runs before the callback, so the dialog closes even when no OK listener was
            // set.
            dismiss();
            if (clickListener != null) {
                clickListener.onOK();
            }
        }
    }

    public class MyCancleListener implements View.OnClickListener {

        private MyDialogOnCancleClickListener cancleListener;

        public MyCancleListener (MyDialogOnCancleClickListener cancleListener) {
            this.cancleListener = cancleListener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (cancleListener != null) {
                cancleListener.onCanncle();
            }
        }
    }


}
