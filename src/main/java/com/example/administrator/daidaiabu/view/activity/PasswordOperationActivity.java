/*
 * Sets a new password. Both fields carry the same text watcher, which on every edit hands the two
 * fields to PassWordValidator and enables and restyles the confirm button only when checkOK
 * passes. The confirm click posts the stored uid and token with the first field's text. A
 * successful response closes the screen, and any other outcome is only logged.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.PassWordValidator;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestChangePasswordHttp;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 忘记密码点击后的选择页面(新设置一次的密码页面)
 * 
 */
public class PasswordOperationActivity extends AbsActivity implements
		View.OnClickListener, IResultHandler {

	// 两次密码输入框
	private EditText password_operation_activity_password_one;
	private EditText password_operation_activity_password_two;
	// 确定按钮
	private Button password_operation_activity_determine_btn;
	/**
	 * Created in onCreate before the text watchers are attached, because every watcher callback
	 * uses it.
	 */
	private PassWordValidator mPassWordValidator;
	private BaseBean mBaseBean;

	@Override
	public int getRootViewID() {
		return R.layout.password_operation_activity;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built from this activity's context before the views and listeners are set up.
		mPassWordValidator = new PassWordValidator(getCurrentContext());

		findViewById();

		setOnClickListenerMethod();
		// 设置监听器
		editTextListener();
	}

	/**
	 * 找控件
	 */
	private void findViewById() {
		password_operation_activity_password_one = (EditText) findViewById(R.id.password_operation_activity_password_one);
		password_operation_activity_password_two = (EditText) findViewById(R.id.password_operation_activity_password_two);
		password_operation_activity_determine_btn = (Button) findViewById(R.id.password_operation_activity_determine_btn);
	}

	/**
	 * 设置各个按钮监听器
	 */
	private void setOnClickListenerMethod() {
		// Clicks only reach the listener while the watcher has left the button enabled.
		password_operation_activity_determine_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.password_operation_activity_determine_btn:
			LogUtils.erro("确定按钮！");
			// The request does not check the fields again; it relies on the button having been
			// enabled by the validator.
			requestChangePassword();
			break;
		}
	}

	/**
	 * 提交修改密码的请求
	 * 
	 */
	private void requestChangePassword() {
		// 用户ID:uid 用户令牌:token 修改密码:pwd
		
		RequestChangePasswordHttp mRequestChangePasswordHttp = new RequestChangePasswordHttp(this);
		mRequestChangePasswordHttp.setUid(SpUtils.getInstance(getCurrentContext()).getId());
		// Only the first field is sent; the second field only takes part in the validator check.
		mRequestChangePasswordHttp.setPwd(password_operation_activity_password_one.getText().toString());
		mRequestChangePasswordHttp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
		mRequestChangePasswordHttp.post();
	}

	/**
	 * 设置监听器
	 */
	private void editTextListener() {
		// Each field gets its own watcher instance, but both run the same check over the pair, so
		// an edit in either field re-evaluates both.
		password_operation_activity_password_one
				.addTextChangedListener(new ListeningToTheEditTextChange());
		password_operation_activity_password_two
				.addTextChangedListener(new ListeningToTheEditTextChange());
	}

	/**
	 * EditText监听器
	 * 
	 */
	private class ListeningToTheEditTextChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		/**
		 * Runs on every keystroke in either field and passes both fields to the validator each
		 * time, so the result always reflects the current pair.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// 传入两个要检验的editText
			mPassWordValidator.setData(
					password_operation_activity_password_one,
					password_operation_activity_password_two);
			// 调用checkOK检验方法返回true时确定按钮可以点击，否则不可点击
			if (mPassWordValidator.checkOK()) {
				// Both clickable and enabled are switched together with the background, so the
				// button's look matches whether it accepts taps.
				password_operation_activity_determine_btn.setClickable(true);
				password_operation_activity_determine_btn.setEnabled(true);
				password_operation_activity_determine_btn
						.setBackgroundResource(R.drawable.passwordoperation_activity_determine_click);
			} else {
				// Any failing check disables the button again, even if it was enabled after an
				// earlier edit.
				password_operation_activity_determine_btn.setClickable(false);
				password_operation_activity_determine_btn.setEnabled(false);
				password_operation_activity_determine_btn
						.setBackgroundResource(R.drawable.passwordoperation_activity_determine_unclick);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void handleResult(String result,RequestCode code) {
		if(code == RequestCode.CHANGE_PASSWORD){
			// 修改密码返回
			LogUtils.erro("修改密码成功返回："+result);
			// Only a CHANGE_PASSWORD response is handled; any other code is ignored.
			mBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if(mBaseBean.isResult()){
				LogUtils.erro("修改成功！");
				// The screen closes only on success; a failed result leaves it open with no
				// change.
				finish();
			}
		}
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		// Network failures are only logged, and the button keeps its current state.
		LogUtils.erro("修改密码错误返回："+msg);
	}

}
