/*
 * Shows a month calendar of the user's sign-in records, lets the user sign in by tapping one of
 * four mood buttons, and, once today is signed, swaps the sign-in panel for a share panel.
 * onCreate fills the header from SpUtils and asks for the current month's records. Every network
 * reply comes back through handleResult, keyed by RequestCode: attendance data marks days and
 * picks the visible panel, a successful sign-in reloads the month and the profile, and share data
 * loads the image that shareOperation later sends. The fields map, list and
 * mCalendarShareMessageBean carry state between these replies.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.TimeUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.CalendarBean;
import com.example.administrator.daidaiabu.model.result.CalendarShareMessageBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestAttendHttp;
import com.example.administrator.daidaiabu.net.post.RequestMyInforHttp;
import com.example.administrator.daidaiabu.net.post.RequestSignInCompletionHttp;
import com.example.administrator.daidaiabu.net.post.RequestSignInHttp;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.widget.calendar.SignCalendar;
import com.example.administrator.daidaiabu.view.widget.circularimageview.CircleImageView;
import com.example.administrator.daidaiabu.view.widget.imageview.RoundImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CalendarSignInActivity extends AbsActivity implements
		View.OnClickListener, IResultHandler {

	private CircleImageView calendar_signin_activity_imageview;
	private TextView calendar_signin_activity_name, calendar_signin_activity_daibi,
			calendar_signin_activity_number, calendar_signin_activity_down_month,
			calendar_signin_activity_down_year;
	private ImageView calendar_signin_activity_up, calendar_signin_activity_down;
	private SignCalendar calendar_signin_activity_layout;
	private TextView calendar_signin_activity_layout_smile, calendar_signin_activity_layout_cry,
			calendar_signin_activity_layout_boring, calendar_signin_activity_layout_angry,
			calendar_signin_activity_share_btn;
	private LinearLayout calendar_signin_activity_siginin_layout;
	private RelativeLayout calendar_signin_activity_share_layout;
	private RoundImageView calendar_signin_activity_share_img;
	private String date = null;
	/**
	 * Records from the most recent attendance reply that had any; it is replaced on each such
	 * reply, and the last entry is read as the latest sign-in.
	 */
	private List<CalendarBean.CalendarBeanMap> map;
	private FinalBitmap fb;
	/**
	 * Dates handed to the calendar as marks; queryData appends to it and nothing here clears it,
	 * so dates from earlier replies stay in it.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Today as "yyyy-MM-dd", set once in onCreate and compared with record dates to decide whether
	 * today is already signed.
	 */
	private String currentDate = null;
	/**
	 * Mood code last sent to the server: 0 smile, 1 cry, 2 boring, 3 angry, as set in onClick.
	 */
	private int IconType;
	private CalendarBean mCalendarBean;
	private LoginResultMessage mLoginResultMessage;
	private LoginResultMessage.LoginResultMessageData data;
	/**
	 * Null until a share-info reply arrives; shareOperation only proceeds once it holds a
	 * successful result.
	 */
	private CalendarShareMessageBean mCalendarShareMessageBean;

	@Override
	public int getRootViewID() {
		return R.layout.calendar_signin_activity;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bitmap loader must exist before settingBasicMessage, which uses it to show the
		// avatar.
		fb = FinalBitmap.create(getCurrentContext());
		getCurrentDate();
		// Every view field is null until this runs, so it must come before the calls below that
		// touch views.
		findViewById();
		settingBasicMessage();
		// Initial attendance request for the current month; the reply is handled in handleResult
		// under GET_ATTEND.
		requestSogin(TimeUtils.formatYearMonthDate(currentDate));
		setOnClickListenerMethod();
		settingDate(calendar_signin_activity_layout.getCalendarMonth(),
				calendar_signin_activity_layout.getCalendarYear());
		// Parses a "yyyy-MM-dd" string: the year is the text before the first '-', the month the
		// text between the first and last '-', and parseInt turns "03" into 3.
		if (date != null) {
			int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
			int month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
					date.lastIndexOf("-")));
			settingDate(month, years);
			calendar_signin_activity_layout.showCalendar(years, month);
		}
		// Registered last, after the initial month has been shown.
		onClickCalemdar();
	}

	/**
	 * 得到当前时间
	 */
	private void getCurrentDate() {
		currentDate = TimeUtils.getNowTime("yyyy-MM-dd");
	}

	/**
	 * 找控件id
	 */
	private void findViewById() {
		calendar_signin_activity_imageview = (CircleImageView) findViewById(R.id.calendar_signin_activity_imageview);
		calendar_signin_activity_name = (TextView) findViewById(R.id.calendar_signin_activity_name);
		calendar_signin_activity_daibi = (TextView) findViewById(R.id.calendar_signin_activity_daibi);
		calendar_signin_activity_number = (TextView) findViewById(R.id.calendar_signin_activity_number);
		// 月份和日期
		calendar_signin_activity_up = (ImageView) findViewById(R.id.calendar_signin_activity_up);
		calendar_signin_activity_down = (ImageView) findViewById(R.id.calendar_signin_activity_down);
		calendar_signin_activity_layout = (SignCalendar) findViewById(R.id.calendar_signin_activity_layout);
		calendar_signin_activity_down_month = (TextView) findViewById(R.id.calendar_signin_activity_down_month);
		calendar_signin_activity_down_year = (TextView) findViewById(R.id.calendar_signin_activity_down_year);
		// 心情选择
		calendar_signin_activity_layout_smile = (TextView) findViewById(R.id.calendar_signin_activity_layout_smile);
		calendar_signin_activity_layout_cry = (TextView) findViewById(R.id.calendar_signin_activity_layout_cry);
		calendar_signin_activity_layout_boring = (TextView) findViewById(R.id.calendar_signin_activity_layout_boring);
		calendar_signin_activity_layout_angry = (TextView) findViewById(R.id.calendar_signin_activity_layout_angry);
		// 签到的ui
		calendar_signin_activity_siginin_layout = (LinearLayout) findViewById(R.id.calendar_signin_activity_siginin_layout);
		calendar_signin_activity_share_layout = (RelativeLayout) findViewById(R.id.calendar_signin_activity_share_layout);
		calendar_signin_activity_share_img = (RoundImageView) findViewById(R.id.calendar_signin_activity_share_img);
		calendar_signin_activity_share_btn = (TextView) findViewById(R.id.calendar_signin_activity_share_btn);
	}

	/**
	 * 设置按钮监听
	 */
	private void setOnClickListenerMethod() {
		// 设置点击监听
		calendar_signin_activity_layout_smile.setOnClickListener(this);
		calendar_signin_activity_layout_cry.setOnClickListener(this);
		calendar_signin_activity_layout_boring.setOnClickListener(this);
		calendar_signin_activity_layout_angry.setOnClickListener(this);
		calendar_signin_activity_up.setOnClickListener(this);
		calendar_signin_activity_down.setOnClickListener(this);
		calendar_signin_activity_share_btn.setOnClickListener(this);
	}

	/**
	 * 设置月份和日期
	 */
	private void settingDate(int month, int year) {
		// Month goes in its own label with the "月" suffix, the year in another as plain digits.
		calendar_signin_activity_down_month.setText(month + "月");
		calendar_signin_activity_down_year.setText(year + "");
	}

	/**
	 * 监听日历月份变化
	 */
	private void onClickCalemdar() {
		calendar_signin_activity_layout
				.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
					@Override
					public void onCalendarDateChanged(int year, int month) {
						settingDate(month, year);
						requestOtherMonthSignInData();
					}
				});
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.calendar_signin_activity_up:
				// 前一个月
				LogUtils.erro("点击了");
				// lastMonth and nextMonth change the calendar's month first, because
				// requestOtherMonthSignInData reads the month the calendar shows after the change.
				calendar_signin_activity_layout.lastMonth();
				requestOtherMonthSignInData();
				break;
			case R.id.calendar_signin_activity_down:
				// 下一个月
				LogUtils.erro("点击了");
				calendar_signin_activity_layout.nextMonth();
				requestOtherMonthSignInData();
				break;
			case R.id.calendar_signin_activity_layout_smile:
				// 笑脸
				IconType = 0;
				requestSignInData(IconType);
				break;
			case R.id.calendar_signin_activity_layout_cry:
				// 哭脸
				IconType = 1;
				requestSignInData(IconType);
				break;
			case R.id.calendar_signin_activity_layout_boring:
				IconType = 2;
				requestSignInData(IconType);
				break;
			case R.id.calendar_signin_activity_layout_angry:
				IconType = 3;
				requestSignInData(IconType);
				break;
			case R.id.calendar_signin_activity_share_btn:
				LogUtils.erro("调用第三方分享！");
				shareOperation();
				break;
			default:
				break;
		}
	}

	/**
	 * 设置头像、昵称和呆币
	 */
	private void settingBasicMessage() {
		// Reads the avatar, nickname and coin count from SpUtils; toDeakWithMyInFor calls this
		// again after storing a fresh profile, so the header updates.
		if (CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext())
				.getIcon())) {
			fb.display(calendar_signin_activity_imageview,
					SpUtils.getInstance(getCurrentContext()).getIcon());
		} else {
			// With no stored avatar a bundled placeholder is shown.
			calendar_signin_activity_imageview
					.setImageResource(R.drawable.none_header);
		}
		calendar_signin_activity_name.setText(SpUtils.getInstance(
				getCurrentContext()).getNickName());
		calendar_signin_activity_daibi.setText("呆币："
				+ SpUtils.getInstance(getCurrentContext()).getCoin());
	}

	/**
	 * 请求签到数据
	 */
	private void requestSogin(String date) {
		// Fetches the records of the month given as date, with the stored user id and token; the
		// result reaches handleResult as GET_ATTEND.
		RequestAttendHttp mRequestAttendHttp = new RequestAttendHttp(this);
		mRequestAttendHttp.setUid(SpUtils.getInstance(getCurrentContext())
				.getId());
		mRequestAttendHttp.setToken(SpUtils.getInstance(getCurrentContext())
				.getToken());
		mRequestAttendHttp.setDate(date);
		mRequestAttendHttp.post();
	}

	/**
	 * 设置你的心情
	 */
	private void requestSignInData(int type) {
		// Signs in with the chosen mood type; no date is sent, only user, token and type.
		RequestSignInHttp mRequestSignInHttp = new RequestSignInHttp(this);
		mRequestSignInHttp.setUid(SpUtils.getInstance(getCurrentContext())
				.getId());
		mRequestSignInHttp.setToken(SpUtils.getInstance(getCurrentContext())
				.getToken());
		mRequestSignInHttp.setType(type);
		mRequestSignInHttp.post();
	}

	/**
	 * 网络请求回复
	 */
	@Override
	public void handleResult(String result, RequestCode code) {
		// Dispatch on the request that produced the reply; any code not listed is ignored.
		if (code == RequestCode.GET_ATTEND) {
			// 签到返回历史记录
			LogUtils.erro("签到返回历史数据：" + result);
			mCalendarBean = GsonUtils.jsonToBean(result, CalendarBean.class);
			if (mCalendarBean.isResult()) {
				map = mCalendarBean.getMap();
				// With an empty month the calendar and streak are left as they were, but the panel
				// choice below still runs.
				if (CommonUtil.notEmpty(map)) {
					// Order matters here: the streak and marks both read the new map, so it is
					// assigned before them.
					continuousSigninNumberOfDays();
					calendar_signin_activity_layout.setMap(map);
					queryData();
				}
				// Runs whether or not the month had records, so a current month with no records
				// still shows the sign-in panel.
				judeWhetherOrNotHideShareLayout();
			}
		} else if (code == RequestCode.SIGN_IN) {
			LogUtils.erro("进行签到数据：" + result);
			BaseBean baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
			if (baseBean.isResult()) {
				ToastUtils.show(getCurrentContext(), "签到成功！");
				// After signing in, the current month is reloaded so the new mark appears and the
				// panel switches to sharing, and the profile is reloaded to refresh the coin
				// count.
				requestSogin(TimeUtils.formatYearMonthDate(currentDate));
				requestMyInforData();
			} else {
				ToastUtils.show(getCurrentContext(), baseBean.getMessage());
			}
		} else if (code == RequestCode.SIGN_IN_COMPLETION) {
			LogUtils.erro("分享数据：" + result);
			mCalendarShareMessageBean = GsonUtils.jsonToBean(result,
					CalendarShareMessageBean.class);
			if (mCalendarShareMessageBean.isResult()) {
				// The share link is also used as the image URL, both here and in shareOperation.
				fb.display(calendar_signin_activity_share_img,
						mCalendarShareMessageBean.getData().getLink());
			}
		} else if (code == RequestCode.GET_MYINFOR) {
			LogUtils.erro("获取个人信息：" + result);
			toDeakWithMyInFor(result);
		}
	}

	private void toDeakWithMyInFor(String result) {
		mLoginResultMessage = GsonUtils.jsonToBean(result,
				LoginResultMessage.class);
		if (mLoginResultMessage.isResult()) {
			data = mLoginResultMessage.getData();
			// The profile is stored before settingBasicMessage, which reads it back from SpUtils
			// rather than from data.
			SavePersonalInformation.saveInformation(getCurrentContext(), data);
			settingBasicMessage();
		}
	}

	/**
	 * 在日历上标记已签到的日期
	 */
	public void queryData() {
		// The local date shadows the field; each record's createTime is formatted with
		// TimeUtils.formatDate into a string used as a calendar mark.
		for (CalendarBean.CalendarBeanMap date : map) {
			list.add(TimeUtils.formatDate(date.getCreateTime()));
		}
		// Marks are passed with type 0; the full list, including dates from earlier replies, is
		// handed over each time.
		calendar_signin_activity_layout.addMarks(list, 0);
	}

	/**
	 * 连续签到天数
	 */
	private void continuousSigninNumberOfDays() {
		// Only when the calendar shows the current year and month is the streak label updated,
		// using the cumulative count of the last record; other months leave the label untouched.
		String date = TimeUtils.formatYearMonthDate(calendar_signin_activity_layout
				.getCalendarYear() + "-" + calendar_signin_activity_layout.getCalendarMonth());
		if (date.equals(TimeUtils.getNowTime("yyyy-MM"))) {
			calendar_signin_activity_number.setText(map.get(map.size() - 1)
					.getCumulative() + "");
		}
	}

	/**
	 * 错误返回
	 */
	@Override
	public void onFail(RequestCode code, String msg) {
		// Failures are only logged, so a failed request leaves the views as they were.
		LogUtils.erro("签到页面错误返回：" + msg);
	}

	/**
	 * 请求其他月的数据
	 */
	public void requestOtherMonthSignInData() {
		// Builds "year-month" from the calendar's shown month and formats it the same way as the
		// initial request.
		String date = TimeUtils.formatYearMonthDate(calendar_signin_activity_layout
				.getCalendarYear() + "-" + calendar_signin_activity_layout.getCalendarMonth());
		requestSogin(date);
	}

	/**
	 * 是否是当天
	 */
	private void judeWhetherOrNotHideShareLayout() {
		// Visibility is decided only while the current month is displayed; replies for other
		// months leave both panels as they are.
		String date = TimeUtils.formatYearMonthDate(calendar_signin_activity_layout
				.getCalendarYear() + "-" + calendar_signin_activity_layout.getCalendarMonth());
		if (date.equals(TimeUtils.getNowTime("yyyy-MM"))) {
			if (CommonUtil.notEmpty(map)) {
				// Today counts as signed when the last record's formatted createTime equals
				// currentDate; then share info is fetched and the share panel replaces the mood
				// buttons.
				if (currentDate.equals(TimeUtils.formatDate(map.get(map.size() - 1).getCreateTime()))) {
					requestShareMessage();
					calendar_signin_activity_siginin_layout.setVisibility(View.GONE);
					calendar_signin_activity_share_layout.setVisibility(View.VISIBLE);
				} else {
					calendar_signin_activity_siginin_layout.setVisibility(View.VISIBLE);
					calendar_signin_activity_share_layout.setVisibility(View.GONE);
				}
			} else {
				calendar_signin_activity_siginin_layout.setVisibility(View.VISIBLE);
				calendar_signin_activity_share_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取分享所需要的信息
	 */
	private void requestShareMessage() {
		// Callers reach this only after checking that map is not empty, so reading its last entry
		// below has a record to read.
		RequestSignInCompletionHttp mRequestSignInCompletionHttp = new RequestSignInCompletionHttp(
				this);
		mRequestSignInCompletionHttp.setUid(SpUtils.getInstance(
				getCurrentContext()).getId());
		mRequestSignInCompletionHttp.setToken(SpUtils
				.getInstance(getCurrentContext()).getToken());
		// Sends the mood of today's record, the last one of the month.
		mRequestSignInCompletionHttp.setType(map.get(map.size() - 1).getIconType());
		mRequestSignInCompletionHttp.post();
	}

	/**
	 * One listener is shared by every platform; a completed share reloads the profile so the coin
	 * count shown in the header is refreshed.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * @descrption 分享成功的回调
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			LogUtils.erro(platform + "分享成功！");
			requestMyInforData();
		}

		/**
		 * @descrption 分享失败的回调
		 * @param platform
		 *            平台类型
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			LogUtils.erro(platform + "分享失败！");
		}

		/**
		 * @descrption 分享取消的回调
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			LogUtils.erro(platform + "分享取消！");
		}
	};

	private void shareOperation() {
		// mCalendarShareMessageBean is only set when the share-info response arrives; until a
		// successful one has, there is no link to share and a tap does nothing.
		if (mCalendarShareMessageBean == null || !mCalendarShareMessageBean.isResult()) {
			return;
		}
		// The image and the target URL both use the link from the share-info reply.
		UMImage image = new UMImage(this, mCalendarShareMessageBean.getData().getLink());
		new ShareAction(this)
				.setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
						SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
						// Sina gets the caption as a title, every other platform as text; both
						// share the same image and target URL.
						if (share_media == SHARE_MEDIA.SINA) {
							new ShareAction(CalendarSignInActivity.this).setPlatform(
									SHARE_MEDIA.SINA)
									.setCallback(umShareListener)
									.withTitle("呆呆签到")
									.withMedia(image)
									.withTargetUrl(mCalendarShareMessageBean.getData().getLink())
									.share();
						} else {
							new ShareAction(CalendarSignInActivity.this).setPlatform(
									share_media)
									.setCallback(umShareListener)
									.withText("呆呆签到")
									.withMedia(image)
									.withTargetUrl(mCalendarShareMessageBean.getData().getLink())
									.share();
						}
					}
				})
				.open();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Umeng share SDK is given the activity results so that replies from the platform apps
		// can reach umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private void requestMyInforData() {
		// Reloads the user's profile; the reply arrives as GET_MYINFOR and is stored and shown by
		// toDeakWithMyInFor.
		RequestMyInforHttp mRequestMyInforHttp = new RequestMyInforHttp(this);
		mRequestMyInforHttp.setUid(SpUtils.getInstance(getCurrentContext())
				.getId());
		mRequestMyInforHttp.setToken(SpUtils.getInstance(getCurrentContext())
				.getToken());
		mRequestMyInforHttp.post();
	}
}
