/*
 * Shows the user's own invite code, read from SpUtils, and lets the user submit a friend's code.
 * Submitting trims the input, rejects it if empty, parses it as an int, and posts it with the
 * stored user id and token. The reply comes back to handleResult under WRITE_INVITECODE, where the
 * server's message is shown and the page closes only on success. Failures reported through onFail
 * show a fixed message instead.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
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
import com.example.administrator.daidaiabu.net.post.RequestSubmitInviteCode;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 邀请好友：显示自己的邀请码，填写好友的邀请码
 */
public class InvitationFriendsActivity extends AbsActivity implements IResultHandler, View.OnClickListener {

    private TextView invitation_friends_activity_back;
    private TextView invitation_friends_activity_mycode;
    private EditText invitation_friends_activity_edit;
    private TextView invitation_friends_activity_submit;

    @Override
    public int getRootViewID() {
        return R.layout.invitation_friends_activity;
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
        // Set after the views are bound, since it writes into the code TextView found by
        // findViewById.
        invitation_friends_activity_mycode.setText(SpUtils.getInstance(getCurrentContext()).getMyGuide());
    }

    private void findViewById() {
        invitation_friends_activity_back = (TextView) findViewById(R.id.invitation_friends_activity_back);
        invitation_friends_activity_mycode = (TextView) findViewById(R.id.invitation_friends_activity_mycode);
        invitation_friends_activity_edit = (EditText) findViewById(R.id.invitation_friends_activity_edit);
        invitation_friends_activity_submit = (TextView) findViewById(R.id.invitation_friends_activity_submit);
    }

    private void setOnClickListenerMethod() {
        invitation_friends_activity_back.setOnClickListener(this);
        invitation_friends_activity_submit.setOnClickListener(this);
    }

    /**
     * 提交邀请码（输入框只收数字，最多9位）
     */
    private void submitInviteCode() {
        String inviteCode = invitation_friends_activity_edit.getText().toString().trim();
        if (!CommonUtil.notEmpty(inviteCode)) {
            ToastUtils.show(getCurrentContext(), "请输入好友的邀请码！");
            return;
        }
        // A new request object is made for each submit, so nothing carries over between attempts.
        RequestSubmitInviteCode mRequestSubmitInviteCode = new RequestSubmitInviteCode(this);
        mRequestSubmitInviteCode.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestSubmitInviteCode.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        // parseInt needs a plain decimal string; with only digits and at most nine of them, the
        // largest value, 999999999, stays below the int limit of 2147483647.
        mRequestSubmitInviteCode.setGuide(Integer.parseInt(inviteCode));
        mRequestSubmitInviteCode.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        if (code == RequestCode.WRITE_INVITECODE) {
            LogUtils.erro("提交邀请码返回：" + result);
            BaseBean mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            // The server's message is shown for both success and failure results.
            ToastUtils.show(getCurrentContext(), mBaseBean.getMessage());
            // 成功后关闭页面，失败则留在本页可重新填写
            if (mBaseBean.isResult()) {
                finish();
            }
        }
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        LogUtils.erro("提交邀请码错误返回：" + msg);
        // No server message is used here; the user sees a generic retry prompt and stays on the
        // page to try again.
        ToastUtils.show(getCurrentContext(), "提交失败，请稍后再试！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation_friends_activity_back:
                finish();
                break;
            case R.id.invitation_friends_activity_submit:
                submitInviteCode();
                break;
        }
    }
}
