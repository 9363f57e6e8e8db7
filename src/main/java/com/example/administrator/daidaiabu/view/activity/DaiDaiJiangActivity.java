/*
 * A screen with no logic of its own: it only gives the base AbsActivity its layout and itself as
 * the context.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 代代将界面
 * 
 */
public class DaiDaiJiangActivity extends AbsActivity{

	@Override
	public int getRootViewID() {
		return R.layout.daidaijiang_activity;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

}
