/*
 * Builds one tab of the home screen, and the "position" argument decides which kind. Position 0 is
 * the main tab, with a carousel, a horizontal column strip, a today-strategy list and a music
 * button; any other position gets only the list. On the main tab, onViewCreated sends up to four
 * requests, and handleResult routes each reply by RequestCode to a parser that stores the data and
 * fills an adapter. Data already held from an earlier view is reused instead of being requested
 * again. The loading dialog opened in onCreate is closed by the strategy reply or its failure, and
 * pull-to-refresh sends all four requests again.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.IndexStrategyDetailsUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.HomePageAotuData;
import com.example.administrator.daidaiabu.model.result.HomePagerAllColumnist;
import com.example.administrator.daidaiabu.model.result.HomePagerRecommend;
import com.example.administrator.daidaiabu.model.result.MusicFileBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestHomePagerAllColumnist;
import com.example.administrator.daidaiabu.net.post.RequestHomePagerAuto;
import com.example.administrator.daidaiabu.net.post.RequestPlayMusic;
import com.example.administrator.daidaiabu.net.post.ResultRecommend;
import com.example.administrator.daidaiabu.view.activity.MainActivity;
import com.example.administrator.daidaiabu.view.adapter.HomepageAllColumnistAdapter;
import com.example.administrator.daidaiabu.view.adapter.HomepagerStrategyAdapter;
import com.example.administrator.daidaiabu.view.adapter.ImagePagerAdapter;
import com.example.administrator.daidaiabu.view.layout.autoscroll.AutoScrollViewPager;
import com.example.administrator.daidaiabu.view.layout.autoscroll.IAutoScroll;
import com.example.administrator.daidaiabu.view.layout.autoscroll.indicator.CirclePageIndicator;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;
import com.example.administrator.daidaiabu.view.widget.listview.TextListView;
import com.example.administrator.daidaiabu.view.widget.scrollview.SolutionToTheConflictScollView;
import com.example.administrator.daidaiabu.view.widget.scrollview.interfaces.ScrollViewListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页里面的主要页面
 */

public class HomePagerFragmentContent extends Fragment implements IResultHandler, IAutoScroll, ScrollViewListener,
        View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        HomepageAllColumnistAdapter.HomepageAllColumnistAdapterOnItemClickLitener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private String titleText;
    //标记判断进入对应的推荐栏目
    private int tagPosition;
    //动画
    private AnimationDrawable animationDrawable;
    //全局变量loadingDialog
    private LoadingDialog mLoadingDialog;
    //判断是否是播放还是暂停
    private boolean isPlayMusic = false;
    //0：未获取音频，1：已获取音频未播放，2：已开始播放
    private int isPlay = 0;
    //轮播图请求结果
    private HomePageAotuData mHomePageAotuData;
    //轮播图数据请求
    private List<HomePageAotuData.HomePageAotuData_Map> map;
    //图片缓存URL
    private List<String> pageUrls;
    //与图片 URL 一一对应的轮播数据
    private List<HomePageAotuData.HomePageAotuData_Map> pageMaps;
    //音频文件
    private MusicFileBean mMusicFileBean;
    //对象
    private MusicFileBean.MusicFileBean_Data mMusicFileBean_Data;
    //所有专栏数据
    private HomePagerAllColumnist mHomePagerAllColumnist;
    //对象
    private List<HomePagerAllColumnist.HomePagerAllColumnist_Map> mHomePagerAllColumnist_Map;
    //刷新加载
    private BGARefreshLayout homepage_fragment_refresh;

    //适配器
    private ImagePagerAdapter mImagePagerAdapter;
    private HomepageAllColumnistAdapter mHomepageAllColumnistAdapter;
    private HomepagerStrategyAdapter mHomepagerStrategyAdapter;
    private RelativeLayout homepage_lunbo_layout;
    private RelativeLayout homepage_project_layout;

    /**
     * The bundle must carry a "title" string and a "position" int, both read in setLayoutStyle;
     * position 0 selects the main tab.
     */
    public static Fragment getInstance(Bundle bundle) {
        HomePagerFragmentContent mHomePagerFragmentContent = new HomePagerFragmentContent();
        mHomePagerFragmentContent.setArguments(bundle);
        return mHomePagerFragmentContent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the player and the loading dialog exist before any view or
        // request, and the dialog is already showing while the layout inflates.
        init();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回view
        return inflater.inflate(R.layout.homepage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化布局(初始化点击事件)
        initView(view);
        //具体实现
        setLayoutStyle();
    }

    //初始化音频文件
    public MediaPlayer mediaPlayer;
    /**
     * Only the prepared listener is set here; the completion listener is added in playUrl after
     * each data source is set.
     */
    private void init() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.showLoadingDialog();
    }

    private SolutionToTheConflictScollView homepage_fragment_scrollview;
    private AutoScrollViewPager autoscroll_pager;
    private CirclePageIndicator auto_indicator;
    private ImageView homepage_music_img_static;
    private RecyclerView homepage_zhuanti_recy;
    private TextListView homepage_textlistview;
    /**
     * Must run before setLayoutStyle, which changes the visibility of the two section layouts
     * found here.
     */
    private void initView(View v) {
        homepage_fragment_refresh = (BGARefreshLayout) v.findViewById(R.id.homepage_fragment_refresh);

        homepage_fragment_scrollview = (SolutionToTheConflictScollView) v.findViewById(R.id.homepage_fragment_scrollview);
        autoscroll_pager = (AutoScrollViewPager) v.findViewById(R.id.autoscroll_pager);
        auto_indicator = (CirclePageIndicator) v.findViewById(R.id.auto_indicator);
        homepage_music_img_static = (ImageView) v.findViewById(R.id.homepage_music_img_static);
        homepage_zhuanti_recy = (RecyclerView) v.findViewById(R.id.homepage_zhuanti_recy);
        homepage_textlistview = (TextListView) v.findViewById(R.id.homepage_textlistview);
        homepage_lunbo_layout = (RelativeLayout) v.findViewById(R.id.homepage_lunbo_layout);
        homepage_project_layout = (RelativeLayout) v.findViewById(R.id.homepage_project_layout);

        //初始化点击事件
        setOnClickListenerMethod();
        // Every scroll offset of the page is forwarded to MainActivity through onScrollChanged.
        homepage_fragment_scrollview.setScrollViewListener(this);
        homepage_fragment_refresh.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(
                getActivity(), true);
        homepage_fragment_refresh.setRefreshViewHolder(viewHolder);
    }

    private void setOnClickListenerMethod() {
        homepage_music_img_static.setOnClickListener(this);
    }

    //设置各个具体的布局
    private void setLayoutStyle() {
        // Position 0 is the main tab: only it shows the carousel and column sections and starts
        // the requests. Any other position hides both sections, sends nothing and closes the
        // loading dialog.
        titleText = getArguments().getString("title");
        // Read only from the arguments; no other code in this class assigns it.
        tagPosition = getArguments().getInt("position");
        if (tagPosition != 0) {
            //隐藏轮播图与专栏
            homepage_lunbo_layout.setVisibility(View.GONE);
            homepage_project_layout.setVisibility(View.GONE);
            // No request is sent here, so the loading dialog from init() is closed at once.
            mLoadingDialog.dismissLoadingDialog();
        } else {
            //显示轮播图与专栏
            homepage_lunbo_layout.setVisibility(View.VISIBLE);
            homepage_project_layout.setVisibility(View.VISIBLE);
            //开始请求数据
            judgeHomeToDayWhetherOrnotDatas();
        }
    }

    //若为本页面则开始判断解析数据
    private void judgeHomeToDayWhetherOrnotDatas() {
        //所有专栏数据
        if (CommonUtil.notEmpty(mHomePagerAllColumnist_Map)) {
            //设置adapter方面查看家长列表
            setDaidaiColumnAdapter();
        } else {
            requestOtherPagerDatas();
        }

        //轮播图不为空时设置adapter
        if (CommonUtil.notEmpty(map)) {
            setAutoScrollAdapter();
        } else {
            //轮播图
            requestAutoLayout();
        }

        //请求音频文件
        if (!CommonUtil.notEmpty(mMusicFileBean_Data)) {
            requestPlayMusicFile();
        }

        if (CommonUtil.notEmpty(mTodayHomePagerRecommendMap)) {
            setToDayRecommendAdapter(mTodayHomePagerRecommendMap);
        } else {
            requestRecommendDatas();
        }

    }

    //发送请求2.
    private void requestAutoLayout() {
        // Each request object gets this fragment as its IResultHandler, so its reply comes back
        // through handleResult under its own RequestCode.
        RequestHomePagerAuto mRequestHomePagerAuto = new RequestHomePagerAuto(this);
        mRequestHomePagerAuto.post();
    }

    //请求音频文件
    private void requestPlayMusicFile() {
        RequestPlayMusic mRequestPlayMusic = new RequestPlayMusic(this);
        mRequestPlayMusic.post();
    }

    /*---------------------------------------发送具体请求-----------------------------------*/

    //发送请求1.请求所有专栏数据
    private void requestOtherPagerDatas() {
        //所有专栏数据
        RequestHomePagerAllColumnist mHomePagerAllColumnist = new RequestHomePagerAllColumnist(this);
        mHomePagerAllColumnist.post();
    }

    //发送请求3.获取全部推荐的今日-攻略数据
    private HomePagerRecommend mTodayHomePagerRecommend;
    public List<HomePagerRecommend.HomePagerRecommendMap> mTodayHomePagerRecommendMap;
    /**
     * The request carries the id stored through SpUtils; a reply or failure for it ends both the
     * loading dialog and the refresh indicator.
     */
    private void requestRecommendDatas() {
        ResultRecommend mResultRecommend = new ResultRecommend(this);
        mResultRecommend.setId(SpUtils.getInstance(getActivity()).getId());
        mResultRecommend.post();
    }

    /**
     * Replies are matched by RequestCode and any other code is ignored; each branch logs the raw
     * reply before parsing it.
     */
    @Override
    public void handleResult(String result, RequestCode code) {
        //根据不同RequestCode处理内容

        if (code == RequestCode.HOMEPAGE_AUTO) {
            //轮播图
            LogUtils.erro("轮播图数据" + result);
            toDealWithAuto(result);
        } else if (code == RequestCode.PLAY_MUSIC) {
            //播放音乐文件
            LogUtils.erro("音乐文件" + result);
            toDealWithMusicFile(result);
        } else if (code == RequestCode.ALLCOLUMNIST) {
            //所有专栏数据
            LogUtils.erro("专栏数据" + result);
            toDealWithAllColumnist(result);
        } else if (code == RequestCode.RECOMMEND) {
            //获取全部推荐
            LogUtils.erro("今日攻略数据返回" + result);
            toDealWithTodayRecommend(result);
        }
    }

    /**
     * Failures of the carousel, music and column requests are only logged, so those sections stay
     * as they were.
     */
    @Override
    public void onFail(RequestCode code, String msg) {
        // A failed recommend request closes the loading dialog and the refresh indicator, as its
        // reply would have.
        LogUtils.erro("错误数据：" + msg);
        if (code == RequestCode.RECOMMEND) {
            mLoadingDialog.dismissLoadingDialog();
            homepage_fragment_refresh.endRefreshing();
        }
    }

    /*--------------------------------具体数据处理，配适界面-------------------------*/
    //自动数据解析，并配适pager
    private void toDealWithAuto(String result) {
        mHomePageAotuData = GsonUtils.jsonToBean(result, HomePageAotuData.class);
        if (mHomePageAotuData.isResult()) {
            //解析完毕，调用适配器
            map = mHomePageAotuData.getMap();
            setAutoScrollAdapter();
        }

    }

    /**
     * A new adapter is built on every call, so a refresh replaces the pages rather than adding to
     * them.
     */
    private void setAutoScrollAdapter() {
        // pageUrls skips entries with an empty icon; onClickposition indexes pageMaps, which
        // keeps the same entries, so a click opens the picture's own item.
        getImageUrls(map);
        mImagePagerAdapter = new ImagePagerAdapter(getActivity(), this);
        mImagePagerAdapter.setNormalData(pageUrls);
        autoscroll_pager.setAdapter(mImagePagerAdapter);

        auto_indicator.setViewPager(autoscroll_pager);
        auto_indicator.setRadius(8f);
        auto_indicator.setOrientation(LinearLayout.HORIZONTAL);
        auto_indicator.setStrokeWidth(8f);
        auto_indicator.setSnap(true);

        // Pages are set to advance every 4000 ms, that is every 4 seconds.
        autoscroll_pager.setInterval(4000L);
        autoscroll_pager.setSlideBorderMode(2);
        autoscroll_pager.setCycle(true);
        autoscroll_pager.setBorderAnimation(true);
        autoscroll_pager.startAutoScroll();
    }

    //音频文件解析配适
    private void toDealWithMusicFile(String result) {
        mMusicFileBean = GsonUtils.jsonToBean(result, MusicFileBean.class);
        if (mMusicFileBean.isResult()) {
            mMusicFileBean_Data = mMusicFileBean.getData();
            //请求成功后才赋值音频文件
            isPlay = 1;
        }
    }

    //所有专栏数据解析配适
    private void toDealWithAllColumnist(String result) {
        mHomePagerAllColumnist = GsonUtils.jsonToBean(result, HomePagerAllColumnist.class);
        if (mHomePagerAllColumnist.isResult()) {
            mHomePagerAllColumnist_Map = mHomePagerAllColumnist.getMap();
            //家长专栏
            setDaidaiColumnAdapter();
        }

    }

    //家长专栏适配
    private void setDaidaiColumnAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homepage_zhuanti_recy.setLayoutManager(linearLayoutManager);
        mHomepageAllColumnistAdapter = new HomepageAllColumnistAdapter(getActivity(), mHomePagerAllColumnist_Map, this);
        homepage_zhuanti_recy.setAdapter(mHomepageAllColumnistAdapter);
    }

    //今日攻略数据解析配适
    private void toDealWithTodayRecommend(String result) {
        mTodayHomePagerRecommend = GsonUtils.jsonToBean(result, HomePagerRecommend.class);
        if (mTodayHomePagerRecommend.isResult()) {
            mTodayHomePagerRecommendMap = mTodayHomePagerRecommend.getMap();
            setToDayRecommendAdapter(mTodayHomePagerRecommendMap);
        } else {
            onFail(RequestCode.RECOMMEND, mTodayHomePagerRecommend.getMessage());
        }
    }

    //今日推荐适配
    private void setToDayRecommendAdapter(final List<HomePagerRecommend.HomePagerRecommendMap> homePagerRecommendMap) {
        mHomepagerStrategyAdapter = new HomepagerStrategyAdapter(getActivity(), homePagerRecommendMap);
        homepage_textlistview.setAdapter(mHomepagerStrategyAdapter);

        homepage_textlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转至攻略界面
                IndexStrategyDetailsUtils.indexStrategyDetails(getActivity(),
                        homePagerRecommendMap.get(position).getDescription(),
                        homePagerRecommendMap.get(position).getId());
            }
        });
        mLoadingDialog.dismissLoadingDialog();
        //结束刷新
        homepage_fragment_refresh.endRefreshing();
    }

    /*------------------------具体调配适器方法------------------*/
    //提取轮播图的url
    private void getImageUrls(List<HomePageAotuData.HomePageAotuData_Map> maps) {
        pageUrls = new ArrayList<>();
        pageMaps = new ArrayList<>();
        for (HomePageAotuData.HomePageAotuData_Map data : maps) {
            if (CommonUtil.notEmpty(data) && CommonUtil.notEmpty(data.getIcon())) {
                String image = data.getIcon();
                pageUrls.add(image);
                pageMaps.add(data);
            }
        }
    }

    /*--------------------------具体点击事件-------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_music_img_static:
                isPlayMusic();
                break;
            default:
                break;
        }
    }

    /**
     * isPlay 1 means the audio is fetched but not loaded, so a press loads the link on a new
     * thread because prepare() in playUrl blocks. onPrepared then starts playback and sets isPlay
     * to 2, and until then isPlay stays 1. After that, isPlayMusic false means playing, so a press
     * pauses; true means paused or finished, so a press resumes.
     */
    private void isPlayMusic() {
        if (isPlay == 1) {
            //首次播放，加载音频地址
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playUrl(mMusicFileBean_Data.getLink());
                }
            }).start();
        } else if (!isPlayMusic) {
            pause();
        } else if (isPlayMusic) {
            play();
        }
    }

    //轮播图图片点击事件
    @Override
    public void onClickposition(int index) {
        IndexStrategyDetailsUtils.indexStrategyDetails(getActivity(),
                pageMaps.get(index).getLink(), pageMaps.get(index).getRaidersId());
    }

    //MainActivityFragment外层大scrollview
    @Override
    public void onScrollChanged(SolutionToTheConflictScollView scrollView, int x, int y, int oldx, int oldy) {
        ((MainActivity) getActivity()).setScrollViewY(y);
    }

    //开始下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Shows the dialog again and sends all four requests without checking cached data; the
        // dialog and the indicator close on the strategy reply or its failure.
        LogUtils.erro("下拉刷新");
        mLoadingDialog.showLoadingDialog();
        requestTodayData();
    }

    //开始上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Pull-up sends no request and reports false.
        LogUtils.erro("上拉加载");
        return false;
    }

    /*-----------------------------播放对应的音频文件--------------------*/
    //播放指定地址url
    public void playUrl(String playurl) {
        // Runs on the worker thread started in isPlayMusic. reset() clears any earlier source so a
        // new one can be set, and prepare() blocks until the stream is ready, after which the
        // prepared listener set in init starts playback. Errors are only printed and leave isPlay
        // at 1, so a later press tries again.
        try {
            //初始化MediaPlay
            mediaPlayer.reset();
            //设置网络mp3路径
            mediaPlayer.setDataSource(playurl);
            //缓冲
            mediaPlayer.prepare();
            //设置播放完毕监听
            mediaPlayer.setOnCompletionListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //暂停
    public void pause() {
        // stopAnimation puts the frame-animation drawable back on the button, so the pause icon
        // has to be set after it or the animation frames would stay shown. isPlayMusic true makes
        // the next press call play().
        mediaPlayer.pause();
        stopAnimation();
        homepage_music_img_static.setImageResource(R.drawable.pause_icon);
        isPlayMusic = true;
    }

    //播放
    public void play() {
        // The frame animation is reinstalled and started over the button; isPlayMusic false makes
        // the next press pause.
        mediaPlayer.start();
        startAnimation();
        isPlayMusic = false;
    }

    /**
     * Fires after prepare() completes in playUrl; moving isPlay to 2 stops later presses from
     * loading the link again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //准备播放
        mp.start();
        startAnimation();
        isPlay = 2;
        isPlayMusic = false;
    }

    //播放完毕会调用的方法
    @Override
    public void onCompletion(MediaPlayer mp) {
        // As in pause(), the icon is set after stopAnimation has replaced the drawable;
        // isPlayMusic true lets the next press restart through play().
        stopAnimation();
        homepage_music_img_static.setImageResource(R.drawable.begin_icon);
        isPlayMusic = true;
    }

    //初始化动画
    private void initAnimation() {
        //设置帧动画
        homepage_music_img_static.setImageDrawable(getResources().getDrawable(R.drawable.gif_imageview));
        // The cast requires R.drawable.gif_imageview to be a frame animation. Both startAnimation
        // and stopAnimation reinstall it, so animationDrawable always refers to the drawable
        // currently on the button.
        animationDrawable = (AnimationDrawable) homepage_music_img_static.getDrawable();
    }

    private void startAnimation() {
        initAnimation();
        animationDrawable.start();
    }

    private void stopAnimation() {
        initAnimation();
        animationDrawable.stop();
    }

    @Override
    public void onPause() {
        // Leaving the screen also sets the pause icon and isPlayMusic true, so playback resumes
        // only on a press.
        super.onPause();
        pause();
    }

    @Override
    public void onDestroy() {
        // After release() the player cannot be used again; this fragment creates its player only
        // in onCreate.
        super.onDestroy();
        // 页面销毁时释放播放器
        mediaPlayer.release();
    }

    /**
     * position indexes mHomePagerAllColumnist_Map, the same list given to the column adapter.
     */
    @Override
    public void onColumnItemClick(View view, int position) {
        //跳转至攻略界面
        IndexStrategyDetailsUtils.indexStrategyDetails(getActivity(), mHomePagerAllColumnist_Map.get(position).getLink(),
                mHomePagerAllColumnist_Map.get(position).getRaidersId());
    }

    //请求所有请求数据
    private void requestTodayData() {
        //所有专栏数据
        requestOtherPagerDatas();
        //轮播图
        requestAutoLayout();
        //音频文件
        requestPlayMusicFile();
        //-攻略数据,最后结束动画
        requestRecommendDatas();
    }


}
