/*
 * Shows a list of gift items in a pull-to-refresh list and turns loading more off. findView
 * creates the loading dialog, binds the views, registers itself as the refresh delegate and posts
 * the first request. Each pull-down posts the same request again. A successful GIFTS_LIST result
 * replaces the adapter with one built over the new data. A false result goes to onFail, which,
 * like the success path, hides the dialog and ends the refresh indicator.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.model.result.GiftsBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestGifts;
import com.example.administrator.daidaiabu.view.adapter.StayCurrencyExchangeAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.List;

public class StayCurrencyExchangeFragment extends ParentFragment implements
		IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {

	private ListView staycurrencyexchange_fragment_list;
	private BGARefreshLayout staycurrencyexchange_fragment_refresh;
	private LoadingDialog mLoadingDialog;
	private GiftsBean mGiftsBean;
	private StayCurrencyExchangeAdapter mStayCurrencyExchangeAdapter;
	private List<GiftsBean.GiftsBeanMap> data;

	@Override
	public int getRootViewID() {
		return R.layout.staycurrencyexchange_fragment;
	}

	@Override
	public void findView(View rootView) {
		// init must run first, because the requestData call at the end shows mLoadingDialog.
		init();
		//初始化控件
		staycurrencyexchange_fragment_list = (ListView) rootView
				.findViewById(R.id.staycurrencyexchange_fragment_list);
		//下拉刷新控件
		staycurrencyexchange_fragment_refresh = (BGARefreshLayout) rootView
				.findViewById(R.id.staycurrencyexchange_fragment_refresh);
		//添加监听
		staycurrencyexchange_fragment_refresh.setDelegate(this);
		//设置下拉刷新样式初始化
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(
				getActivity(), true);
		staycurrencyexchange_fragment_refresh.setRefreshViewHolder(viewHolder);
		//请求数据
		requestData();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mLoadingDialog = new LoadingDialog(getActivity());//初始化页面加载界面
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		mLoadingDialog.showLoadingDialog();//显示页面加载界面
		// A new request object is made for each call, and it always asks for page 1 with 20 items,
		// so a refresh reloads the same first 20.
		RequestGifts mRequestGifts = new RequestGifts(this);
		mRequestGifts.setNum(1);//页数
		mRequestGifts.setSize(20);//个数
		mRequestGifts.post();
	}

	/**
	 * 处理请求返回的数据
	 */
	@Override
	public void handleResult(String result, RequestCode code) {
		// Results with any other request code are ignored.
		if (code == RequestCode.GIFTS_LIST) {
			LogUtils.erro("呆币兑换区数据返回：" + result);
			//返回数据的解析
			mGiftsBean = GsonUtils.jsonToBean(result, GiftsBean.class);
			// A false result is handled as a failure.
			if (mGiftsBean.isResult() == true) {
				data = mGiftsBean.getData();
				//设置适配器
				mStayCurrencyExchangeAdapter = new StayCurrencyExchangeAdapter(
						getActivity(), data);
				//给ListView设置适配器
				staycurrencyexchange_fragment_list
						.setAdapter(mStayCurrencyExchangeAdapter);
				mLoadingDialog.dismissLoadingDialog();//隐藏页面加载界面
				staycurrencyexchange_fragment_refresh.endRefreshing();//结束下拉刷新
			} else {
				onFail(code, mGiftsBean.getMessage());
			}
		}
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		LogUtils.erro("呆币兑换区错误返回：" + msg);
		mLoadingDialog.dismissLoadingDialog();//隐藏页面加载界面
		staycurrencyexchange_fragment_refresh.endRefreshing();//结束下拉刷新
	}

	/**
	 * The parameter hides the field of the same name; the response still ends the indicator
	 * through the field.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout staycurrencyexchange_fragment_refresh) {
		//重新刷新
		requestData();
	}

	/**
	 * Returning false tells the layout that no load-more has started, so its indicator does not
	 * stay up.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout staycurrencyexchange_fragment_refresh) {
		//不支持加载更多
		return false;
	}
}
