/*
 * Shows one strategy article: the URL and ID extras from the launching Intent drive a WebView load
 * and a detail request, and the reply to that request fills the like, share and comment counts and
 * the collect and like icons. Every network request passes this activity as its IResultHandler, so
 * each reply comes back through handleResult, which sends it by RequestCode to a handler for that
 * reply. Collect and like clicks choose between the add request and the cancel request by reading
 * flags in the stored detail bean. The reply handlers flip those flags and icons on success, so
 * each click toggles against the last confirmed state. Share opens a share board built from the
 * bean's title and icon, and a quick double tap on the title reloads the page.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LoadWebViewUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.PersonalSubSpace;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ViewUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.StrategyDetailsBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestCancleCollectRaiders;
import com.example.administrator.daidaiabu.net.post.RequestCollectRaiders;
import com.example.administrator.daidaiabu.net.post.RequestShareRaiders;
import com.example.administrator.daidaiabu.net.post.RequestStrategyDetailsHttp;
import com.example.administrator.daidaiabu.net.post.RequestThumbUnUp;
import com.example.administrator.daidaiabu.net.post.RequestThumbUp;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class StrategyDetailsActivity extends AbsActivity implements View.OnClickListener, IResultHandler {

    /**
     * Replaced in onCreate by the launching Intent's extras; the comments click builds its own
     * local Bundle, so this field keeps holding the incoming extras.
     */
    Bundle bundle = new Bundle();
    /**
     * Used three ways: the first load, the double-tap reload, and the target URL of every share.
     */
    private String url;
    /**
     * Article id sent with every request below and passed on to CommentsActivity.
     */
    private String id;
    private TextView strategy_details_activity_title;
    private WebView strategy_details_webview;
    private LinearLayout strategy_details_error_layout;
    private FrameLayout strategy_details_bottom_layout_thumb;
    private FrameLayout strategy_details_bottom_layout_share;
    private FrameLayout strategy_details_bottom_layout_comments;
    private ImageView strategy_details_bottom_collectnum;
    private TextView strategy_details_bottom_thumb; //点赞
    private TextView strategy_details_bottom_sharenum; //分享
    private TextView strategy_details_bottom_commentsnum; //评论
    /**
     * Stays null until a detail reply with a true result arrives; the notEmpty checks in onClick
     * use this to ignore collect, like and share clicks until then.
     */
    private StrategyDetailsBean mStrategyDetailsBean;
    /**
     * This field and the three below each hold the last parsed reply of one request kind and are
     * read only inside that reply's handler.
     */
    private BaseBean CollectionBaseBean;
    private BaseBean CancleCollectionBaseBean;
    private BaseBean ThumbUp;
    private BaseBean CancleThumbUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity expects its launcher to supply both "URL" and "ID" string extras.
        bundle = getIntent().getExtras();
        url = bundle.getString("URL");
        id = bundle.getString("ID");
        Config.OpenEditor = true;
        // Views must be looked up first, because loadWebView and the listener setup read the view
        // fields.
        findViewById();
        loadWebView(url);
        // The reply arrives asynchronously through handleResult, so the bottom bar shows layout
        // defaults until then.
        requestDetailsData(id);
        setOnClickListenerMethod();
    }

    @Override
    public int getRootViewID() {
        return R.layout.strategy_details_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    private void findViewById() {
        strategy_details_activity_title = (TextView) findViewById(R.id.strategy_details_activity_title);
        strategy_details_webview = (WebView) findViewById(R.id.strategy_details_webview);
        strategy_details_error_layout = (LinearLayout) findViewById(R.id.strategy_details_error_layout);
        strategy_details_bottom_layout_thumb = (FrameLayout) findViewById(R.id.strategy_details_bottom_layout_thumb);
        strategy_details_bottom_layout_share = (FrameLayout) findViewById(R.id.strategy_details_bottom_layout_share);
        strategy_details_bottom_layout_comments = (FrameLayout) findViewById(R.id.strategy_details_bottom_layout_comments);
        strategy_details_bottom_collectnum = (ImageView) findViewById(R.id.strategy_details_bottom_collectnum);
        strategy_details_bottom_thumb = (TextView) findViewById(R.id.strategy_details_bottom_thumb);
        strategy_details_bottom_sharenum = (TextView) findViewById(R.id.strategy_details_bottom_sharenum);
        strategy_details_bottom_commentsnum = (TextView) findViewById(R.id.strategy_details_bottom_commentsnum);

    }

    private void setOnClickListenerMethod() {
        strategy_details_bottom_collectnum.setOnClickListener(this);
        strategy_details_bottom_layout_thumb.setOnClickListener(this);
        strategy_details_bottom_layout_share.setOnClickListener(this);
        strategy_details_bottom_layout_comments.setOnClickListener(this);
        // A touch listener is used instead of a click listener so that onDoubleClick can count raw
        // ACTION_DOWN events.
        strategy_details_activity_title.setOnTouchListener(new onDoubleClick());
    }

    /**
     * 初始化加载网页
     */
    private void loadWebView(String Url) {
        // Makes the WebView visible and hides the error layout first, so that a reload started
        // after an error shows the page area again.
        strategy_details_webview.setVisibility(View.VISIBLE);
        strategy_details_error_layout.setVisibility(View.GONE);
        // A new helper is built on every call, so the double-tap reload goes through the same
        // setup as the first load.
        LoadWebViewUtils mLoadWebViewUtils = new LoadWebViewUtils(getCurrentContext());
        mLoadWebViewUtils.setTitleView(strategy_details_activity_title);
        mLoadWebViewUtils.setStrategy_details_error_layout(strategy_details_error_layout);
        mLoadWebViewUtils.loadStrategyWebView(strategy_details_webview, Url);
    }

    /**
     * 请求详情页面数据
     */

    private void requestDetailsData(String id) {
        RequestStrategyDetailsHttp mRequestStrategyDetailsHttp = new RequestStrategyDetailsHttp(this);
        // Unlike the collect and like requests, the detail request sends the stored user id
        // without a token.
        mRequestStrategyDetailsHttp.setUserId(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestStrategyDetailsHttp.setId(id);
        mRequestStrategyDetailsHttp.setType(0);
        mRequestStrategyDetailsHttp.post();
    }

    /**
     * 收藏攻略
     */
    private void requestCollection() {
        // The collect, cancel-collect, like and unlike requests share one shape: the stored user
        // id and token plus the article id. Each reply returns through handleResult under its own
        // RequestCode.
        RequestCollectRaiders mRequestCollectRaiders = new RequestCollectRaiders(this);
        mRequestCollectRaiders.setUserId(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestCollectRaiders.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestCollectRaiders.setId(id);
        mRequestCollectRaiders.post();
    }

    /**
     * 取消收藏攻略
     */
    private void requestCancleCollection() {
        RequestCancleCollectRaiders mRequestCancleCollectRaiders = new RequestCancleCollectRaiders(this);
        mRequestCancleCollectRaiders.setUserId(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestCancleCollectRaiders.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestCancleCollectRaiders.setId(id);
        mRequestCancleCollectRaiders.post();
    }

    /**
     * 点赞功能
     */
    private void requestThumbUp() {
        RequestThumbUp mRequestThumbUp = new RequestThumbUp(this);
        mRequestThumbUp.setUserId(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestThumbUp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestThumbUp.setId(id);
        mRequestThumbUp.post();
    }

    /**
     * 取消点赞功能
     */
    private void requestThumbUnUp() {
        RequestThumbUnUp mRequestThumbUnUp = new RequestThumbUnUp(this);
        mRequestThumbUnUp.setUserId(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestThumbUnUp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestThumbUnUp.setId(id);
        mRequestThumbUnUp.post();
    }


    @Override
    public void handleResult(String result, RequestCode code) {
        // Each RequestCode goes to its own handler. A SHARE_RAIDERS reply is only logged, and the
        // share board does not wait for it.
        if (code == RequestCode.STRATEGY_DETAILS) {
            LogUtils.erro("详情页面返回数据：" + result);
            toDealWithPagerData(result);
        } else if (code == RequestCode.COLLECT_RAIDERS) {
            LogUtils.erro("收藏攻略返回：" + result);
            toDealWithCollection(result);
        } else if (code == RequestCode.CANCLE_COLLECT_RAIDERS) {
            LogUtils.erro("取消收藏攻略返回：" + result);
            toDealWithCancleCollection(result);
        } else if (code == RequestCode.THUMB_UP) {
            LogUtils.erro("点赞数据返回：" + result);
            toDealWithThumbUp(result);
        } else if (code == RequestCode.THUMB_UNUP) {
            LogUtils.erro("取消点赞数据返回：" + result);
            toDealWithCancleThumbUp(result);
        } else if (code == RequestCode.SHARE_RAIDERS) {
            LogUtils.erro("分享攻略所需要数据：" + result);
        }
    }


    /**
     * 详情页面收藏图标类型控制方法
     */
    private void connectionIconType() {
        // Called only from toDealWithPagerData, after the bean has been stored, so the data it
        // reads is from the latest successful reply.
        if (mStrategyDetailsBean.getData().isCollect()) {
            strategy_details_bottom_collectnum.setImageResource(R.drawable.strategy_details_collection_yes);
        } else {
            strategy_details_bottom_collectnum.setImageResource(R.drawable.strategy_details_collection);
        }
    }

    private void thumbIconnType() {
        if (mStrategyDetailsBean.getData().isPraise()) {
            // The like state is shown as a drawable to the left of the like count text, not as a
            // separate image view.
            ViewUtils.switchDrawToLeft(this, R.drawable.thumb_up, strategy_details_bottom_thumb);
        } else {
            ViewUtils.switchDrawToLeft(this, R.drawable.thumb_unup, strategy_details_bottom_thumb);
        }
    }


    /**
     * Only logs, so a failed request leaves the counts, icons and bean flags as they were.
     */
    @Override
    public void onFail(RequestCode code, String msg) {
        LogUtils.erro("详情页面错误返回：" + msg);
    }

    /**
     * This replaces the bean on every successful detail reply. Local changes to the collect and
     * like state made since the last reply are lost.
     */
    private void toDealWithPagerData(String result) {
        // The count fields are appended to "" to turn them into text for the three TextViews.
        StrategyDetailsBean bean = GsonUtils.jsonToBean(result, StrategyDetailsBean.class);
        // On a failed result the counts and icons keep their layout defaults and the bean is not
        // stored, so clicks keep doing nothing.
        if (bean.isResult()) {
            mStrategyDetailsBean = bean;
            strategy_details_bottom_thumb.setText(mStrategyDetailsBean.getData().getPraiseCount() + "");//点赞数量
            strategy_details_bottom_sharenum.setText(mStrategyDetailsBean.getData().getShareCount() + ""); //分享数量
            strategy_details_bottom_commentsnum.setText(mStrategyDetailsBean.getData().getDiscussCount() + ""); //评论数量
            connectionIconType();
            thumbIconnType();
        }
    }

    /**
     * 收藏返回data
     */
    private void toDealWithCollection(String result) {
        CollectionBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
        // On success both the icon and the bean flag change, so the next click on the collect icon
        // makes collectEvent send the cancel request.
        if (CollectionBaseBean.isResult()) {
            LogUtils.erro("收藏成功！");
            strategy_details_bottom_collectnum.setImageResource(R.drawable.strategy_details_collection_yes);
            mStrategyDetailsBean.getData().setIsCollect(true);
        } else {
            LogUtils.erro("收藏失败！");
        }
    }

    /**
     * 取消收藏返回
     */
    private void toDealWithCancleCollection(String result) {
        CancleCollectionBaseBean = GsonUtils.jsonToBean(result, BaseBean.class);
        // The mirror of toDealWithCollection: on success the outline icon returns and the flag
        // becomes false, so the next click collects again.
        if (CancleCollectionBaseBean.isResult()) {
            LogUtils.erro("取消收藏成功！");
            strategy_details_bottom_collectnum.setImageResource(R.drawable.strategy_details_collection);
            mStrategyDetailsBean.getData().setIsCollect(false);
        } else {
            LogUtils.erro("取消收藏失败！");
        }
    }

    /**
     * 点赞返回data
     */
    private void toDealWithThumbUp(String result) {
        ThumbUp = GsonUtils.jsonToBean(result, BaseBean.class);
        if (ThumbUp.isResult()) {
            LogUtils.erro("点赞成功！");
            ViewUtils.switchDrawToLeft(this, R.drawable.thumb_up, strategy_details_bottom_thumb);
            // The count is adjusted locally rather than fetched again, e.g. 12 becomes 13 and is
            // shown, and the flag becomes true so the next click sends an unlike.
            mStrategyDetailsBean.getData().setPraiseCount(mStrategyDetailsBean.getData().getPraiseCount() + 1);
            strategy_details_bottom_thumb.setText(mStrategyDetailsBean.getData().getPraiseCount() + "");
            mStrategyDetailsBean.getData().setIsPraise(true);
        } else {
            LogUtils.erro("点赞失败！");
        }
    }

    /**
     * 取消点赞返回
     */
    private void toDealWithCancleThumbUp(String result) {
        CancleThumbUp = GsonUtils.jsonToBean(result, BaseBean.class);
        if (CancleThumbUp.isResult()) {
            LogUtils.erro("取消点赞成功！");
            ViewUtils.switchDrawToLeft(this, R.drawable.thumb_unup, strategy_details_bottom_thumb);
            // A local decrement, e.g. 13 back to 12; the flag becomes false so the next click
            // sends a like again.
            mStrategyDetailsBean.getData().setPraiseCount(mStrategyDetailsBean.getData().getPraiseCount() - 1);
            strategy_details_bottom_thumb.setText(mStrategyDetailsBean.getData().getPraiseCount() + "");
            mStrategyDetailsBean.getData().setIsPraise(false);
        } else {
            LogUtils.erro("取消点赞失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.strategy_details_bottom_collectnum:
                LogUtils.erro("点击收藏");
                // Collect and like need both a stored detail bean and a logged-in user; share
                // needs only the bean.
                if (CommonUtil.notEmpty(mStrategyDetailsBean)) {
                    if (PersonalSubSpace.isLogin(getCurrentContext()))
                        collectEvent();
                }
                break;
            case R.id.strategy_details_bottom_layout_thumb:
                LogUtils.erro("点赞监听");
                if (CommonUtil.notEmpty(mStrategyDetailsBean)) {
                    if (PersonalSubSpace.isLogin(getCurrentContext()))
                        thumbUpEvent();
                }
                break;
            case R.id.strategy_details_bottom_layout_share:
                LogUtils.erro("点击分享");
                if (CommonUtil.notEmpty(mStrategyDetailsBean)) {
                    // The share data request and the share board start together; the board uses
                    // fields already in the bean.
                    requestShareDatas();
                    shareOperation();
                }
                break;
            case R.id.strategy_details_bottom_layout_comments:
                LogUtils.erro("点击评论");
                // Comments need a login but not the detail bean, so this works even before the
                // detail reply arrives.
                if (PersonalSubSpace.isLogin(getCurrentContext())) {
                    Intent intentCommentsActivity = new Intent(getCurrentContext(), CommentsActivity.class);
                    // This local Bundle hides the field of the same name; only the id is passed
                    // on.
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", id);
                    intentCommentsActivity.putExtras(bundle);
                    startActivity(intentCommentsActivity);
                }
                break;
        }
    }

    private void collectEvent() {
        // The flag changes only when a reply succeeds, so clicks made before the reply arrives
        // send the same request again.
        if (mStrategyDetailsBean.getData().isCollect()) {
            requestCancleCollection();
        } else {
            requestCollection();
        }
    }

    /**
     * 点赞逻辑处理  需要根据服务器返回数据isPraise 字段判断
     */
    private void thumbUpEvent() {

        if (mStrategyDetailsBean.getData().isPraise()) {
            requestThumbUnUp();
        } else {
            requestThumbUp();
        }

    }

    /**
     * 请求分享所需要的数据
     */

    private void requestShareDatas() {
        RequestShareRaiders mRequestShareRaiders = new RequestShareRaiders(this);
        mRequestShareRaiders.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestShareRaiders.setId(id);
        mRequestShareRaiders.post();
    }

    /**
     * 分享操作
     */
    private void shareOperation() {
        // The share image comes from the bean's icon address and the title from the bean. The
        // target is the page URL, captured in final locals for the board callback.
        UMImage image = new UMImage(this, mStrategyDetailsBean.getData().getShareIcon());//网络图片
        final String tatgetUrl = url;
        final String title = mStrategyDetailsBean.getData().getTitle();
        // The board lists five platforms. Tapping one starts a second ShareAction for that
        // platform, and both branches report through umShareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.SINA) { //针对新浪微博，即不能设置标题，只能设置Text
                            new ShareAction(StrategyDetailsActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .setCallback(umShareListener).withText(title).withMedia(image)
                                    .withTargetUrl(tatgetUrl).share();
                        } else {
                            new ShareAction(StrategyDetailsActivity.this).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(image).withText(title).withTitle(title).withTargetUrl(tatgetUrl).share();
                        }
                    }
                }).open();
    }

    /**
     * Every callback only logs the platform and the outcome; nothing on screen changes.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.erro(platform + "分享成功！");
        }

        /**
         * @descrption 分享错误的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.erro(platform + "分享失败！");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.erro(platform + "分享取消！");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returning from platform apps are passed on to UMShareAPI after the normal
        // handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Counts ACTION_DOWN presses in pairs. If the second press comes within 1000 ms of the first,
     * the title is reset and the page reloads. Either way, the second press clears the counters.
     * For example, presses 600 ms apart reload. Presses 1500 ms apart do nothing, and the next
     * press starts a new pair.
     */
    class onDoubleClick implements View.OnTouchListener {
        int count = 0;  //计数器
        int firClick = 0;  //第一次点击时间
        int secClick = 0;  //第二次点击时间

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                count++;
                if (count == 1) {
                    firClick = (int) System.currentTimeMillis();
                } else if (count == 2) {
                    secClick = (int) System.currentTimeMillis();
                    if (secClick - firClick < 1000) {
                        //双击事件
                        LogUtils.erro("双击事件");
                        // Restores the fixed title text and colour before reloading the same URL.
                        strategy_details_activity_title.setText("攻略详情");
                        strategy_details_activity_title.setTextColor(getResources().getColor(R.color.textview_color));
                        loadWebView(url);
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Returning true consumes every touch event on the title.
            return true;
        }
    }

}
