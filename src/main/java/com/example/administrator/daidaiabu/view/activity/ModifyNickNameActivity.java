/*
 * Lets the user edit their nickname. The field is prefilled from the value stored in SpUtils, and
 * the confirm tap sends the trimmed text with the stored user id and token. A successful reply
 * writes the new nickname back to SpUtils and returns RESULT_OK to the caller. The submitted text
 * is kept in a field so that the reply handler saves exactly what was sent.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestModifyNickNameHttp;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 修改昵称界面
 */
public class ModifyNickNameActivity extends AbsActivity implements View.OnClickListener, IResultHandler {
    private EditText modifynickname_activity_nickname;
    private TextView modifynickname_activity_determine;
   /**
    * Holds the text sent with the last request, so handleResult saves the submitted value rather
    * than whatever the field shows when the reply comes back.
    */
   private String nickname;
    private BaseBean mBaseBean;

    @Override
    public int getRootViewID() {
        return R.layout.modifynickname_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById();
        setOnClickListenerMethod();
        // The prefill runs after findViewById, because the EditText field is null until it is
        // bound.
        modifynickname_activity_nickname.setText(SpUtils.getInstance(getCurrentContext()).getNickName());
    }

    private void findViewById() {
        modifynickname_activity_determine =
                (TextView) findViewById(R.id.modifynickname_activity_determine);
        modifynickname_activity_nickname =
                (EditText) findViewById(R.id.modifynickname_activity_nickname);
    }

    private void setOnClickListenerMethod() {
        modifynickname_activity_determine.setOnClickListener(this);
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        // Only MODIFY_NICKNAME replies are handled. A reply whose result is false is ignored,
        // which leaves the screen open with no message.
        if (code == RequestCode.MODIFY_NICKNAME) {
            LogUtils.erro("修改昵称返回：" + result);
            mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (mBaseBean.isResult()) {
                LogUtils.erro("修改成功");
                //               保存SP中的昵称
                SpUtils.getInstance(getCurrentContext()).putNickName(nickname);
                // The intent only carries the result back to the caller; MyInformationActivity is
                // not started.
                Intent aintent = new Intent(getCurrentContext(),
                        MyInformationActivity.class);
                setResult(RESULT_OK, aintent);
                finish();
            }
        }
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // Network failures are only logged, and the user stays on the screen with no feedback.
        LogUtils.erro("修改昵称错误返回：" + msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifynickname_activity_determine:
                LogUtils.erro("确定修改");
                // The text is trimmed before the check, so leading and trailing spaces are never
                // sent or saved.
                nickname = modifynickname_activity_nickname.getText().toString().trim();
                if (CommonUtil.notEmpty(nickname)) {
                    RequestModifyNickNameHttp mRequestModifyNickNameHttp = new
                            RequestModifyNickNameHttp(this);
        // User id and token come from SpUtils, not from the launching intent.
        mRequestModifyNickNameHttp.setUid(SpUtils.getInstance(getCurrentContext()).getId());
                    mRequestModifyNickNameHttp.setNickname(nickname);
            mRequestModifyNickNameHttp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
                    mRequestModifyNickNameHttp.post();
                } else {
                    ToastUtils.show(getCurrentContext(), "请输入昵称！");
                }
                break;
        }
    }
}
