/*
 * Switches a FragmentActivity's holder view among the ParentFragments that the IPage puts into the
 * list, showing one and hiding the rest. The constructor fills the list and adds the default-index
 * fragment. switchPage adds a fragment on first use, then operatePage commits a show or hide for
 * each fragment. currIndex records the page shown and is read by getCurrFragment.
 */
package com.example.administrator.daidaiabu.view.core;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

//碎片管理器
public class PageManager {
    private FragmentActivity mActivity;
    private int currIndex = -1;
    private IPage iPage;
    private ArrayList<ParentFragment> fragments;
    private FragmentManager manager;

    public PageManager(FragmentActivity activity, IPage iPage) {
        this.mActivity = activity;
        this.iPage = iPage;
        this.fragments = new ArrayList<ParentFragment>();
        init(iPage.getHolderID());
    }

    public void init(int holderID) {
        manager = mActivity.getSupportFragmentManager();
        iPage.putFragments(fragments);
        // 初始化事物
        FragmentTransaction transaction = manager.beginTransaction();
        currIndex = iPage.getDefaultIndex();
        // The default index must lie within the list that putFragments filled, or get throws.
        ParentFragment fragment = fragments.get(iPage.getDefaultIndex());
        transaction.add(holderID, fragment);
        transaction.commit();
    }

    // 切换页面
    public void switchPage(int index) {
        manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // onPause here and onResume below are called directly on the fragments, not through the
        // fragment manager.
        getCurrFragment().onPause();
        currIndex = index;
        ParentFragment fragment = fragments.get(index);
        if (!fragment.isAdded()) {
            transaction.add(iPage.getHolderID(), fragment);
        } else {
            fragment.onResume();
        }

        // 提交事物
        transaction.commit();
        //操作碎片
        operatePage(index);
    }

    //操作对应页面是显示还是隐藏
    private void operatePage(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            ParentFragment fragment = fragments.get(i);
            // Each fragment gets its own transaction and commit.
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    private ParentFragment getCurrFragment() {
        return fragments.get(currIndex);
    }

}
