/*
 * Base activity for pages made of fragments: onCreate sets the subclass's layout, then creates a
 * PageManager from the activity and its IPage, and switchPage forwards page indexes to that
 * manager.
 */
package com.example.administrator.daidaiabu.view.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 装载碎片的Activity基类：设置布局后由PageManager放入默认碎片
 */
public abstract class AbsFragmentActivity extends FragmentActivity {

    private PageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootViewID());
        // 容器视图已在布局中，可以添加碎片
        pageManager = new PageManager(getCurrentActivity(), getIpage());
    }

    public abstract IPage getIpage();

    public abstract FragmentActivity getCurrentActivity();

    public abstract int getRootViewID();

    // 切换页面
    public void switchPage(int index) {
        // Usable only once onCreate has created the manager.
        pageManager.switchPage(index);
    }
}
