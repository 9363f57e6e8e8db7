/*
 * Shows the user's coin screen: a header with avatar, nickname and coin balance, and a radio group
 * that switches between three fragments (exchange, exchange record, rules). onCreate fills the
 * header right away from values read through SpUtils and sends a personal-info request. The
 * request is sent again on every onResume. When handleResult receives the GET_MYINFOR answer, it
 * parses it, saves it through SavePersonalInformation and refills the header. Tab changes call the
 * base class's switchPage with an index that matches the order used in putFragments.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestMyInforHttp;
import com.example.administrator.daidaiabu.view.core.AbsFragmentActivity;
import com.example.administrator.daidaiabu.view.core.IPage;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.fragment.StayCurrencyExchangeFragment;
import com.example.administrator.daidaiabu.view.fragment.StayCurrencyExchangeRecordFragment;
import com.example.administrator.daidaiabu.view.fragment.StayCurrencyRelusFragment;
import com.example.administrator.daidaiabu.view.widget.circularimageview.CircleImageView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class StayCurrencyActivity extends AbsFragmentActivity implements IPage,
		View.OnClickListener, IResultHandler {

	private RadioGroup staycurrency_activity_group;
	// 上一个RadioID
	private int currIndex;

	
	private StayCurrencyExchangeFragment mStayCurrencyExchangeFragment;
	private StayCurrencyExchangeRecordFragment mStayCurrencyExchangeRecordFragment;
	private StayCurrencyRelusFragment mStayCurrencyRelusFragment;

	private CircleImageView staycurrency_activity_icon;
	private TextView staycurrency_activity_nickname;
	private FinalBitmap fb;

	private TextView staycurrency_activity_coin;
	private TextView staycurrency_activity_coin_record;

	/**
	 * Holds the last successfully parsed response. It is only written in toDeakWithMyInFor.
	 */
	private LoginResultMessage.LoginResultMessageData data;
	private LoginResultMessage mLoginResultMessage;

	@Override
	public IPage getIpage() {
		return this;
	}

	@Override
	public FragmentActivity getCurrentActivity() {
		return this;
	}

	@Override
	public int getRootViewID() {
		return R.layout.staycurrency_activity;
	}

	@Override
	public void putFragments(ArrayList<ParentFragment> fragments) {
		// The add order fixes the indexes 0, 1 and 2 that MyRadioCheckedListener passes to
		// switchPage. Reordering these adds would send each radio button to a different fragment.
		mStayCurrencyExchangeFragment = new StayCurrencyExchangeFragment();
		mStayCurrencyExchangeRecordFragment = new StayCurrencyExchangeRecordFragment();
		mStayCurrencyRelusFragment = new StayCurrencyRelusFragment();
		fragments.add(mStayCurrencyExchangeFragment);
		fragments.add(mStayCurrencyExchangeRecordFragment);
		fragments.add(mStayCurrencyRelusFragment);

	}

	@Override
	public int getDefaultIndex() {
		// Index 0 shows the exchange fragment first. This matches currIndex being seeded with the
		// first radio button's ID in findViewById.
		return 0;
	}

	@Override
	public int getHolderID() {
		return R.id.staycurrency_activity_fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		findViewById();
		// onResume runs after onCreate, so a fresh start sends this request twice.
		requestMyInforData();
		// Shows the stored values immediately so the header is filled before the network answer
		// arrives in handleResult.
		settingBasicInformation();
		setOnClickListenerMethod();
	}

	/**
	 * 初始化信息
	 */
	private void init() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// fb must exist before settingBasicInformation runs, because that method uses it to load
		// the avatar. That is why init is called first in onCreate.
		fb = FinalBitmap.create(getCurrentActivity());
	}

	private void findViewById() {
		staycurrency_activity_group = (RadioGroup) findViewById(R.id.staycurrency_activity_group);
		// currIndex stores a radio button ID, not a fragment index. Seeding it with the first
		// tab's ID means a check event for the tab already on screen does not switch again.
		currIndex = R.id.staycurrency_activity_staycoinarea;
		staycurrency_activity_group.setOnCheckedChangeListener(new MyRadioCheckedListener());

		staycurrency_activity_icon = (CircleImageView) findViewById(R.id.staycurrency_activity_icon);
		staycurrency_activity_nickname = (TextView) findViewById(R.id.staycurrency_activity_nickname);
		staycurrency_activity_coin = (TextView) findViewById(R.id.staycurrency_activity_coin);
		staycurrency_activity_coin_record = (TextView) findViewById(R.id.staycurrency_activity_coin_record);
	}

	/**
	 * 设置基本信息
	 */
	private void settingBasicInformation() {
		// When no icon is stored, the default none_header drawable is shown instead of loading an
		// image.
		if (CommonUtil.notEmpty(SpUtils.getInstance(getCurrentActivity()).getIcon())) {
			fb
					.display(staycurrency_activity_icon, SpUtils.getInstance(getCurrentActivity())
							.getIcon());
		} else {
			staycurrency_activity_icon.setImageResource(R.drawable.none_header);
		}

		staycurrency_activity_nickname.setText(SpUtils.getInstance(getCurrentActivity())
				.getNickName());
		// The balance is shown as the label plus the stored coin value, for example a stored 30
		// displays the label followed by 30.
		staycurrency_activity_coin.setText("呆币："
				+ SpUtils.getInstance(getCurrentActivity()).getCoin());
	}

	private void setOnClickListenerMethod() {

		staycurrency_activity_coin_record.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the coin record screen. The balance text is the only view registered with this
		// listener.
		case R.id.staycurrency_activity_coin_record:// 呆币记录
			LogUtils.erro("呆币记录！");
			Intent intentCoinRecordActivity = new Intent(getCurrentActivity(),
					CoinRecordActivity.class);
			startActivity(intentCoinRecordActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * 单选按钮选择监听器
	 */
	private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Switching is skipped when the checked button is already the current one. currIndex
			// changes only for the three known IDs, so an unknown ID leaves both the page and the
			// state as they were.
			if (currIndex != checkedId) {
				switch (checkedId) {
				case R.id.staycurrency_activity_staycoinarea:// 呆币专区
					switchPage(0);
					currIndex = checkedId;
					break;
				case R.id.staycurrency_activity_forrecord:// 兑换记录
					switchPage(1);
					currIndex = checkedId;
					break;
				case R.id.staycurrency_activity_staycurrencyrules:// 呆币规则
					switchPage(2);
					currIndex = checkedId;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 成功返回的信息
	 */
	@Override
	public void handleResult(String result, RequestCode code) {
		// Answers with any other request code are ignored.
		if (code == RequestCode.GET_MYINFOR) {
			LogUtils.erro("获取个人信息：" + result);
			toDeakWithMyInFor(result);
		}
	}

	/**
	 * 处理个人信息的返回结果
	 * 
	 * @param result
	 */
	private void toDeakWithMyInFor(String result) {

		mLoginResultMessage = GsonUtils.jsonToBean(result, LoginResultMessage.class);
		// Only a response whose result flag is true updates the saved information and the header.
		// Otherwise the screen keeps its earlier values.
		if (mLoginResultMessage.isResult()) {
			data = mLoginResultMessage.getData();
			SavePersonalInformation.saveInformation(getCurrentActivity(), data);
			settingBasicInformation();
		}
	}

	/**
	 * 错误返回
	 */
	@Override
	public void onFail(RequestCode code, String msg) {
		// A failure is only logged. The header keeps whatever was shown from stored values.
		LogUtils.erro("邀请页面错误返回：" + msg);
	}

	/**
	 * 请求个人信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestMyInforData();
	}

	/**
	 * 获取个人信息
	 */
	private void requestMyInforData() {
		// This activity is passed as the handler, so the answer arrives in handleResult or onFail.
		// The uid and token are read from SpUtils on every call, so the latest stored values are
		// sent.
		RequestMyInforHttp mRequestMyInforHttp = new RequestMyInforHttp(this);
		mRequestMyInforHttp.setUid(SpUtils.getInstance(getCurrentActivity()).getId());
		mRequestMyInforHttp.setToken(SpUtils.getInstance(getCurrentActivity()).getToken());
		mRequestMyInforHttp.post();
	}
}
