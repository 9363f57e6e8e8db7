/*
 * The home tab (a ParentFragment, not an activity) requests the list of categories and shows one
 * ViewPager page per category, with a sliding tab strip bound to the pager. findView binds the
 * views and then sends the request. handleResult installs the adapter, attaches the tabs and
 * styles them. dynamicChangedView fades the title bar and swaps its icons as the scroll offset it
 * is given grows. onResume sends the request again while no categories have been stored.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.PersonalSubSpace;
import com.example.administrator.daidaiabu.common.ScrollUtils;
import com.example.administrator.daidaiabu.model.result.HomePagerAllClassificationBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestHomePagerAllClassification;
import com.example.administrator.daidaiabu.view.adapter.HomePagerAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.pagersliding.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
public class HomePageActivity extends ParentFragment implements
		IResultHandler, View.OnClickListener {
	/** 左边搜索按钮 */
	private ImageView homepage_left;
	/**
	 * The right icon opens the calendar screen; its image is swapped in dynamicChangedView.
	 */
	private ImageView homepage_right;
	private ViewPager homepage_viewpager;
	private PagerSlidingTabStrip homepage_tabs;
	/** 所有分类实体 */
	private HomePagerAllClassificationBean mHomePagerAllClassificationBean;
	/** 实体的map子类 */
	private List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> map;
	/** 标题布局 */
	private RelativeLayout homepage_title_layout;
	/**
	 * The title text, whose color blends from black to white as the page scrolls.
	 */
	private TextView homepage_title;

	@Override
	public int getRootViewID() {
		return R.layout.homepage_activity;
	}

	@Override
	public void findView(View rootView) {
		homepage_left = (ImageView) rootView.findViewById(R.id.homepage_left);
		homepage_right = (ImageView) rootView.findViewById(R.id.homepage_right);
		homepage_viewpager = (ViewPager) rootView
				.findViewById(R.id.homepage_viewpager);
		homepage_tabs = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.homepage_tabs);
		homepage_title_layout = (RelativeLayout) rootView
				.findViewById(R.id.homepage_title_layout);
		homepage_title = (TextView) rootView.findViewById(R.id.homepage_title);
		// The request is sent only after the views are bound, because the reply handler uses the
		// pager and the tab strip.
		requestClassificationData();
		setOnClickListenerMethod();
	}

	/** 请求所有的分类 */
	private void requestClassificationData() {
		RequestHomePagerAllClassification mRequestHomePagerAllClassification = new RequestHomePagerAllClassification(
				this);
		// The category request is sent with type "2"; onResume repeats the same call when needed.
		mRequestHomePagerAllClassification.setType("2");
		mRequestHomePagerAllClassification.post();
	}

	private void setOnClickListenerMethod() {
		homepage_left.setOnClickListener(this);
		homepage_right.setOnClickListener(this);
	}

	/**
	 * Called only after the tab strip has been attached to the pager, so the style is applied to
	 * the tabs just created.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		homepage_tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		homepage_tabs.setDividerColor(getResources().getColor(
				R.color.transparent));
		// 设置Tab之间Divider的上下Padding
		homepage_tabs.setDividerPaddingTopBottom(12);
		// 设置Tab底部线的高度
		homepage_tabs.setUnderlineHeight(1);
		// 设置底部线的颜色
		homepage_tabs.setUnderlineColor(getResources().getColor(R.color.white));
		// 设置Tab Indicator的高度
		homepage_tabs.setIndicatorHeight(2);
		// 设置Tab Indicator的颜色
		homepage_tabs.setIndicatorColor(getResources().getColor(
				R.color.homepage_tab_bottom_lin_color));
		// 设置Tab标题文字的大小
		homepage_tabs.setTextSize(14);
		// 设置选中Tab标题文字的颜色
		homepage_tabs.setSelectedTextColor(getResources().getColor(
				R.color.homepage_tab_bottom_lin_color));
		// 设置Tab标题文字的颜色
		homepage_tabs.setTextColor(getResources().getColor(R.color.black));
		// 开启Tab切换时的渐变效果
		homepage_tabs.setFadeEnabled(true);
		// 设置对Tab标题文字缩放的比率
		homepage_tabs.setZoomMax(0.3f);
		// 设置Tab标题文字的左右Padding
		homepage_tabs.setTabPaddingLeftRight(24);
	}

	@Override
	public void handleResult(String result, RequestCode code) {
		if (code == RequestCode.HOMEPAGE_ALLCLASSIFICATION) {
			mHomePagerAllClassificationBean = GsonUtils.jsonToBean(result,
					HomePagerAllClassificationBean.class);
			// On a false flag map keeps its earlier value, so if nothing has loaded yet, onResume
			// will request again.
			if (mHomePagerAllClassificationBean.isResult()) {
				map = mHomePagerAllClassificationBean.getMap();
				// The raw ArrayList cast depends on the parsed list being an ArrayList at run
				// time, which is what Gson builds for List fields.
				homepage_viewpager
						.setAdapter(new HomePagerAdapter(getActivity()
								.getSupportFragmentManager(), (ArrayList) map));
				homepage_tabs.setViewPager(homepage_viewpager);
				// Starts on the first category.
				homepage_viewpager.setCurrentItem(0);
				setTabsValue();
			}
		}
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		// Failures are only logged, so the pager stays empty until onResume sends the request
		// again.
		if (code == RequestCode.HOMEPAGE_ALLCLASSIFICATION) {
			LogUtils.erro(msg);
		}
	}

	/** 动态更改View的颜色值 */
	public void dynamicChangedView(int y) {
		// alpha is y divided by the space_size_300 size in pixels, capped at 1. For example, if
		// that size were 600 px, then y = 300 gives alpha 0.5, making the bar background half
		// opaque and the title color halfway between black and white, while any y of 600 or more
		// gives full opacity and white text.
		int baseColor = getResources().getColor(
				R.color.homepage_tab_bottom_lin_color);
		int textFromColor = getResources().getColor(R.color.black);
		int textToColor = getResources().getColor(R.color.white);
		float alpha = Math.min(1,
				(float) y
						/ getResources()
								.getDimensionPixelSize(R.dimen.space_size_300));
		homepage_title_layout.setBackgroundColor(ScrollUtils.getColorWithAlpha(
				alpha, baseColor));
		homepage_title.setTextColor(ScrollUtils.mixColors(textFromColor,
				textToColor, alpha));
		// 滑动距离大于导航栏距离更改图片
		if (y > getResources().getDimensionPixelSize(R.dimen.space_size_300)) {
			homepage_left.setImageResource(R.drawable.search_white);
			homepage_right.setImageResource(R.drawable.calendar_white);
		} else {
			homepage_left.setImageResource(R.drawable.search);
			homepage_right.setImageResource(R.drawable.calendar);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homepage_left:
			// 搜索按钮
			LogUtils.erro("搜索按钮");
			// Search opens directly, without going through PersonalSubSpace.
			Intent intent = new Intent(getActivity(), SearchArticleActivity.class);
			startActivity(intent);
			break;
		case R.id.homepage_right:
			// 日历按钮
			LogUtils.erro("日历按钮");
			// The calendar screen is opened through PersonalSubSpace.isLogin, given the target
			// class, rather than by a direct startActivity call.
			PersonalSubSpace.isLogin(getActivity(), CalendarSignInActivity.class);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends the request again only while map holds no categories, so a failed or rejected
		// first load is retried each time the tab resumes.
		if (!CommonUtil.notEmpty(map)) {
			requestClassificationData();
		}
	}
}
