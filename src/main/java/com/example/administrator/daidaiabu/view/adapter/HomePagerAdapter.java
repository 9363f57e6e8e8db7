/*
 * Feeds a ViewPager from the category list: tab titles and page count come from the same list, so
 * tab i always matches page i. getItem builds page 0 as the home content fragment and every other
 * page as a category fragment.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.administrator.daidaiabu.model.result.HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map;
import com.example.administrator.daidaiabu.view.fragment.HomePagerFragmentContent;
import com.example.administrator.daidaiabu.view.fragment.HomePagerOthersFragment;

import java.util.ArrayList;

/**
 * 首页分类标签的ViewPager适配器：第一页为首页内容，其余为各分类的攻略列表
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<HomePagerAllClassificationBean_Map> list;

    public HomePagerAdapter(FragmentManager fm, ArrayList<HomePagerAllClassificationBean_Map> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // 标签名和位置传给碎片
        Bundle bundle = new Bundle();
        // Each fragment gets its category name and position in its arguments; FragmentPagerAdapter
        // only calls getItem when it has no fragment for that position yet.
        bundle.putString("title", list.get(position).getName());
        bundle.putInt("position", position);
        if (position == 0) {
            return HomePagerFragmentContent.getInstance(bundle);
        }
        return HomePagerOthersFragment.getInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
