/*
 * A fragment that hosts child pages: ParentFragment inflates its layout, then onActivityCreated
 * builds a PageManager from the host activity and the subclass's IPage, and switchPage hands
 * indexes to that manager.
 */
package com.example.administrator.daidaiabu.view.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 装载碎片的碎片基类：子碎片放在本碎片布局里的容器中，
 * 由宿主Activity的FragmentManager管理
 */
public abstract class AbsFragment extends ParentFragment {

    private PageManager pageManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 这时本碎片的布局已加入宿主的视图，容器ID能被找到
        pageManager = new PageManager((FragmentActivity) getCurrentActivity(), getIPage());
    }

    public abstract IPage getIPage();

    public abstract Activity getCurrentActivity();

    // 切换页面
    public void switchPage(int index) {
        // Valid only after onActivityCreated; before that, pageManager is null.
        pageManager.switchPage(index);
    }
}
