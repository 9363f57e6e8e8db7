/*
 * Takes feedback text: the button checks that the trimmed input is non-empty, then clears the
 * field and shows a success toast, and otherwise shows a toast asking for input. No request is
 * made, so the entered text goes nowhere after it is cleared.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

public class TeasingActivity extends AbsActivity implements View.OnClickListener {
    private EditText teasing_activity_edittext;
    private Button teasing_activity_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before the listener is attached, since setOnClickListemerMethod
        // reads the button field.
        findViewById();
        setOnClickListemerMethod();
    }

    @Override
    public int getRootViewID() {
        return R.layout.teasing_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    private void findViewById() {
        teasing_activity_edittext = (EditText) findViewById(R.id.teasing_activity_edittext);
        teasing_activity_btn = (Button) findViewById(R.id.teasing_activity_btn);
    }

    private void setOnClickListemerMethod() {
        teasing_activity_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teasing_activity_btn:
                // Trimming makes input of only spaces count as empty, e.g. "   " becomes "" and
                // gets the prompt toast.
                if (CommonUtil.notEmpty(teasing_activity_edittext.getText().toString().trim())) {
                    // Clearing the field right away means a second tap without new text shows the
                    // prompt instead of the success toast.
                    teasing_activity_edittext.setText("");
                    ToastUtils.show(getCurrentContext(), "吐槽成功！");
                } else {
                    ToastUtils.show(getCurrentContext(), "请输入内容！");
                }
                break;
        }
    }
}
