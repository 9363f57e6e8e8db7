/*
 * Shows the comments for one item, whose id comes in the "ID" intent extra, and lets the user post
 * a new comment. onCreate reads the id, binds the views and requests the first page of comments.
 * Replies to both the list fetch and the post come back through handleResult, which routes them by
 * RequestCode. A successful post clears the input box and fetches the list again, and each loaded
 * list replaces the adapter. The Id field is read by both the list request and the post request.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.CommentsBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestDisCussHttp;
import com.example.administrator.daidaiabu.net.post.RequestGetDiscussDataHttp;
import com.example.administrator.daidaiabu.view.adapter.CommentsListAdapter;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

import java.util.List;

/**
 * 评论一条新闻
 * 
 */
public class CommentsActivity extends AbsActivity implements
		View.OnClickListener, IResultHandler {
	/** 评论列表 */
	private ListView comments_list;
	/** 输入框 */
	private EditText comments_txt;
	/** 发送评论 */
	private TextView send_comments;
	/** 评论实体 */
	private BaseBean commentsBean;
	/** 评论列表实体 */
	private CommentsBean mCommentsBean;
	/** 评论列表中map集合 */
	private List<CommentsBean.CommentsBeanMap> map;
	/** 评论列表适配器 */
	private CommentsListAdapter mCommentsListAdapter;
	/** 获取传递参数 */
	Bundle bundle = new Bundle();
	/**
	 * Trimmed text from the input box, refreshed by getContent just before each send.
	 */
	private String content;
	/**
	 * Item id from the "ID" extra, sent with both the list request and the post request.
	 */
	private String Id;

	@Override
	public int getRootViewID() {
		return R.layout.comments_activity;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs first because the list request at the end of onCreate reads Id, and views are
		// bound before that request so its reply can fill comments_list.
		init();
		findViewById();
		setOnClickListenerMethod();
		requetsGetCommentsData();
	}

	private void init() {
		bundle = getIntent().getExtras();
		// The launching intent must carry extras, because getExtras returns null when there are
		// none and this call would then throw.
		Id = bundle.getString("ID");
	}

	private void findViewById() {
		comments_list = (ListView) findViewById(R.id.comments_list);
		comments_txt = (EditText) findViewById(R.id.comments_txt);
		send_comments = (TextView) findViewById(R.id.send_comments);
	}

	private void setOnClickListenerMethod() {
		send_comments.setOnClickListener(this);
	}

	/** 获取评论列表请求 */
	private void requetsGetCommentsData() {
		RequestGetDiscussDataHttp mRequestGetDiscussDataHttp = new RequestGetDiscussDataHttp(
				this);
		mRequestGetDiscussDataHttp.setId(Id);
		// Always asks for page 1 with 10 entries, so only the first ten comments are shown, and
		// each refetch after posting reloads that same page.
		mRequestGetDiscussDataHttp.setNum(1);
		mRequestGetDiscussDataHttp.setSize(10);
		mRequestGetDiscussDataHttp.post();
	}

	@Override
	public void handleResult(String result, RequestCode code) {
		// One handler serves both requests: DISCUSS is the reply to posting a comment, and
		// GET_DISCUSS is the reply to loading the list.
		if (code == RequestCode.DISCUSS) {
			LogUtils.erro("评论内容返回：" + result);
			toDealWithCommetns(result);
		} else if (code == RequestCode.GET_DISCUSS) {
			LogUtils.erro("获取评论内容：" + result);
			toDealWithCommentsList(result);
		}
	}

	@Override
	public void onFail(RequestCode code, String msg) {
		LogUtils.erro("评论页面错误返回！");
	}

	/** 评论返回 */
	private void toDealWithCommetns(String result) {
		// The reply is parsed only for its result flag; the posted comment is not read back from
		// it.
		commentsBean = GsonUtils.jsonToBean(result, BaseBean.class);
		if (commentsBean.isResult()) {
			comments_txt.setText("");
			// Reloads the list so that the new comment appears, which in turn rebuilds the
			// adapter.
			requetsGetCommentsData();
		} else {
			ToastUtils.show(getCurrentContext(), "评论失败！");
		}
	}

	/** 获取评论列表 */
	private void toDealWithCommentsList(String result) {
		mCommentsBean = GsonUtils.jsonToBean(result, CommentsBean.class);
		// When the flag is false, the current list stays on screen and nothing is reported.
		if (mCommentsBean.isResult()) {
			map = mCommentsBean.getMap();
			setAdapter();
		}
	}

	private void setAdapter() {
		// A new adapter is created for every load, so the fetched page replaces the old rows
		// instead of being added to them.
		mCommentsListAdapter = new CommentsListAdapter(getCurrentContext(), map);
		comments_list.setAdapter(mCommentsListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_comments:
			LogUtils.erro("发送评论");
			sendComments();
			break;
		}
	}

	private void sendComments() {
		getContent();
		// The text was trimmed first, so input made only of spaces reaches this check as an empty
		// string.
		if (CommonUtil.notEmpty(content)) {
			requestComments();
		} else {
			ToastUtils.show(getCurrentContext(), "请输入评论内容！");
		}
	}

	/** 请求评论 */
	private void requestComments() {
		RequestDisCussHttp mRequestDisCussHttp = new RequestDisCussHttp(this);
		// The user id and token come from the stored session in SpUtils and are sent together with
		// the item id and the text.
		mRequestDisCussHttp.setUid(SpUtils.getInstance(getCurrentContext())
				.getId());
		mRequestDisCussHttp.setToken(SpUtils.getInstance(getCurrentContext())
				.getToken());
		mRequestDisCussHttp.setId(Id);
		mRequestDisCussHttp.setContent(content);
		mRequestDisCussHttp.post();
	}

	private void getContent() {
		content = comments_txt.getText().toString().trim();
	}
}
