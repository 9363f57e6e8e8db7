/*
 * A fragment that lists article columns in a horizontal strip and categories in a four-column
 * grid, both fetched with RequestClassificationColumn. findView binds the views, wires the search
 * icon and sends both requests: type "0" tagged CLASSIFICATION_COLUMN and type "1" tagged
 * CLASSIFICATION_CLASSIFICATION. handleResult tells the replies apart by that tag, parses each
 * into its own bean and list, and builds that list's adapter. Clicking an item in either list
 * opens ArticleColumnListActivity with the item's name as its title, and onResume sends again any
 * request whose list is still empty.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpaceItemDecoration;
import com.example.administrator.daidaiabu.model.result.HomePagerAllClassificationBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestClassificationColumn;
import com.example.administrator.daidaiabu.view.adapter.ClassificationDaiDaiAdapter;
import com.example.administrator.daidaiabu.view.adapter.ClassificationDaidaiColumnAdapter;
import com.example.administrator.daidaiabu.view.core.ParentFragment;

import java.util.List;

public class ClassificationActivity extends ParentFragment implements IResultHandler,
        ClassificationDaidaiColumnAdapter.ClassificationDaidaiColumnAdapterOnItemClickLitener,
        ClassificationDaiDaiAdapter.ClassificationDaiDaiAdapterOnItemClickLitener {
    private ImageView classification_activity_search_img;
    private RecyclerView classification_daidaicolumn_recy;
    private RecyclerView classification_recy;
    /**
     * Each list is set only from a successful reply and stays null until then; onResume and the
     * click handlers read them.
     */
    private HomePagerAllClassificationBean mClassificationColumnBean;
    private List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationColumnBeanMap;
    private HomePagerAllClassificationBean mClassificationBean;
    private List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationBeanMap;
    private ClassificationDaiDaiAdapter mClassificationDaiDaiAdapter;
    private ClassificationDaidaiColumnAdapter mClassificationDaidaiColumnAdapter;

    @Override
    public int getRootViewID() {
        return R.layout.classification_activity;
    }

    @Override
    public void findView(View rootView) {
        // Views are bound first because the search wiring and the adapters built from the replies
        // use them.
        findViewById(rootView);

        //初始化搜索栏目
        indexSearchActivity();
        //请求呆呆专栏数据
        requestClassificationColumnData();
        //请求分类数据
        requestClassificationData();
    }

    private void findViewById(View v) {
        classification_activity_search_img = (ImageView) v.findViewById(R.id.classification_activity_search_img);
        classification_daidaicolumn_recy = (RecyclerView) v.findViewById(R.id.classification_daidaicolumn_recy);
        classification_recy = (RecyclerView) v.findViewById(R.id.classification_recy);
    }

    /**
     * 初始化搜索栏目
     */
    private void indexSearchActivity(){
        // The search icon opens SearchArticleActivity with no extras.
        classification_activity_search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchArticleActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取呆呆专栏数据
     */
    private void requestClassificationColumnData(){
        // The two requests differ only in type and request code; the code is what routes each
        // reply in handleResult.
        RequestClassificationColumn mRequestClassificationColumn = new RequestClassificationColumn(this, RequestCode.CLASSIFICATION_COLUMN);
        mRequestClassificationColumn.setType("0");
        mRequestClassificationColumn.post();
    }

    /**
     *获取分类数据
     */
    private void requestClassificationData(){
        RequestClassificationColumn mRequestClassification=new RequestClassificationColumn(this,RequestCode.CLASSIFICATION_CLASSIFICATION);
        mRequestClassification.setType("1");
        mRequestClassification.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        if (code == RequestCode.CLASSIFICATION_COLUMN) {
            LogUtils.erro("呆呆专栏数据：" + result);
            toDealWithColumnData(result);
        } else if (code == RequestCode.CLASSIFICATION_CLASSIFICATION) {
            LogUtils.erro("分类数据：" + result);
            toDealWithClassification(result);
        }
    }

    /**
     * 处理呆呆专栏数据
     * @param result
     */
    private void toDealWithColumnData(String result) {
        // A reply whose isResult is false is dropped with no message: the list keeps its old
        // value, so if it is still empty onResume asks for it again.
        mClassificationColumnBean = GsonUtils.jsonToBean(result, HomePagerAllClassificationBean.class);
        if (mClassificationColumnBean.isResult()) {
            mClassificationColumnBeanMap = mClassificationColumnBean.getMap();
            setColumnAdapter();
        }
    }

    /**
     *设置呆呆专栏适配器
     */
    private void setColumnAdapter() {
        // A new horizontal layout manager and adapter are made on every successful reply,
        // replacing any earlier ones on the strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classification_daidaicolumn_recy.setLayoutManager(linearLayoutManager);
        mClassificationDaidaiColumnAdapter = new ClassificationDaidaiColumnAdapter(getActivity(), mClassificationColumnBeanMap, this);
        classification_daidaicolumn_recy.setAdapter(mClassificationDaidaiColumnAdapter);
    }

    /**
     *处理分类数据
     * @param result
     */
    private void toDealWithClassification(String result) {
        mClassificationBean = GsonUtils.jsonToBean(result, HomePagerAllClassificationBean.class);
        if (mClassificationBean.isResult()) {
            mClassificationBeanMap = mClassificationBean.getMap();
            setClassificationAdapter();
        }
    }

    /**
     *设置分类适配器
     */
    private void setClassificationAdapter() {
        // The grid has four columns, and the decoration is given the same count so its spacing,
        // the space_size_5 dimension in pixels, lines up with them.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space_size_5);
        // The decoration is added with the first adapter only, so a later reply does not stack
        // extra spacing on the grid.
        if (mClassificationDaiDaiAdapter == null)
            classification_recy.addItemDecoration(new SpaceItemDecoration(4, spacingInPixels, true));
        classification_recy.setLayoutManager(mGridLayoutManager);
        mClassificationDaiDaiAdapter = new ClassificationDaiDaiAdapter(getActivity(), mClassificationBeanMap, this);
        classification_recy.setAdapter(mClassificationDaiDaiAdapter);
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // Failures of either request are only logged; the list stays empty, so the next onResume
        // sends that request again.
        LogUtils.erro("分类页面请求错误返回：" + msg);
    }

    /**
     *分类点击事件
     * @param view
     * @param position
     */
    @Override
    public void onClassificationItemClick(View view, int position) {
        // The position comes from the grid adapter, which was built with mClassificationBeanMap,
        // so it indexes that list; the item's name becomes the title.
        indexArticleColumnListActivity(mClassificationBeanMap.get(position).getName());
    }

    /**
     *呆呆专栏点击事件
     * @param view
     * @param position
     */
    @Override
    public void onColumnItemClick(View view, int position) {
        // Same as the grid click, but indexing mClassificationColumnBeanMap, the list given to the
        // strip's adapter.
        indexArticleColumnListActivity(mClassificationColumnBeanMap.get(position).getName());
    }

    /**
     *跳转到呆呆专栏列表页面
     */
    private void indexArticleColumnListActivity(String title) {
        // Only the title string is passed on, under the key title.
        Intent intentArticleColumnListActivity = new Intent(getActivity(), ArticleColumnListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intentArticleColumnListActivity.putExtras(bundle);
        startActivity(intentArticleColumnListActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each list is requested again only when CommonUtil.notEmpty says it is empty, e.g. after
        // a failed or rejected reply; a list already filled is not reloaded.
        if (!CommonUtil.notEmpty(mClassificationColumnBeanMap)) {
            //请求呆呆专栏数据
            requestClassificationColumnData();
        }
        if (!CommonUtil.notEmpty(mClassificationBeanMap)) {
            //请求分类数据
            requestClassificationData();
        }
    }
}
