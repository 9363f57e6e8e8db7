/*
 * Runs a keyword search over articles and shows the results in a pull-to-refresh list. On start it
 * fetches hot words and turns each one into a tappable tag. A search can be started by a tag tap,
 * by the keyboard's search action or by a pull gesture. Each of these sets numPager and
 * ifLoaderMore and then calls requestSearchData. The answer comes back through handleResult and
 * toDealWithOtherRecommend, which either replace the list or append to it according to
 * ifLoaderMore. The same method switches between the results view and the no-result views. A
 * SEARCH_STRATEGY failure resets the dialog and indicators, and for a load-more it rolls back the
 * page.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.example.administrator.daidaiabu.model.result.HotWordsBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestGetHotWords;
import com.example.administrator.daidaiabu.net.post.RequestOtherAllRaiders;
import com.example.administrator.daidaiabu.view.adapter.HomepagerStrategyAdapter;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.flowlayout.FlowGroupView;
import com.example.administrator.daidaiabu.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleActivity extends AbsActivity implements IResultHandler, BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView search_article_activity_cancle;
    private EditText search_article_activity_edit;
    private RequestOtherAllRaiders mRequestOtherAllRaiders;
    private TextView search_article_activity_novalue;
    private ListView search_article_activity_listview;
    private LoadingDialog mLoadingDialog;
    private HotWordsBean mHotWordsBean;
    private List<HotWordsBean.HotWordsBeanMap> mHotWordsBeanMap;
    private LinearLayout search_novalue_linear;
    private LinearLayout search_article_activity_novalue_layout;
    private String searchKeywords;
    private HomePagerRecommend mOtherHomePagerRecommend;
    /**
     * This list object is also the adapter's data source and the one the item-click listener
     * reads. Load-more pages are appended to it in place, so calling notifyDataSetChanged is
     * enough to show them.
     */
    public List<HomePagerRecommend.HomePagerRecommendMap> mOtherHomePagerRecommendMap;
    private HomepagerStrategyAdapter mHomepagerStrategyAdapter;
    private BGARefreshLayout search_article_activity_refresh;
    /**
     * This is the 1-based page number sent as num. A new search or a refresh puts it back to 1.
     * Each load-more raises it by one, and onFail lowers it again if that load-more fails.
     */
    private int numPager = 1; // 下拉刷新/上拉加载
    private FlowGroupView search_article_activity_cancle_flow;
    /**
     * This flag tells toDealWithOtherRecommend whether a successful response adds to the current
     * list (true) or replaces it with a new adapter (false). It must be set before each request.
     */
    private boolean ifLoaderMore = false; //上拉加载/下拉刷新

    @Override
    public int getRootViewID() {
        return R.layout.search_article_activity;
    }

    @Override
    public Context getCurrentContext() {
        return SearchArticleActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViewById();
        cancleOnClickListener();
        requestHotWords();
        listeningToEditTextSearch();
    }

    private void init() {
        mLoadingDialog = new LoadingDialog(getCurrentContext());
        mRequestOtherAllRaiders = new RequestOtherAllRaiders(this);
    }

    private void findViewById() {
        search_article_activity_cancle_flow = (FlowGroupView) findViewById(R.id.search_article_activity_cancle_flow);
        search_article_activity_edit = (EditText) findViewById(R.id.search_article_activity_edit);
        search_article_activity_cancle = (TextView) findViewById(R.id.search_article_activity_cancle);
        search_article_activity_novalue_layout = (LinearLayout) findViewById(R.id.search_article_activity_novalue_layout);
        search_article_activity_novalue = (TextView) findViewById(R.id.search_article_activity_novalue);
        search_article_activity_listview = (ListView) findViewById(R.id.search_article_activity_listview);
        search_novalue_linear = (LinearLayout) findViewById(R.id.search_novalue_linear);
        search_article_activity_refresh = (BGARefreshLayout) findViewById(R.id.search_article_activity_refresh);
        // Pull-down and pull-up gestures are routed to the two BGARefreshLayout callbacks at the
        // end of this class.
        search_article_activity_refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getCurrentContext(), true);
        search_article_activity_refresh.setRefreshViewHolder(refreshViewHolder);
    }

    private void cancleOnClickListener() {
        search_article_activity_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the keyword and the text box and goes back to the idle hot-word
                // layout. Both the results list and the no-result message are hidden.
                mOtherHomePagerRecommendMap = new ArrayList<>();
                ifLoaderMore = false;
                searchKeywords = "";
                search_article_activity_edit.setText("");
                search_article_activity_novalue_layout.setVisibility(View.VISIBLE);
                search_article_activity_refresh.setVisibility(View.GONE);
                search_novalue_linear.setVisibility(View.GONE);
            }
        });
    }

    private void requestHotWords() {
        RequestGetHotWords mRequestGetHotWords = new RequestGetHotWords(this);
        mRequestGetHotWords.post();
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        // Each hot word returned with a true result becomes one tag in the flow layout. When the
        // result is false, no tags are added.
        if (code == RequestCode.HOT_WORDS) {
            LogUtils.erro("热词返回：" + result);
            mHotWordsBean = GsonUtils.jsonToBean(result, HotWordsBean.class);
            if (mHotWordsBean.isResult()) {
                mHotWordsBeanMap = mHotWordsBean.getMap();
                for (HotWordsBean.HotWordsBeanMap map : mHotWordsBeanMap) {
                    addTextView(map.getWord(), search_article_activity_cancle_flow);
                }
            }
        } else if (code == RequestCode.SEARCH_STRATEGY) {
            LogUtils.erro("搜索关键字攻略数据返回" + result);
            toDealWithOtherRecommend(result);
        }
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        LogUtils.erro("获取热词错误返回：" + msg);
        // A failed search closes the dialog and both indicators; a failed load-more gives its
        // page back so the next pull asks for it again.
        if (code == RequestCode.SEARCH_STRATEGY) {
            mLoadingDialog.dismissLoadingDialog();
            search_article_activity_refresh.endRefreshing();
            search_article_activity_refresh.endLoadingMore();
            if (ifLoaderMore) {
                numPager--;
            }
        }
    }


    private void toDealWithOtherRecommend(String result) {
        mOtherHomePagerRecommend = GsonUtils.jsonToBean(result, HomePagerRecommend.class);
        // A false result is handed to onFail with the server message, so it gets the same cleanup
        // as a network failure, including the page rollback for a load-more.
        if (mOtherHomePagerRecommend.isResult()) {
            if (ifLoaderMore) { //上拉加载
                toDealWithLoadMore();
            } else { //否则下拉刷新
                mOtherHomePagerRecommendMap = mOtherHomePagerRecommend.getMap();
                setToDayRecommendAdapter(mOtherHomePagerRecommendMap);
            }
            // The check is made on the whole accumulated list, not on the latest page. For
            // example, if page 1 brought 20 items and page 2 brings none, the list still holds 20,
            // so the results stay visible.
            if (CommonUtil.notEmpty(mOtherHomePagerRecommendMap)) {
                search_article_activity_novalue_layout.setVisibility(View.GONE);
                search_novalue_linear.setVisibility(View.GONE);
                search_article_activity_refresh.setVisibility(View.VISIBLE);
            } else {
                // The adapter paths dismiss the dialog themselves, so only this branch, with an
                // empty first page, has to dismiss it here. It then shows the no-result text built
                // from the current keyword.
                mLoadingDialog.dismissLoadingDialog();
                search_article_activity_novalue_layout.setVisibility(View.VISIBLE);
                search_article_activity_refresh.setVisibility(View.GONE);
                search_novalue_linear.setVisibility(View.VISIBLE);
                search_article_activity_novalue.setText("呆呆酱下次带你找“" + searchKeywords + "”");
            }
        } else {
            onFail(RequestCode.SEARCH_STRATEGY, mOtherHomePagerRecommend.getMessage());
        }
    }

    private void toDealWithLoadMore() {
        // An empty page only shows a "no more" toast and leaves the list as it is. A non-empty
        // page is appended and the adapter is notified. In both cases the dialog and the load-more
        // indicator are closed afterwards.
        List<HomePagerRecommend.HomePagerRecommendMap> list = mOtherHomePagerRecommend.getMap();
        if (list.size() == 0) {
            ToastUtils.show(getCurrentContext(), "没有更多了！");
        } else {
            parameterDataSource(list);
            mHomepagerStrategyAdapter.notifyDataSetChanged();
        }
        mLoadingDialog.dismissLoadingDialog();
        search_article_activity_refresh.endLoadingMore();
    }

    /**
     * Items are added one by one to the list the adapter already holds. That list must therefore
     * be the one set on the last replacing load.
     */
    private void parameterDataSource(List<HomePagerRecommend.HomePagerRecommendMap> list) {
        for (HomePagerRecommend.HomePagerRecommendMap item : list) {
            mOtherHomePagerRecommendMap.add(item);
        }
    }

    /**
     * A new adapter is built around the given list for each fresh search or refresh. Because the
     * click listener captures the same list, rows added later by load-more can also be opened.
     */
    private void setToDayRecommendAdapter(final List<HomePagerRecommend.HomePagerRecommendMap> homePagerRecommendMap) {
        mHomepagerStrategyAdapter = new HomepagerStrategyAdapter(getCurrentContext(), homePagerRecommendMap);
        search_article_activity_listview.setAdapter(mHomepagerStrategyAdapter);
        search_article_activity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the captured list. Its description and id
                // are passed on to open the article details.
                IndexStrategyDetailsUtils.indexStrategyDetails(getCurrentContext(), homePagerRecommendMap.get(position).getDescription(), homePagerRecommendMap.get(position).getId());
            }
        });
        // Both indicators are ended because a replacing load can be started either by the refresh
        // gesture or by a search typed or tapped while nothing is pulling.
        mLoadingDialog.dismissLoadingDialog();
        search_article_activity_refresh.endRefreshing();
        search_article_activity_refresh.endLoadingMore();
    }

    private void listeningToEditTextSearch() {
        search_article_activity_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Any other action returns false, so
                // the editor keeps its default behaviour for it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden only when the input method reports it is active,
                    // so the results are not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    searchKeywords = search_article_activity_edit.getText().toString();
                    if (CommonUtil.notEmpty(searchKeywords)) {
                        // A typed search always starts over, at page 1, replacing any earlier
                        // results. An empty keyword only shows a toast and sends no request.
                        ifLoaderMore = false;
                        numPager = 1;
                        requestSearchData(searchKeywords);
                    } else {
                        ToastUtils.show(getCurrentContext(), "请输入要搜素的关键词！");
                    }
                    // The action is reported as handled even when the keyword was empty, so the
                    // editor takes no further action of its own.
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void requestSearchData(String value) {
        mLoadingDialog.showLoadingDialog();
        // The request carries the stored user id, the current page number, a fixed page size of 20
        // and the keyword as tags. The loading dialog stays up until a response or failure path
        // dismisses it.
        mRequestOtherAllRaiders.setUid(SpUtils.getInstance(getCurrentContext()).getId());//用户ID
        mRequestOtherAllRaiders.setNum(numPager);
        mRequestOtherAllRaiders.setSize(20);
        mRequestOtherAllRaiders.setTags(value);
        mRequestOtherAllRaiders.post();
    }

    private void addTextView(String text, FlowGroupView view) {
        TextView mTextView = new TextView(getCurrentContext());
        ViewGroup.MarginLayoutParams ll = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins and padding are given in pixels. setTextSize(14) uses scaled pixels (sp), which
        // is the default unit of the single-argument form.
        ll.setMargins(15, 15, 15, 15);
        mTextView.setLayoutParams(ll);
        mTextView.setBackgroundResource(R.drawable.search_background); //设圆角
        mTextView.setText(text);
        mTextView.setTextSize(14);
        mTextView.setPadding(15, 10, 15, 10);
        initEvents(mTextView);
        view.addView(mTextView);
        // The tag is added after its layout params are set, and the flow layout is asked to lay
        // out again so the new tag gets placed.
        view.requestLayout();
    }

    private void initEvents(final TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a tag starts a fresh page-1 search for that word. It copies the word
                // into the edit box and into searchKeywords, so later refresh and load-more
                // gestures reuse it.
                mOtherHomePagerRecommendMap = new ArrayList<>();
                LogUtils.erro("点击的item：" + tv.getText().toString());
                ifLoaderMore = false;
                numPager = 1;
                searchKeywords = tv.getText().toString();
                search_article_activity_edit.setText(tv.getText().toString());
                requestSearchData(tv.getText().toString());
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        LogUtils.erro("下拉刷新");
        // A pull-down runs the last stored keyword again from page 1 and replaces the list.
        ifLoaderMore = false;
        numPager = 1;
        requestSearchData(searchKeywords);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        LogUtils.erro("上拉加载");
        ifLoaderMore = true;
        // The page is raised before the request is sent. For example, with page 1 showing, a
        // pull-up asks for num=2. If that fails, onFail puts numPager back to 1.
        numPager++;
        requestSearchData(searchKeywords);
        // Returning true lets the layout go on showing its load-more state until endLoadingMore is
        // called in toDealWithLoadMore, setToDayRecommendAdapter or onFail.
        return true;
    }
}
