/*
 * Base fragment: onCreateView inflates the subclass's layout and passes the root to findView
 * before returning it, so controls are bound before the fragment's view is used.
 */
package com.example.administrator.daidaiabu.view.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片基类：子类给出布局ID，onCreateView加载布局后交给findView找控件
 */
public abstract class ParentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getRootViewID(), container, false);
        findView(rootView);
        return rootView;
    }

    /**
     * @return 布局ID
     */
    public abstract int getRootViewID();

    /**
     * 找控件、设置监听
     */
    public abstract void findView(View rootView);
}
