/*
 * A PagerAdapter that keeps views removed by destroyItem and passes the most recently removed one
 * to the next getView call as convertView, so subclasses can rebind it instead of inflating a new
 * one.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 可复用页面的PagerAdapter，移除的页面留给下一页的getView复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    // 被移除、等待复用的页面
    private final List<View> recycledViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The reused view may have shown any position, so getView must reset all of its content.
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    /**
     * 返回position对应的页面，convertView不为空时可复用
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
