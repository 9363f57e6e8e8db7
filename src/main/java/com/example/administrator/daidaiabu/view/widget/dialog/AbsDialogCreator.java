/*
 * Builds a title-less Dialog from a subclass layout. createDialog inflates getRootViewId, hands
 * the root view to findView for wiring, sets it as the content and places the window by gravity.
 * show uses the stored dialog directly, so createDialog must run first; dismiss does nothing if no
 * dialog was created.
 */
package com.example.administrator.daidaiabu.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：子类给出布局ID并在findView中找控件，createDialog后show
 */
public abstract class AbsDialogCreator {

    private Context context;
    private Dialog dialog;
    private int theme;
    // 对话框里是否要输入（需要时弹出软键盘）
    private boolean needInputMethod;

    public AbsDialogCreator(Context context, int theme, boolean needInputMethod) {
        this.context = context;
        this.theme = theme;
        this.needInputMethod = needInputMethod;
    }

    public AbsDialogCreator(Context context, boolean needInputMethod) {
        // Theme 0 makes Dialog fall back to the default dialog theme of the context.
        this(context, 0, needInputMethod);
    }

    public abstract int getRootViewId();

    public abstract void findView(View rootView);

    /**
     * 创建对话框
     *
     * @param gravity 窗口位置，如Gravity.CENTER
     */
    public Dialog createDialog(int gravity) {
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(getRootViewId(), null);
        // findView runs before setContentView, so subclasses must look up their views through
        // rootView.
        findView(rootView);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (needInputMethod) {
            // Asks for the soft keyboard to be shown when the dialog window takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    public void show() {
        // Requires a prior createDialog, which sets the dialog field.
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 点击即关闭对话框
     */
    public class MyOnDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
