/*
 * Shows the user's coin records in a ListView, 20 per page, with pull-to-refresh and load-more
 * from BGARefreshLayout. Every load goes through requestData, which reuses one RequestDBRecord
 * with the current page number numPager. The flag ifLoaderMore, set before each request, tells
 * handleResult whether the reply replaces the list with a new adapter or is appended to the shown
 * one. onFail closes the dialog and both indicators and, for a load-more, steps the page back.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.CoinRecordBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestDBRecord;
import com.example.administrator.daidaiabu.view.adapter.CoinRecordAdapter;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.List;

public class CoinRecordActivity extends AbsActivity implements IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView coinrecord_activity_list;
    private BGARefreshLayout coinrecord_activity_refresh;

    private LoadingDialog mLoadingDialog;
    /**
     * Built once in init and reused for every page; only its page number changes between calls.
     */
    private RequestDBRecord mRequestDBRecord;

    private CoinRecordAdapter mCoinRecordAdapter;

    /**
     * 1-based page to request next; refresh sets it to 1 and load-more adds 1, e.g. with pages 1
     * and 2 loaded the next pull-up asks for page 3.
     */
    private int numPager = 1;
    /**
     * True while a load-more reply is expected; handleResult appends only when it is set.
     */
    private boolean ifLoaderMore = false;

    private CoinRecordBean mCoinRecordBean;
    /**
     * The list given to the adapter, appended to on load-more and replaced on refresh; null until
     * the first successful load.
     */
    private List<CoinRecordBean.CoinRecordBBeanMap> map;

    @Override
    public int getRootViewID() {
        return R.layout.coinrecord_activity;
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
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            //增加 Flag: FLAG_TRANSLUCENT_STATUS
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mLoadingDialog = new LoadingDialog(getCurrentContext());
        mRequestDBRecord = new RequestDBRecord(this);
    }

    private void findViewById() {
        coinrecord_activity_list = (ListView) findViewById(R.id.coinrecord_activity_list);
        coinrecord_activity_refresh = (BGARefreshLayout) findViewById(R.id.coinrecord_activity_refresh);
        coinrecord_activity_refresh.setDelegate(this);
        // The activity is the refresh delegate, so pulls reach the two onBGARefreshLayout
        // callbacks below.
        coinrecord_activity_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getCurrentContext(), true));
    }

    private void requestData() {
        // The dialog shown here is dismissed by setAdapter, toDealWithLoadMore or onFail.
        mLoadingDialog.showLoadingDialog();
        mRequestDBRecord.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestDBRecord.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestDBRecord.setNum(numPager);
        mRequestDBRecord.setSize(20);
        mRequestDBRecord.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        if (code == RequestCode.GETDBRECORD) {
            LogUtils.erro("获取呆币记录数据：" + result);
            mCoinRecordBean = GsonUtils.jsonToBean(result, CoinRecordBean.class);
            // A reply whose isResult is false goes to onFail with the server's message, so the
            // same cleanup runs as for a network error.
            if (mCoinRecordBean.isResult()) {
                if (ifLoaderMore) {
                    toDealWithLoadMore();
                } else {
                    map = mCoinRecordBean.getMap();
                    setAdapter(map);
                }
            } else {
                onFail(code, mCoinRecordBean.getMessage());
            }
        }
    }

    /**
     * 处理加载更多
     */
    private void toDealWithLoadMore() {
        List<CoinRecordBean.CoinRecordBBeanMap> list = mCoinRecordBean.getMap();
        // An empty page means there are no more records: a toast is shown and the list is left
        // unchanged.
        if (list.size() == 0) {
            ToastUtils.show(getCurrentContext(), "没有更多了！");
        } else {
            parameterDataSource(list);
            mCoinRecordAdapter.notifyDataSetChanged();
        }
        mLoadingDialog.dismissLoadingDialog();
        coinrecord_activity_refresh.endLoadingMore();
    }

    /**
     * 追加呆币记录数据源
     *
     * @param list
     */
    private void parameterDataSource(List<CoinRecordBean.CoinRecordBBeanMap> list) {
        for (CoinRecordBean.CoinRecordBBeanMap item : list) {
            // Items are appended to map, the list handed to the adapter in setAdapter, and
            // notifyDataSetChanged then redraws it.
            map.add(item);
        }
    }

    private void setAdapter(List<CoinRecordBean.CoinRecordBBeanMap> map) {
        // A fresh adapter replaces the old one on every non-append load; both indicators are ended
        // because a refresh or a load-more with no list yet may have started this load.
        mCoinRecordAdapter = new CoinRecordAdapter(getCurrentContext(), map);
        coinrecord_activity_list.setAdapter(mCoinRecordAdapter);
        mLoadingDialog.dismissLoadingDialog();
        coinrecord_activity_refresh.endRefreshing();
        coinrecord_activity_refresh.endLoadingMore();
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // On failure the loading dialog and the refresh indicators are dismissed, and a failed
        // load-more gives its page back so the next pull asks for it again.
        LogUtils.erro("获取呆币记录错误返回：" + msg);
        mLoadingDialog.dismissLoadingDialog();
        coinrecord_activity_refresh.endRefreshing();
        coinrecord_activity_refresh.endLoadingMore();
        if (ifLoaderMore) {
            numPager--;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        // Back to page 1 as a replacing load, so handleResult builds a new adapter from the reply.
        ifLoaderMore = false;
        numPager = 1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // With no list yet (the first load failed), this loads the first page instead.
        ifLoaderMore = map != null;
        if (ifLoaderMore) {
            numPager++;
        }
        requestData();
        return true;
    }
}
