/*
 * Shows the personal page: a header with avatar, nickname and coin count, shortcut tiles that open
 * other screens, and a swipeable list of the user's collected strategies under two radio tabs.
 * Three kinds of posted request all report back to handleResult, which routes each one by
 * RequestCode. A strategy list fills the adapter, a cancelled collection triggers a fresh list
 * request, and profile info is saved locally and then shown from SpUtils. The map field holds the
 * rows bound to the adapter, and item clicks and swipe deletes index into it; currIndex records
 * the selected tab and decides whether a list response is shown.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.MyCartsPage;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.IndexStrategyDetailsUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.PersonalSubSpace;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.common.ScrollUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.CollectionStrategyBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestCancleCollectRaiders;
import com.example.administrator.daidaiabu.net.post.RequestCollectionStrategyHttp;
import com.example.administrator.daidaiabu.net.post.RequestMyInforHttp;
import com.example.administrator.daidaiabu.view.adapter.CollectionStrategryAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.bga.BGAStickyNavLayout;
import com.example.administrator.daidaiabu.view.widget.circularimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的界面
 * 
 */
public class MyActivity extends ParentFragment implements View.OnClickListener,
		IResultHandler, BGAOnRVItemClickListener, BGAOnItemChildClickListener,
		BGAStickyNavLayout.OnBGANavScrollListener {

	private CircleImageView header_img;
	private TextView user_name;
	private ImageView my_activity_setting;
	private ImageView my_activity_message;
	// 底部切换选项
	private RadioGroup rg_my_bottom = null;
	private BGARefreshLayout myactivity_refresh;
	private BGAStickyNavLayout myactivity_navlayout;
	// 随滚动变化的头部布局
	private RelativeLayout my_layout_title;
	// 变化的框
	private LinearLayout fragment_discoloration;
	// 消息（这里算邀请）
	private FrameLayout yaoqing_frame;
	// 购物车
	private FrameLayout shopping_cart_frame;
	// 签到
	private FrameLayout sign_frame;
	// 呆币
	private FrameLayout coin_frame;
	// 伪装的头像
	private View camouflage_headricon;
	
	private FinalBitmap fb;
	private CollectionStrategryAdapter mCollectionStrategryAdapter;
	private RecyclerView mylikeitems_fragment_swipemenulistview;
	private LoginResultMessage mLoginResultMessage;
	private LoginResultMessage.LoginResultMessageData data;

	private CollectionStrategyBean mCollectionStrategyBean;
	/**
	 * Rows currently bound to the adapter; positions from item clicks and delete clicks index into
	 * this list, so it is only replaced together with a setAdapter call.
	 */
	private List<com.example.administrator.daidaiabu.model.result.CollectionStrategyBean.CollectionStrategyBeanMap> map;
	private BaseBean CancleCollectionBaseBean;
	
	// 获取当前选中状态的index
	private int currIndex;

	@Override
	public int getRootViewID() {
		return R.layout.my_activity;
	}

	@Override
	public void findView(View rootView) {
		// Views must be bound before listener() builds the adapter on the RecyclerView and before
		// any request is posted, because the response handler writes into these fields.
		findViewById(rootView);
		
		listener();

		setOnClickListenerMethod();
		
		// onResume posts this same request again each time the page shows.
		requestCollectionStrategyData();
	}

	/**
	 * 找控件
	 */
	private void findViewById(View v) {
		header_img = (CircleImageView) v.findViewById(R.id.header_img);
		user_name = (TextView) v.findViewById(R.id.user_name);
		user_daibi = (TextView) v.findViewById(R.id.user_daibi);
		my_activity_setting = (ImageView) v
				.findViewById(R.id.my_activity_setting);
		my_activity_message = (ImageView) v
				.findViewById(R.id.my_activity_message);
		rg_my_bottom = (RadioGroup) v.findViewById(R.id.rg_my_bottom);
		my_layout_title = (RelativeLayout) v.findViewById(R.id.my_layout_title);
		fragment_discoloration = (LinearLayout) v.findViewById(R.id.fragment_discoloration);
		myactivity_refresh = (BGARefreshLayout) v.findViewById(R.id.myactivity_refresh);
		myactivity_navlayout = (BGAStickyNavLayout) v.findViewById(R.id.myactivity_navlayout);
		// 各种跳转用的标签
		yaoqing_frame = (FrameLayout)v.findViewById(R.id.yaoqing_frame);
		shopping_cart_frame = (FrameLayout)v.findViewById(R.id.shopping_cart_frame);
		sign_frame = (FrameLayout)v.findViewById(R.id.sign_frame);
		coin_frame = (FrameLayout)v.findViewById(R.id.coin_frame);
		camouflage_headricon = v.findViewById(R.id.camouflage_headricon);
		mylikeitems_fragment_swipemenulistview = (RecyclerView) v.findViewById(R.id.mylikeitems_fragment_swipemenulistview);
	}

	/**
	 * 初始化事件监听
	 */
	private void listener() {
		
		// Bitmap loader kept for the life of the page and used to load the avatar from the stored
		// icon.
		fb = FinalBitmap.create(getActivity());
		
		// The adapter is created here but only attached to the RecyclerView in setAdapter, once
		// list data arrives.
		mCollectionStrategryAdapter = new CollectionStrategryAdapter(mylikeitems_fragment_swipemenulistview);
		mCollectionStrategryAdapter.setOnRVItemClickListener(this);
		mCollectionStrategryAdapter.setOnItemChildClickListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mylikeitems_fragment_swipemenulistview.setLayoutManager(linearLayoutManager);
		
		// 切换选项组件
		rg_my_bottom.setOnCheckedChangeListener(new MyRadioCheckedListener());
		// Starts on the strategy tab so that handleResult accepts the first list response.
		currIndex = R.id.rb_my_daidaistrategy;
		
		// 随滚动变色的布局
		myactivity_navlayout.setScrollListener(this);
		
		//----------下面几句可以让下部设置让上部失去焦点
		rg_my_bottom.setFocusable(true);  
		rg_my_bottom.setFocusableInTouchMode(true);  
		rg_my_bottom.requestFocus();//获取焦点 
		rg_my_bottom.requestFocusFromTouch();
	}

	/**
	 * 设置各个按钮监听器
	 */
	private void setOnClickListenerMethod() {
		
		my_activity_message.setOnClickListener(this);
		my_activity_setting.setOnClickListener(this);
		// 头像也设个监听器
		camouflage_headricon.setOnClickListener(this);
		shopping_cart_frame.setOnClickListener(this);
		sign_frame.setOnClickListener(this);
		yaoqing_frame.setOnClickListener(this);
		coin_frame.setOnClickListener(this);
		
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		// Only the swipe delete child sends a request; clicks on any other child view are ignored.
		if (childView.getId() == R.id.collection_strategry_item_swipe_delete) {
			// A successful CANCLE_COLLECT_RAIDERS response reloads the list, so deletes sent before
			// earlier replies arrive each take their own row away.
			requestCancleCollection(position);
		}
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		LogUtils.erro("点击了一下："+position);
		// position indexes map, which holds the same rows the adapter shows.
		indexDetails(position);
	}

	@Override
	public void handleResult(String result,RequestCode code) {
		
		// One handler serves three request types, so every response is routed by its RequestCode.
		// A strategy list that arrives while the liked-items tab is selected is not shown.
		if(code == RequestCode.GET_COLLECTION_STRATEGY && currIndex == R.id.rb_my_daidaistrategy){
			
			mylikeitems_fragment_swipemenulistview.setVisibility(View.VISIBLE);
			LogUtils.erro("获取的收藏攻略数据："+result);
			// If the response is not a success, the list is hidden but not cleared, so the old
			// rows stay in the adapter.
			mCollectionStrategyBean = GsonUtils.jsonToBean(result, CollectionStrategyBean.class);
			if(mCollectionStrategyBean.isResult()){
				map = mCollectionStrategyBean.getMap();
				setAdapter(map);
			}else{
				// 设为隐藏
				mylikeitems_fragment_swipemenulistview.setVisibility(View.GONE);
			}
		}else if(code == RequestCode.CANCLE_COLLECT_RAIDERS){
			// 取消收藏攻略返回
			LogUtils.erro("取消收藏攻略返回："+result);
			// On success the row is not removed locally; the whole list is fetched again.
			CancleCollectionBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if(CancleCollectionBaseBean.isResult()){
				// 取消成功后将条目删除
				LogUtils.erro("取消收藏成功！");
				// The response carries no position, so the list is fetched again from the server.
				requestCollectionStrategyData();
			}else{
				LogUtils.erro("取消收藏失败！");
			}
		}else if (code == RequestCode.GET_MYINFOR){
			// 获取个人信息回调
			LogUtils.erro("获取个人信息："+result);
			// Profile data only arrives after onResume finds a stored non-zero user id.
			toDeakWithMyInFor(result);
		}
	}

	/**
	 * 解析个人信息界面
	 * @param result
	 */
	private void toDeakWithMyInFor(String result) {
		// 获取数据
		mLoginResultMessage = GsonUtils.jsonToBean(result, LoginResultMessage.class);
		// On a failed result nothing changes, and the header keeps whatever it showed before.
		if (mLoginResultMessage.isResult()) {
			data = mLoginResultMessage.getData();
			// 保存到本地
			SavePersonalInformation.saveInformation(getActivity(),data);
			// The header reads its values back from SpUtils after saveInformation, so it shows
			// what was just stored; swapping these steps would show the values stored before.
			fb.display(header_img,SpUtils.getInstance(getActivity()).getIcon());
			user_name.setText(SpUtils.getInstance(getActivity()).getNickName());
			user_daibi.setText("呆币：" + SpUtils.getInstance(getActivity()).getCoin());
		}
	}

	/**
	 * 设置适配器
	 * @param datas
	 */
	private void setAdapter(List<CollectionStrategyBean.CollectionStrategyBeanMap> datas) {
		// Sets the rows and then reattaches the adapter on every call; the liked-items tab passes
		// an empty list to blank the view.
		mCollectionStrategryAdapter.setDatas(datas);
		mylikeitems_fragment_swipemenulistview.setAdapter(mCollectionStrategryAdapter); 
	}

	/**
	 * 跳转到详情去
	 * 
	 * @param position
	 */
	private void indexDetails(int position) {
		// Opens the details page with the description and id of the clicked row.
		IndexStrategyDetailsUtils.indexStrategyDetails(getActivity(),map.get(position).getDescription(),map.get(position).getId());
	}
	
	@Override
	public void onFail(RequestCode code, String msg) {
		// Failures of all three requests land here and are only logged; the list, header and tab
		// state stay as they were.
		LogUtils.erro("收藏的呆呆攻略错误返回："+msg);
	}

	@Override
	public void onScroll(int x, int y) {
		
		int baseColor = getResources().getColor(
				R.color.homepage_tab_bottom_lin_color);
		int baseColorOnScrollView = getResources().getColor(
				R.color.priject_timer_text_color);
		// -------随滚动条变色
		float alpha = Math.min(1, (float) y
				/ getResources().getDimensionPixelSize(R.dimen.space_size_150));
		// alpha is y divided by space_size_150 in pixels, capped at 1: with a 300 px threshold, a
		// y of 150 gives 0.5 and a y of 600 gives 1, so both bars are fully opaque once that
		// distance is scrolled. Both use the same alpha over different base colours.
		my_layout_title.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha,
				baseColor));
		fragment_discoloration.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha,
				baseColorOnScrollView));
	}

	@Override
	public void onClick(View v) {
		// Message and settings open their screens directly; the avatar and every tile except the
		// cart instead hand their target class to PersonalSubSpace.isLogin.
		switch (v.getId()) {
		case R.id.my_activity_message:
			// 消息跳转界面
			Intent intentPushMessageActivity = new Intent(getActivity(),
					PushMessageActivity.class);
			getActivity().startActivity(intentPushMessageActivity);
			break;
		case R.id.my_activity_setting:
			// 设置跳转界面
			Intent intentSettingActivity = new Intent(getActivity(),
					SettingActivity.class);
			getActivity().startActivity(intentSettingActivity);
			break;
		case R.id.camouflage_headricon:

			// 判断是否登录了
			PersonalSubSpace.isLogin(getActivity(), MyInformationActivity.class);
			
			break;
		// 邀请功能
		case R.id.yaoqing_frame:
			LogUtils.erro("跳转到邀请好友页面");
			PersonalSubSpace.isLogin(getActivity(), InvitationFriendsActivity.class);
			break;
		// 购物车
		case R.id.shopping_cart_frame:
			LogUtils.erro("购物车");
			
			// The cart is the one tile that opens without going through PersonalSubSpace.isLogin.
			showMyCartsPage();
			
			break;
		// 签到
		case R.id.sign_frame:
			LogUtils.erro("签到");
			PersonalSubSpace.isLogin(getActivity(), CalendarSignInActivity.class);
			break;
		// 呆币
		case R.id.coin_frame:
			LogUtils.erro("跳转到呆币页面");
			PersonalSubSpace.isLogin(getActivity(), StayCurrencyActivity.class);
			break;
		
		}

	}
	
	/**
	 *  展示购物车页面的方法
	 */
	public void showMyCartsPage() {

		// Gets the trade service from AlibabaSDK; TradeConfigs.defaultISVCode is a class-wide
		// setting and is assigned before the cart page is shown.
		TradeService tradeService = AlibabaSDK.getService(TradeService.class);
		/**
         * 购物车页面，作为TradeService.show()方法的参数
         */
		MyCartsPage myCartsPage = new MyCartsPage();
		// 设置其他参数
		TradeConfigs.defaultISVCode = "YOUR_ISV_CODE";

		// Neither callback changes this page; both only log the outcome.
		tradeService.show(myCartsPage, null, getActivity(), null, new TradeProcessCallback() {
			@Override
			public void onFailure(int code, String msg) {
				// 失败的时候回调
				LogUtils.erro("进入淘宝购物车失败！== code=" + code + "======msg=" + msg);
			}

			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				// 成功的时候回调
				LogUtils.erro("进入淘宝购物车成功！");
			}
		});
	}

	/**
	 * 页面显示时
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// The list is fetched again on every resume. A stored user id of 0 counts as logged out:
		// placeholder avatar and texts are shown and no profile request is sent.
		requestCollectionStrategyData();
		
		// 判断登录状态
		if(SpUtils.getInstance(getActivity()).getId() == 0){
			// 设置默认头像，用户名，呆币
			header_img.setImageResource(R.drawable.none_header);
			user_name.setText("未登录");
			user_daibi.setText("快快一起探索二次元圣殿");
		}else{
			// 请求个人信息
			requestMyInforData();
		}
	}
	/**
	 * 获取我的收藏的呆呆攻略
	 */
	private void requestCollectionStrategyData() {
		
		// A new request object is built on each call, with this page as its result handler.
		RequestCollectionStrategyHttp mRequestCollectionStrategyHttp = new RequestCollectionStrategyHttp(this);
		// The stored id and token are sent as they are, including id 0 when logged out.
		mRequestCollectionStrategyHttp.setUserId(SpUtils.getInstance(getActivity()).getId());
		// Only page 1 with a size of 20 is ever requested; no later page is fetched.
		mRequestCollectionStrategyHttp.setNum(1);
		mRequestCollectionStrategyHttp.setSize(20);
		mRequestCollectionStrategyHttp.setToken(SpUtils.getInstance(getActivity()).getToken());
		mRequestCollectionStrategyHttp.post();
		
	}
	
	/**
	 * Bound in findViewById together with the other header views, even though it is declared down
	 * here.
	 */
	private TextView user_daibi;

	/**
	 * 取消收藏某条呆呆攻略
	 * 
	 */
	private void requestCancleCollection(int position) {
		
		RequestCancleCollectRaiders mRequestCancleCollectRaiders = new RequestCancleCollectRaiders(this);
		mRequestCancleCollectRaiders.setUserId(SpUtils.getInstance(getActivity()).getId());
		mRequestCancleCollectRaiders.setToken(SpUtils.getInstance(getActivity()).getToken());
		// position must index the current map; the server receives the row's id, not the position.
		mRequestCancleCollectRaiders.setId(map.get(position).getId());
		mRequestCancleCollectRaiders.post();
		
	}


	/**
	 * 请求我的个人信息
	 */
	private void requestMyInforData() {
		
		// The profile is requested by the stored uid and token; the reply is handled in
		// toDeakWithMyInFor.
		RequestMyInforHttp mRequestMyInforHttp = new RequestMyInforHttp(this);
		mRequestMyInforHttp.setUid(SpUtils.getInstance(getActivity()).getId());
		mRequestMyInforHttp.setToken(SpUtils.getInstance(getActivity()).getToken());
		mRequestMyInforHttp.post();
		
	}

	/**
	 * 切换选项监听器内部类
	 */
	private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int checkedId) {
			// Selecting the tab that is already current does nothing.
			if (currIndex != checkedId) {
				switch (checkedId) {
				// 分别在这里区分各个页面切换
				case R.id.rb_my_daidaistrategy:
					// 请求呆呆攻略数据
					requestCollectionStrategyData();
					
					// Once this is set, list responses are shown again; while the other tab is
					// current, handleResult drops them.
					currIndex = checkedId;
					break;

				case R.id.rb_my_likeitems:
					// 切换到喜欢的宝贝时
					map = new ArrayList<CollectionStrategyBean.CollectionStrategyBeanMap>();
					setAdapter(map);
					currIndex = checkedId;
					break;

				default:
					break;
				}
			}
		}
	}
}
