/*
 * Lets the user either change the account's phone number or bind a phone number, depending on the
 * "type" extra: "1" selects change, and any other value selects bind. init reads the launching
 * intent's extras before the views are looked up, because the title text depends on type. A text
 * watcher on both fields enables the confirm button only while both inputs pass the checks, and it
 * caches the trimmed phone and code in fields that the request builders then send. Server replies
 * arrive in handleResult, which branches on the request code. A code send is only logged, a
 * successful change saves the new number and returns RESULT_OK, and a successful bind saves the
 * returned login data before closing.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.ProvingUtils;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.TimeCount;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestBindingPhone;
import com.example.administrator.daidaiabu.net.post.RequestModifyChangePhoneHttp;
import com.example.administrator.daidaiabu.net.post.RequestSendVerCode;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 修改/更换手机号码界面
 */
public class ModifyChangeTelPhoneNumActivity extends AbsActivity implements IResultHandler, View.OnClickListener {
    private TextView modify_changetel_phonenum_activity_title;
    private EditText login_phone_edit, login_yzm_edit;
    private TextView get_yzm;    //    获取验证码
    /**
     * Mode flag from the intent: "1" selects the change-number flow and any other value selects
     * the bind flow, for both the title and the confirm action.
     */
    private String type;
    /**
     * The initial empty Bundle is overwritten in init by the launching intent's extras.
     */
    Bundle bundle = new Bundle();
    private BaseBean yzmBean;
    /**
     * Countdown bound to the get-code label, with 60000 ms in total and 1000 ms ticks. It is
     * started each time a code request is posted.
     */
    private TimeCount time;
    private Button modify_changetel_phonenum_activity_determine_btn;
    /**
     * Latest trimmed phone text, refreshed by the text watcher and by getMobilPhoneNum. This is
     * the value sent in both requests and saved after a successful change.
     */
    private String mobilePhone;
    /**
     * One sender is created in onCreate and reused; each code request sets the number and then
     * posts.
     */
    private RequestSendVerCode mRequestSendVerCode;
    private BaseBean modifyPhoneBean;
    /**
     * uid, name and loginType come from the intent and are used only by the bind request.
     */
    private String uid;
    private String name;
    private int loginType;
    /**
     * Latest trimmed code text, refreshed only by the text watcher, so it holds whatever was typed
     * before the confirm tap.
     */
    private String verificationCode;
    private LoginResultMessage mLoginResultMessage;
    private LoginResultMessage.LoginResultMessageData mLoginResultMessageData;

    @Override
    public int getRootViewID() {
        return R.layout.modify_changetel_phonenum_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before findViewById, because the title choice reads type, which init fills
        // in.
        init();
        findViewById();
        setOnClickListener();
        // The countdown needs get_yzm, so it is created only after the views are bound.
        time = new TimeCount(60000, 1000, get_yzm);
        mRequestSendVerCode = new RequestSendVerCode(this);
    }

    private void init() {
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        uid = bundle.getString("uid");
        name = bundle.getString("name");
        // Bundle.getInt returns 0 when the key is absent, so a missing loginType is sent as "0".
        loginType = bundle.getInt("loginType");
    }

    private void findViewById() {
        modify_changetel_phonenum_activity_title =
                (TextView) findViewById(R.id.modify_changetel_phonenum_activity_title);
        login_phone_edit = (EditText) findViewById(R.id.modify_changetel_phonenum_activity_phone_edit);
        login_yzm_edit = (EditText) findViewById(R.id.modify_changetel_phonenum_activity_yzm_edit);
        get_yzm = (TextView) findViewById(R.id.modify_changetel_phonenum_activity_get_yzm);
        modify_changetel_phonenum_activity_determine_btn =
                (Button) findViewById(R.id.modify_changetel_phonenum_activity_determine_btn);
        // equals is called on the extra itself, so the launcher must supply "type".
        if (type.equals("1")) {
            modify_changetel_phonenum_activity_title.setText("修改手机号码");
        } else {
            modify_changetel_phonenum_activity_title.setText("绑定手机号码");
        }
    }

    private void setOnClickListener() {
        get_yzm.setOnClickListener(this);
        modify_changetel_phonenum_activity_determine_btn.setOnClickListener(this);
        // Each field gets its own watcher instance, but each watcher reads both fields, so editing
        // either one re-evaluates the button.
        login_phone_edit.addTextChangedListener(new ModifyPhoneChangeEdittext());
        login_yzm_edit.addTextChangedListener(new ModifyPhoneChangeEdittext());
    }

    //    输入框状态监听
    private class ModifyPhoneChangeEdittext implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both values are read from the widgets rather than from s, so the check covers both
            // fields whichever one changed.
            mobilePhone = login_phone_edit.getText().toString().trim();
            verificationCode = login_yzm_edit.getText().toString().trim();
            // The button is enabled only while both fields are filled and the phone format is
            // valid; anything else disables it.
            if (CommonUtil.notEmpty(mobilePhone) && CommonUtil.notEmpty(verificationCode)
                    && ProvingUtils.IsMobilephone(mobilePhone)) {
                modify_changetel_phonenum_activity_determine_btn.setClickable(true);
                modify_changetel_phonenum_activity_determine_btn.setEnabled(true);
                modify_changetel_phonenum_activity_determine_btn.setBackgroundResource(
                        R.drawable.passwordoperation_activity_determine_click);
            } else {
                modify_changetel_phonenum_activity_determine_btn.setClickable(false);
                modify_changetel_phonenum_activity_determine_btn.setEnabled(false);
                modify_changetel_phonenum_activity_determine_btn.setBackgroundResource(
                        R.drawable.passwordoperation_activity_determine_unclick);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Checks the phone before asking for a code. Empty input and a bad format each show a toast
     * and send nothing, and only a valid number reaches getYZM.
     */
    private void getMobilPhoneNum() {
        mobilePhone = login_phone_edit.getText().toString().trim();
        if (CommonUtil.notEmpty(mobilePhone)) {
            if (ProvingUtils.IsMobilephone(mobilePhone)) {
                getYZM(mobilePhone);
            } else {
                ToastUtils.show(getCurrentContext(), "手机号码格式错误！");
            }
        } else {
            ToastUtils.show(getCurrentContext(), "请输入手机号码！");
        }
    }

    /**
     * The countdown starts right after posting, without waiting for the server's reply.
     */
    private void getYZM(String mobilePhone) {
        mRequestSendVerCode.setTel(mobilePhone);
        mRequestSendVerCode.post();
        time.start();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        if (code == RequestCode.SENDVERCODE) {
            LogUtils.erro("短信验证码：" + result);
            yzmBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // A failed send is only logged, so the countdown keeps running and no message reaches
            // the user.
            if (yzmBean.isResult()) {
                LogUtils.erro("短信验证码发送成功！");
            } else {
                LogUtils.erro("短信验证码发送失败！");
            }
        } else if (code == RequestCode.MODIFY_CHANGE_PHONE) {
            LogUtils.erro("修改手机号码返回数据：" + result);
            modifyPhoneBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (modifyPhoneBean.isResult()) {
                //                保存SP中的手机号码
                SpUtils.getInstance(getCurrentContext()).putTel(mobilePhone);
                LogUtils.erro("手机号码修改成功！");
                // The intent only carries the result back to the activity that started this screen
                // for a result; MyInformationActivity is not launched here.
                Intent aintent = new Intent(getCurrentContext(),
                        MyInformationActivity.class);
                setResult(RESULT_OK, aintent);
                finish();
            } else {
                // On failure the server's message is shown and the screen stays open for another
                // try.
                ToastUtils.show(getCurrentContext(), modifyPhoneBean.getMessage());
            }
        } else if (code == RequestCode.BINDING_PHONE) {
            LogUtils.erro("绑定手机号码返回：" + result);
            toDealWithLoginResultData(result);
        }
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // Failures of any request are only logged; no toast is shown and the button state is
        // unchanged.
        LogUtils.erro("修改手机号码错误返回：" + msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_changetel_phonenum_activity_get_yzm:
                LogUtils.erro("获取验证码");
                getMobilPhoneNum();
                break;

            case R.id.modify_changetel_phonenum_activity_determine_btn:
                LogUtils.erro("修改手机号码/绑定手机号码");
                // The same button posts to one of two endpoints, chosen by the mode from the
                // intent.
                if (type.equals("1")) {
                    requestModifyPhone();
                } else {
                    requestBindingPhone();
                }
                break;
        }
    }

    /**
     * Takes the user id and token stored in SpUtils rather than the intent extras, plus the phone
     * and code cached by the text watcher.
     */
    private void requestModifyPhone() {
        RequestModifyChangePhoneHttp mRequestModifyChangePhoneHttp = new RequestModifyChangePhoneHttp(this);
        mRequestModifyChangePhoneHttp.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestModifyChangePhoneHttp.setTel(mobilePhone);
        mRequestModifyChangePhoneHttp.setVerCode(verificationCode);
        mRequestModifyChangePhoneHttp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestModifyChangePhoneHttp.post();
    }

    /**
     * Unlike the change request, binding sends the intent's uid, name and login type and no token.
     * loginType goes out as its decimal string, so 2 becomes "2".
     */
    private void requestBindingPhone() {
        RequestBindingPhone mRequestBindingPhone = new RequestBindingPhone(this);
        mRequestBindingPhone.setTel(mobilePhone);
        mRequestBindingPhone.setVerCode(verificationCode);
        mRequestBindingPhone.setType(loginType + "");
        mRequestBindingPhone.setName(name);
        mRequestBindingPhone.setId(uid);
        mRequestBindingPhone.post();
    }

    /**
     * Parses the bind reply as full login data. On success the data is saved through
     * SavePersonalInformation and the screen closes without setting a result. A failed reply
     * leaves the screen open with no message.
     */
    private void toDealWithLoginResultData(String result) {
        mLoginResultMessage = GsonUtils.jsonToBean(result, LoginResultMessage.class);
        if (mLoginResultMessage.isResult()) {
            mLoginResultMessageData = mLoginResultMessage.getData();
            SavePersonalInformation.saveInformation(getCurrentContext(), mLoginResultMessageData);
            finish();
        }
    }
}
