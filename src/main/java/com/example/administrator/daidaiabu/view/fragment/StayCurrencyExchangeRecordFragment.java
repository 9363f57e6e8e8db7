/*
 * Shows the user's gift exchange records in a pull-to-refresh list with load-more, 20 records per
 * page. Every request goes through one request object created in init and carries the stored uid
 * and token and the current numPager. A GIFTS_ORDERS result whose result flag is true either
 * builds a new adapter over the returned list (refresh) or appends to map and notifies the adapter
 * (load-more), chosen by ifLoaderMore. The refresh callbacks and onResume set numPager and
 * ifLoaderMore before posting, and onFail takes back the page of a failed load-more.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.StaryCurrentExchangeRecordBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestGiftsOrders;
import com.example.administrator.daidaiabu.view.adapter.StayCurrencyExchangeOrderAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.List;

public class StayCurrencyExchangeRecordFragment extends ParentFragment
		implements IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {
	private StayCurrencyExchangeOrderAdapter mStayCurrencyExchangeOrderAdapter;
	private RequestGiftsOrders mRequestGiftsOrders;
	private LoadingDialog mLoadingDialog;
	private StaryCurrentExchangeRecordBean mStaryCurrentExchangeRecordBean;
	private ListView staycurrencyexchangerecord_fragment_list;
	private BGARefreshLayout staycurrencyexchangerecord_fragment_refresh;
	/**
	 * Reset to 1 on refresh and on resume, raised before each load-more, and lowered again when
	 * that load-more fails.
	 */
	private int numPager = 1;
	/**
	 * The list on screen: setAdapter hands it to the adapter, and load-more appends into it; while
	 * it is null, a pull-up loads page 1 instead.
	 */
	private List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map ;
	private boolean ifLoaderMore = false;//默认不是加载更多（即刷新）

	@Override
	public int getRootViewID() {
		return R.layout.staycurrencyexchangerecord_fragment;
	}

	@Override
	public void findView(View rootView) {
		// init must run first, because requestGiftsOrdersData uses both the dialog and the request
		// object.
		init();
		staycurrencyexchangerecord_fragment_list = (ListView) rootView
				.findViewById(R.id.staycurrencyexchangerecord_fragment_list);
		staycurrencyexchangerecord_fragment_refresh = (BGARefreshLayout) rootView
				.findViewById(R.id.staycurrencyexchangerecord_fragment_refresh);
		// 为控件设置监听
		staycurrencyexchangerecord_fragment_refresh
				.setDelegate(StayCurrencyExchangeRecordFragment.this);
		// 设置下拉刷新风格等
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(
				getActivity(), true);
		staycurrencyexchangerecord_fragment_refresh
				.setRefreshViewHolder(viewHolder);
		requestGiftsOrdersData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mLoadingDialog = new LoadingDialog(getActivity());
		mRequestGiftsOrders = new RequestGiftsOrders(this);
	}

	/**
	 * 请求我的所有兑换记录 成功得到StaryCurrentExchangeRecordBean
	 */
	private void requestGiftsOrdersData() {
		mLoadingDialog.showLoadingDialog();
		// Reusing the request object is safe only because every call sets uid, token, page and
		// size again.
		mRequestGiftsOrders.setUid(SpUtils.getInstance(getActivity()).getId());
		mRequestGiftsOrders.setToken(SpUtils.getInstance(getActivity())
				.getToken());
		mRequestGiftsOrders.setNum(numPager);
		mRequestGiftsOrders.setSize(20);
		mRequestGiftsOrders.post();
	}

	/**
	 * 处理回来的数据
	 */
	@Override
	public void handleResult(String result, RequestCode code) {
		// Results with any other request code are ignored.
		if (code == RequestCode.GIFTS_ORDERS) {
			LogUtils.erro("兑换记录：" + result);
			mStaryCurrentExchangeRecordBean = GsonUtils.jsonToBean(result,
					StaryCurrentExchangeRecordBean.class);
			if (mStaryCurrentExchangeRecordBean.isResult() == true) {
				if (ifLoaderMore) {// 加载更多
					toDealWithLoadMore();
				} else {// 刷新
					// Replacing the field here is what gives later pull-ups a list to append to.
					map = mStaryCurrentExchangeRecordBean.getMap();
					// 调用设置适配器方法
					setAdapter(map);
				}
			}
		}
	}

	/**
	 * 处理加载更多的数据(直至把服务器的数据加载完后停止)
	 */
	private void toDealWithLoadMore() {
		// This local list hides the field; parameterDataSource adds its items to the field through
		// this.map.
		List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map = mStaryCurrentExchangeRecordBean
				.getMap();
		// An empty page shows a toast and leaves the list as it is; numPager stays at the page
		// that came back empty.
		if (map.size() == 0) {
			ToastUtils.show(getActivity(), "没有更多了！");
		} else {
			// 合并数据
			parameterDataSource(map);
			// 刷新适配器
			mStayCurrencyExchangeOrderAdapter.notifyDataSetChanged();
		}
		mLoadingDialog.dismissLoadingDialog();// 隐藏页面加载界面
		staycurrencyexchangerecord_fragment_refresh.endLoadingMore();// 隐藏刷新控件加载更多显示
	}

	/**
	 * 将加载更多得到的数据追加到当前列表数据中
	 * 
	 * @param map 
	 */
	private void parameterDataSource(
			List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map) {
		// Pages are added to the end in the order they arrive; for example, 20 rows shown plus a
		// page of 5 gives 25.
		for (StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap mStaryCurrentExchangeRecordBeanMap : map) {
			this.map.add(mStaryCurrentExchangeRecordBeanMap);
		}
	}

	/**
	 * 设置适配器显示到ListView中
	 * 
	 * @param map
	 */
	private void setAdapter(List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map) {
		mStayCurrencyExchangeOrderAdapter = new StayCurrencyExchangeOrderAdapter(
				getActivity(), map);
		staycurrencyexchangerecord_fragment_list
				.setAdapter(mStayCurrencyExchangeOrderAdapter);
		// Both indicators are ended because a pull-up made before any list existed is also routed
		// here, as a first-page load.
		mLoadingDialog.dismissLoadingDialog();// 隐藏页面加载界面
		staycurrencyexchangerecord_fragment_refresh.endRefreshing();// 隐藏刷新控件刷新
		staycurrencyexchangerecord_fragment_refresh.endLoadingMore();// 隐藏刷新控件加载更多显示
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		LogUtils.erro("呆币兑换记录页面错误返回：" + msg);
		// Closes the dialog and both indicators, since either kind of request may have failed; a
		// failed load-more gives its page back so the next pull asks for it again.
		mLoadingDialog.dismissLoadingDialog();// 隐藏页面加载界面
		staycurrencyexchangerecord_fragment_refresh.endRefreshing();// 隐藏刷新控件的下拉刷新显示
		staycurrencyexchangerecord_fragment_refresh.endLoadingMore();// 隐藏刷新控件的加载更多显示
		if (ifLoaderMore) {
			numPager--;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout staycurrencyexchangerecord_fragment_refresh) {
		LogUtils.erro("下拉刷新");
		ifLoaderMore = false;// 设置不加载更多(默认=否，即刷新)
		// With the flag cleared and the page at 1, the response replaces the list through
		// setAdapter.
		numPager = 1;// 刷新后回到第一页
		requestGiftsOrdersData();

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout staycurrencyexchangerecord_fragment_refresh) {
		LogUtils.erro("上拉加载");
		// With no list yet (the first load failed), this loads the first page instead.
		ifLoaderMore = map != null;// 如果加载更多了
		// Example: with page 1 shown, a pull-up asks for page 2; if that request fails, onFail
		// sets numPager back to 1.
		if (ifLoaderMore) {
			numPager++;// 加载更多使得页数自增
		}
		requestGiftsOrdersData();
		// Returning true keeps the load-more indicator showing until a result or onFail ends it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page and replaces the list, so coming back shows each record once.
		numPager = 1;
		// Clearing the flag also covers a resume that comes while a load-more was still in
		// progress.
		ifLoaderMore = false;
		requestGiftsOrdersData();
	}

}
