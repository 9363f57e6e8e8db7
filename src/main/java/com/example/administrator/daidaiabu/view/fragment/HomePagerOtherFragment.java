/*
 * Gives ParentFragment a layout id and a findView setup step for the other home tabs. Setup opens
 * a loading dialog and looks up the refresh layout, its scroll view and the strategy list. It also
 * forwards vertical scroll offsets to MainActivity, and mergeAllBabyDatas appends items to the
 * held list.
 */
package com.example.administrator.daidaiabu.view.fragment;

import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.HomePagerRecommend;
import com.example.administrator.daidaiabu.net.post.RequestOtherAllRaiders;
import com.example.administrator.daidaiabu.view.activity.MainActivity;
import com.example.administrator.daidaiabu.view.adapter.HomepagerStrategyAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;
import com.example.administrator.daidaiabu.view.widget.listview.TextListView;
import com.example.administrator.daidaiabu.view.widget.scrollview.SolutionToTheConflictScollView;
import com.example.administrator.daidaiabu.view.widget.scrollview.interfaces.ScrollViewListener;

import java.util.List;

/**
 * 所有片区数据
 */

public class HomePagerOtherFragment extends ParentFragment implements  ScrollViewListener {

    //全局变量loadingDialog
    public LoadingDialog mLoadingDialog;

    public BGARefreshLayout homepager_other_fragment_refresh;
    public SolutionToTheConflictScollView homepager_other_fragment_refresh_scrollview;

    public TextListView homepager_other_fragment_refresh_textlistview;
    public HomepagerStrategyAdapter mHomepagerStrategyAdapter;

    public HomePagerRecommend mOtherHomePagerRecommend;
    public List<HomePagerRecommend.HomePagerRecommendMap> mOtherHomePagerRecommendMap;
	
    public RequestOtherAllRaiders mRequestOtherAllRaiders;
	
    
    //固定返回试图
    @Override
    public int getRootViewID() {
        return R.layout.homepager_other_fragment;
    }

    @Override
    public void findView(View rootView) {
    	// The dialog is shown before the views are looked up and the listener is set.
    	mLoadingDialog = new LoadingDialog(getActivity());
    	mLoadingDialog.showLoadingDialog();
    	
        //初始化布局
        findViewById(rootView);
        //设置监听
        listener();
        //具体实现
        init();
    }

    /**
     * Looks up the three views in the inflated root; listener() uses the scroll view found here,
     * hence the order in findView.
     */
    private void findViewById(View v) {
        homepager_other_fragment_refresh = (BGARefreshLayout) v.findViewById(R.id.homepager_other_fragment_refresh);
        homepager_other_fragment_refresh_scrollview = (SolutionToTheConflictScollView) v.findViewById(R.id.homepager_other_fragment_refresh_scrollview);
        homepager_other_fragment_refresh_textlistview = (TextListView) v.findViewById(R.id.homepager_other_fragment_refresh_textlistview);
    }


    private void listener() {
        //滚动监听

        homepager_other_fragment_refresh_scrollview.setScrollViewListener(this);
    }

    /*
     * 设置各个具体的布局
     */
    public void init() {
    	
    }

    //合并数据到列表
    public void mergeAllBabyDatas(List<HomePagerRecommend.HomePagerRecommendMap> list) {
        for (HomePagerRecommend.HomePagerRecommendMap mt : list) {
            mOtherHomePagerRecommendMap.add(mt);
        }
    }

    /**
     * Passes the vertical offset y to MainActivity; the cast requires the host activity to be
     * MainActivity.
     */
    @Override
    public void onScrollChanged(SolutionToTheConflictScollView scrollView, int x, int y, int oldx, int oldy) {
        ((MainActivity)getActivity()).setScrollViewY(y);
    }


}
