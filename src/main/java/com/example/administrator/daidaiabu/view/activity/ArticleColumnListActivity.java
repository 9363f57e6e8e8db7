/*
 * Lists strategies for one category, using the intent's title extra as both the screen title and
 * the request's tag filter. onCreate runs init, findViewById and requestData in that order, so the
 * title and the request object exist before views are bound and the first page is fetched.
 * Responses reach handleResult under SEARCH_STRATEGY: a refresh or first load replaces the
 * adapter, and a load-more appends to the shared list. numPager and ifLoaderMore are shared by the
 * refresh callbacks, requestData and the result handlers.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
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
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 分类/专栏的攻略列表：按传入的"title"作为标签请求，下拉刷新、上拉加载更多
 */
public class ArticleColumnListActivity extends AbsActivity implements IResultHandler,
        BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private TextView article_column_list_activity_back;
    private TextView article_column_list_activity_title;
    private BGARefreshLayout article_column_list_activity_refresh;
    private ListView article_column_list_activity_list;

    private LoadingDialog mLoadingDialog;
    private RequestOtherAllRaiders mRequestOtherAllRaiders;
    private HomepagerStrategyAdapter mHomepagerStrategyAdapter;
    private HomePagerRecommend mHomePagerRecommend;
    /**
     * The list the adapter shows; it is null until the first successful page, and load-more checks
     * that to choose between appending and a first load.
     */
    private List<HomePagerRecommend.HomePagerRecommendMap> map;

    private String titleText;// 标题（分类名）
    /**
     * A 1-based page index sent to the server; it is raised before a load-more request and reset
     * to 1 on pull-to-refresh.
     */
    private int numPager = 1;// 页数
    private boolean ifLoaderMore = false;// 是否加载更多

    @Override
    public int getRootViewID() {
        return R.layout.article_column_list_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViewById();
        requestData();
    }

    private void init() {
        titleText = getIntent().getStringExtra("title");
        mLoadingDialog = new LoadingDialog(getCurrentContext());
        mRequestOtherAllRaiders = new RequestOtherAllRaiders(this);
    }

    private void findViewById() {
        article_column_list_activity_back = (TextView) findViewById(R.id.article_column_list_activity_back);
        article_column_list_activity_title = (TextView) findViewById(R.id.article_column_list_activity_title);
        article_column_list_activity_refresh = (BGARefreshLayout) findViewById(R.id.article_column_list_activity_refresh);
        article_column_list_activity_list = (ListView) findViewById(R.id.article_column_list_activity_list);

        article_column_list_activity_title.setText(titleText);
        article_column_list_activity_back.setOnClickListener(this);
        article_column_list_activity_refresh.setDelegate(this);
        article_column_list_activity_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getCurrentContext(), true));
    }

    /**
     * 请求该分类的攻略
     */
    private void requestData() {
        mLoadingDialog.showLoadingDialog();
        mRequestOtherAllRaiders.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestOtherAllRaiders.setNum(numPager);
        // Pages hold 10 items; the page index is whatever numPager holds when this runs, so
        // callers set it first.
        mRequestOtherAllRaiders.setSize(10);
        mRequestOtherAllRaiders.setTags(titleText);
        mRequestOtherAllRaiders.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        // Only responses for SEARCH_STRATEGY are handled here; other codes are ignored.
        if (code == RequestCode.SEARCH_STRATEGY) {
            LogUtils.erro(titleText + "攻略列表返回：" + result);
            mHomePagerRecommend = GsonUtils.jsonToBean(result, HomePagerRecommend.class);
            if (mHomePagerRecommend.isResult()) {
                // The flag set by the last refresh callback decides whether this page is appended
                // or replaces the list.
                if (ifLoaderMore) {
                    toDealWithLoadMore();
                } else {
                    map = mHomePagerRecommend.getMap();
                    setAdapter(map);
                }
            } else {
                onFail(code, mHomePagerRecommend.getMessage());
            }
        }
    }

    /**
     * 处理加载更多
     */
    private void toDealWithLoadMore() {
        // Reads the page parsed in handleResult, so it must only be called after
        // mHomePagerRecommend is assigned.
        List<HomePagerRecommend.HomePagerRecommendMap> list = mHomePagerRecommend.getMap();
        if (list.size() == 0) {
            ToastUtils.show(getCurrentContext(), "没有更多了！");
        } else {
            // 追加到适配器持有的同一个列表
            map.addAll(list);
            mHomepagerStrategyAdapter.notifyDataSetChanged();
        }
        mLoadingDialog.dismissLoadingDialog();
        article_column_list_activity_refresh.endLoadingMore();
    }

    private void setAdapter(final List<HomePagerRecommend.HomePagerRecommendMap> homePagerRecommendMap) {
        mHomepagerStrategyAdapter = new HomepagerStrategyAdapter(getCurrentContext(), homePagerRecommendMap);
        article_column_list_activity_list.setAdapter(mHomepagerStrategyAdapter);
        // The listener reads the captured list by position; load-more appends into this same list
        // object, so appended rows resolve correctly too.
        article_column_list_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到攻略详情页面
                IndexStrategyDetailsUtils.indexStrategyDetails(getCurrentContext(),
                        homePagerRecommendMap.get(position).getDescription(),
                        homePagerRecommendMap.get(position).getId());
            }
        });
        mLoadingDialog.dismissLoadingDialog();
        // Both refresh and load-more are ended because this can be reached from either a
        // pull-to-refresh or a load-more made before any list existed.
        article_column_list_activity_refresh.endRefreshing();
        article_column_list_activity_refresh.endLoadingMore();
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        LogUtils.erro(titleText + "攻略列表错误返回：" + msg);
        mLoadingDialog.dismissLoadingDialog();
        article_column_list_activity_refresh.endRefreshing();
        article_column_list_activity_refresh.endLoadingMore();
        // 加载更多失败时退回页数，下次还要这一页
        if (ifLoaderMore) {
            // Example: page 1 is shown and a pull up sets numPager to 2; if that fails, it goes
            // back to 1, so the next pull up asks for page 2 again. A server result marked failed
            // also lands here through handleResult.
            numPager--;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        // A refresh always starts over at page 1 and replaces the adapter.
        numPager = 1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // 还没有列表（首次加载失败）时改为加载第一页
        ifLoaderMore = map != null;
        if (ifLoaderMore) {
            numPager++;
        }
        requestData();
        // Returning true keeps the layout in its loading-more state until endLoadingMore is called
        // from toDealWithLoadMore, setAdapter or onFail.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_column_list_activity_back:
                finish();
                break;
        }
    }
}
