/*
 * Hosts two child fragments in the project_fragment container and switches between them with a
 * two-button title radio group. putFragments supplies them in order, selected at index 0 and
 * column at index 1, and getDefaultIndex picks index 0 to start. The radio listener maps the left
 * button to index 0 and the right button to index 1 through switchPage. The search icon opens the
 * article search screen.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsFragment;
import com.example.administrator.daidaiabu.view.core.IPage;
import com.example.administrator.daidaiabu.view.core.ParentFragment;
import com.example.administrator.daidaiabu.view.fragment.DaidaiColumnFragment;
import com.example.administrator.daidaiabu.view.fragment.DaidaiSelectedFragment;

import java.util.ArrayList;

public class ProjectActivity extends AbsFragment implements IPage{

	private RadioGroup project_title_group = null;
	// 获取当前选中状态的index
	private int currIndex;
	// 搜索按钮
	private ImageView project_search ;
	
	private DaidaiSelectedFragment mDaidaiSelectedFragment;
	private DaidaiColumnFragment mDaidaiColumnFragment;
	
	@Override
	public int getRootViewID() {
		return R.layout.project_activity;
	}

	@Override
	public void findView(View rootView) {
		findViewById(rootView);
		
		indexSearchActivity();
	}

	/**
	 * 找控件
	 */
	private void findViewById(View v) {
		project_title_group = (RadioGroup) v.findViewById(R.id.project_title_group);
		project_search = (ImageView) v.findViewById(R.id.project_search);
		// Starts on the left button, which matches default index 0, so re-checking it causes no
		// switch.
		currIndex = R.id.project_title_radiobtn_left;
		// 切换选项监听器
		project_title_group.setOnCheckedChangeListener(new MyRadioCheckedListener());
	}

	/**
	 * 跳转到搜索界面
	 */
	private void indexSearchActivity() {
		project_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当处于搜索攻略时跳转到搜索攻略去
				Intent intent=new Intent(getActivity(),SearchArticleActivity.class);
				// Started from this fragment, not through getActivity().
				startActivity(intent);  
			}
		});
		
	}

	@Override
	public Activity getCurrentActivity() {
		return getActivity();
	}

	@Override
	public void putFragments(ArrayList<ParentFragment> fragments) {
		// New fragment instances are made on each call, and the order they are added fixes their
		// indices for switchPage.
		mDaidaiSelectedFragment = new DaidaiSelectedFragment();
		mDaidaiColumnFragment = new DaidaiColumnFragment();
		
		fragments.add(mDaidaiSelectedFragment);
		fragments.add(mDaidaiColumnFragment);
	}

	@Override
	public IPage getIPage() {
		return this;
	}

	@Override
	public int getDefaultIndex() {
		// Index 0 is the selected fragment, the first one added in putFragments.
		return  0;
	}

	@Override
	public int getHolderID() {
		// Layout id of the container the child fragments are placed in.
		return R.id.project_fragment;
	}

	/**
	 * 切换选项监听器内部类
	 */
	private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (currIndex != checkedId) {
				switch (checkedId) {
				// 分别在这里区分各个页面切换
				case R.id.project_title_radiobtn_left:

					// Index 0 is the selected fragment, matching the order in putFragments.
					switchPage(0);
					
					currIndex = checkedId;
					break;

				case R.id.project_title_radiobtn_right:

					// Index 1 is the column fragment, the second one added in putFragments.
					switchPage(1);
					
					currIndex = checkedId;
					break;


				default:
					break;
				}
			}
		}
	}
}
