/*
 * Shows the static about page: the base activity gets the layout ID and the activity itself as its
 * Context, with no other logic.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 关于我们
 */
public class AboutDDUPActivity extends AbsActivity {

    @Override
    public int getRootViewID() {
        // 静态页面，只有布局
        return R.layout.about_ddup_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }
}
