/*
 * Shows one tag's paged list of strategy items in a pull-to-refresh list, asking for pages of 10
 * items filtered by the title passed in the fragment arguments. init reads the arguments, sets up
 * the request object and the refresh delegate, then posts page 1. Results come back through
 * handleResult: a refresh (isMore false) builds a new adapter over the returned list, while a
 * load-more appends the page to the list already shown and notifies the adapter. numPager and
 * isMore are shared by the refresh callbacks, the result handler and onFail, which takes back the
 * page number of a failed load-more.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.IndexStrategyDetailsUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.HomePagerRecommend;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestOtherAllRaiders;
import com.example.administrator.daidaiabu.view.adapter.HomepagerStrategyAdapter;

import java.util.List;

public class HomePagerOthersFragment extends HomePagerOtherFragment implements
		IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {

	/**
	 * Page number sent with each request; reset to 1 on refresh, incremented before each
	 * load-more request and given back when that request fails.
	 */
	private int numPager = 1;// 默认加载第一页
	private String titleText;// 标题
	private boolean isMore = false;// 设置是否加载更多（布尔值）
	private int tagPosition;// 标签的位置

	/**
	 * The bundle must hold "title" and "position", because getBundleData reads both during init.
	 */
	public static Fragment getInstance(Bundle bundle) {
		HomePagerOthersFragment mHomePagerOthersFragment = new HomePagerOthersFragment();
		mHomePagerOthersFragment.setArguments(bundle);
		return mHomePagerOthersFragment;
	}

	@Override
	public void init() {
		super.init();
		// Order matters here: the title must be read before requestData sends it as the tag, and
		// the request object must exist before requestData fills it.
		getBundleData();
		initialize();
		requestData();
	}

	/**
	 * 初始化
	 */
	private void initialize() {
		// 初始化请求数据
		mRequestOtherAllRaiders = new RequestOtherAllRaiders(this);
		// 设置监听
		homepager_other_fragment_refresh.setDelegate(this);
		// 设置下拉刷新样式
		BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(
				getActivity(), true);
		homepager_other_fragment_refresh.setRefreshViewHolder(viewHolder);
	}

	/**
	 * 获得bundle数据
	 */
	private void getBundleData() {
		// The title is sent as the tags value of every request and starts each log line.
		titleText = getArguments().getString("title");
		tagPosition = getArguments().getInt("position");
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// The same request object is reused, and every call overwrites all of its fields; for
		// example, with numPager at 3 the post carries num 3 and size 10.
		mRequestOtherAllRaiders.setUid(SpUtils.getInstance(getActivity())
				.getId());
		mRequestOtherAllRaiders.setNum(numPager);
		mRequestOtherAllRaiders.setSize(10);
		mRequestOtherAllRaiders.setTags(titleText);
		mRequestOtherAllRaiders.post();
	}

	@Override
	public void handleResult(String result, RequestCode code) {
		// 获得子分类的策略攻略信息后的数据处理
		if (code == RequestCode.SEARCH_STRATEGY) {
			LogUtils.erro(titleText + "数据返回：" + result);
			toDealWithOtherRecommend(result);
		}
	}

	/**
	 * 处理请求回来的子分类(攻略)的数据
	 * 
	 * @param result
	 */
	private void toDealWithOtherRecommend(String result) {
		mOtherHomePagerRecommend = GsonUtils.jsonToBean(result,
				HomePagerRecommend.class);
		// A false result is handled as a failure.
		if (mOtherHomePagerRecommend.isResult() == true) {
			// 这里通过isMore这个boolean值来判断是否是加载更多
			if (isMore) {
				toDealWithLoadMore();
			} else {
				// The list from a refresh is kept here; load-more merges its pages into it, and a
				// non-null value here is what makes a later pull-up count as load-more.
				mOtherHomePagerRecommendMap = mOtherHomePagerRecommend
						.getMap();
				setAdapter(mOtherHomePagerRecommendMap);
			}
		} else {
			onFail(RequestCode.SEARCH_STRATEGY, mOtherHomePagerRecommend.getMessage());
		}
	}

	/**
	 * 处理加载更多的数据
	 */
	private void toDealWithLoadMore() {
		List<HomePagerRecommend.HomePagerRecommendMap> map = mOtherHomePagerRecommend
				.getMap();
		// An empty page only shows a toast, and the list on screen stays as it was.
		if (map.size() == 0) {
			ToastUtils.show(getActivity(), "没有更多了！");
		} else {
			mergeAllBabyDatas(map);// 合并宝宝数据
			mHomepagerStrategyAdapter.notifyDataSetChanged();// 刷新数据
		}
		mLoadingDialog.dismissLoadingDialog();
		homepager_other_fragment_refresh.endLoadingMore();// 结束加载更多
	}

	/**
	 * 设置适配器
	 * 
	 * @param homePagerRecommendMap
	 */
	private void setAdapter(
			final List<HomePagerRecommend.HomePagerRecommendMap> homePagerRecommendMap) {
		// Each refresh builds a new adapter, and the click listener below looks items up by
		// position in this same list.
		mHomepagerStrategyAdapter = new HomepagerStrategyAdapter(getActivity(),
				homePagerRecommendMap);
		homepager_other_fragment_refresh_textlistview
				.setAdapter(mHomepagerStrategyAdapter);
		// 设置条目监听
		homepager_other_fragment_refresh_textlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 跳转到攻略详情页面
						IndexStrategyDetailsUtils.indexStrategyDetails(
								getActivity(),
								homePagerRecommendMap.get(position)
										.getDescription(),
								homePagerRecommendMap.get(position).getId());
					}
				});
		// Both indicators are ended because a pull-up made before any list existed is also routed
		// here, as a first-page load.
		mLoadingDialog.dismissLoadingDialog();// 隐藏页面加载界面
		homepager_other_fragment_refresh.endRefreshing();// 结束刷新
		homepager_other_fragment_refresh.endLoadingMore();// 结束加载更多
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		LogUtils.erro("下拉刷新");
		mLoadingDialog.showLoadingDialog();// 显示页面加载界面
		// Resetting the page and the flag sends the response through setAdapter, which replaces
		// the list.
		numPager = 1;// 默认加载到第一页(新建)
		isMore = false;// 不是加载更多
		requestData();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		LogUtils.erro("上拉加载");
		mLoadingDialog.showLoadingDialog();// 显示页面加载界面
		// With no list yet (the first load failed), this loads the first page instead.
		isMore = mOtherHomePagerRecommendMap != null;// 已有列表时isMore(布尔值)为true(加载更多)
		// Example: after a refresh numPager is 1, so the first load-more asks for page 2; if that
		// request fails, onFail sets it back to 1.
		if (isMore) {
			numPager++;
		}
		requestData();
		// Returning true keeps the layout's load-more indicator showing until a result or onFail
		// calls endLoadingMore.
		return true;
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		// Closes the dialog and ends both indicators, since either kind of request may have
		// failed; a failed load-more gives its page back so the next pull asks for it again.
		LogUtils.erro(titleText + "数据错误返回：" + msg);
		mLoadingDialog.dismissLoadingDialog();// 隐藏页面加载界面
		homepager_other_fragment_refresh.endRefreshing();// 结束刷新
		homepager_other_fragment_refresh.endLoadingMore();// 结束加载更多
		if (isMore) {
			numPager--;
		}
	}
}
