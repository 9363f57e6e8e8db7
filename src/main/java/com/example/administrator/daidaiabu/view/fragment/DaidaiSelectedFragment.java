/*
 * Loads type "0" items from the server twenty at a time into a pull-to-refresh ListView, and opens
 * a detail page when one is tapped. findView prepares the dialog and the request object, binds the
 * views and posts page 1; every reply comes back through handleResult or onFail. A first-page
 * reply replaces map and builds a new adapter, while a load-more reply appends to map and notifies
 * the existing adapter. The refresh and load-more callbacks set numPager and ifLoaderMore before
 * each post.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.IndexStrategyDetailsUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.HomePagerRecommend;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestFoundAllraidersHttp;
import com.example.administrator.daidaiabu.view.adapter.HomepagerStrategyAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.List;

//代代精选碎片
public class DaidaiSelectedFragment extends ParentFragment implements IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {
    private ListView project_select_fragment_grid;
    private RequestFoundAllraidersHttp mRequestFoundAllraidersHttp;
    private HomePagerRecommend mFoundAllraiders;
    /**
     * Backing list of the adapter and of the click listener; null until the first successful
     * reply, replaced on a fresh load and grown in place by load-more.
     */
    public List<HomePagerRecommend.HomePagerRecommendMap> map;
    private HomepagerStrategyAdapter mHomepagerStrategyAdapter;
    private BGARefreshLayout rl_listview_refresh;
    private LoadingDialog mLoadingDialog;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int numPager = 1;
    /**
     * Set before each post; tells handleResult and onFail whether the pending request is a
     * load-more.
     */
    private boolean ifLoaderMore = false;

    @Override
    public int getRootViewID() {
        return R.layout.project_jingxuanorzhuanlan_fragment;
    }

    @Override
    public void findView(View rootView) {
        // init must run first because setRequestDataParameter shows mLoadingDialog and posts
        // through mRequestFoundAllraidersHttp.
        init();
        findViewById(rootView);
        setRequestDataParameter();
    }

    private void init() {
        mLoadingDialog = new LoadingDialog(getActivity());
        mRequestFoundAllraidersHttp = new RequestFoundAllraidersHttp(this);
    }

    private void findViewById(View rootView) {
        project_select_fragment_grid = (ListView) rootView.findViewById(R.id.project_select_fragment_grid);
        rl_listview_refresh = (BGARefreshLayout) rootView.findViewById(R.id.rl_listview_refresh);
        rl_listview_refresh.setDelegate(this);
        // The second argument turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        rl_listview_refresh.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * Shows the loading dialog and sends one request for page numPager with 20 items per page; the
     * user id is attached only when CommonUtil.notEmpty accepts it. Type "0" is the only request
     * value that differs from the column fragment.
     */
    private void setRequestDataParameter() {
        mLoadingDialog.showLoadingDialog();
        if (CommonUtil.notEmpty(Integer.valueOf(SpUtils.getInstance(getActivity()).getId()))) {
            mRequestFoundAllraidersHttp.setId(SpUtils.getInstance(getActivity()).getId());
        }
        mRequestFoundAllraidersHttp.setType("0");
        mRequestFoundAllraidersHttp.setNum(numPager);
        mRequestFoundAllraidersHttp.setSize(20);
        mRequestFoundAllraidersHttp.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        // Only FOUND_ALLRAIDERS responses are handled; if isResult is false, the reply is treated
        // as a failure.
        if (code == RequestCode.FOUND_ALLRAIDERS) {
            LogUtils.erro("发现呆呆精选：" + result);
            mFoundAllraiders = GsonUtils.jsonToBean(result, HomePagerRecommend.class);
            if (mFoundAllraiders.isResult()) {
                if (ifLoaderMore) {
                    toDealWithLoadMore();
                } else {
                    map = mFoundAllraiders.getMap();
                    setToDayRecommendAdapter(map);
                }
            } else {
                onFail(code, mFoundAllraiders.getMessage());
            }
        }
    }

    /**
     * An empty page ends paging with a toast and leaves map unchanged; otherwise the items go into
     * the list the adapter already holds, so notifyDataSetChanged is enough to show them.
     */
    private void toDealWithLoadMore() {
        List<HomePagerRecommend.HomePagerRecommendMap> list = mFoundAllraiders.getMap();
        //没有数据了
        if (list.size() == 0) {
            ToastUtils.show(getActivity(), "没有更多了！");
        } else {
            parameterDataSource(list);
            mHomepagerStrategyAdapter.notifyDataSetChanged();
        }
        mLoadingDialog.dismissLoadingDialog();
        rl_listview_refresh.endLoadingMore();
    }

    private void parameterDataSource(List<HomePagerRecommend.HomePagerRecommendMap> list) {
        //数据没有完成，加载更多数据
        for (HomePagerRecommend.HomePagerRecommendMap mapCell : list) {
            map.add(mapCell);
        }
    }

    /**
     * The click listener reads the same list as the adapter, so positions still match after
     * load-more appends. Both end calls are made because a first-page reply can answer either a
     * pull-down or a load-more sent while map was null.
     */
    private void setToDayRecommendAdapter(final List<HomePagerRecommend.HomePagerRecommendMap> homePagerRecommendMap) {
        mHomepagerStrategyAdapter = new HomepagerStrategyAdapter(getActivity(), homePagerRecommendMap);
        project_select_fragment_grid.setAdapter(mHomepagerStrategyAdapter);
        project_select_fragment_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入攻略详情页面
                IndexStrategyDetailsUtils.indexStrategyDetails(getActivity(), homePagerRecommendMap.get(position).getDescription(), homePagerRecommendMap.get(position).getId());
            }
        });
        mLoadingDialog.dismissLoadingDialog();
        rl_listview_refresh.endRefreshing();
        rl_listview_refresh.endLoadingMore();
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // On failure the loading dialog and the refresh or load-more state are ended, and a failed
        // load-more gives its page back so the next pull asks for it again.
        LogUtils.erro("发现呆呆精选错误返回：" + msg);
        mLoadingDialog.dismissLoadingDialog();
        rl_listview_refresh.endRefreshing();
        rl_listview_refresh.endLoadingMore();
        if (ifLoaderMore) {
            // For example, a failed load-more of page 3 puts numPager back to 2, and the next pull
            // raises it to 3 again.
            numPager--;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        ifLoaderMore = false;
        // A pull-down always asks for page 1, and its reply replaces map instead of appending to
        // it.
        numPager = 1;
        setRequestDataParameter();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        // With no list yet (the first load failed), this loads the first page instead.
        ifLoaderMore = map != null;
        if (ifLoaderMore) {
            // For example, after pages 1 and 2 have loaded, numPager becomes 3.
            numPager++;
        }
        setRequestDataParameter();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again when CommonUtil.notEmpty rejects map, such as when no load has succeeded
        // yet; a list that has items is kept.
        if (!CommonUtil.notEmpty(map)) {
            setRequestDataParameter();
        }

    }
}
