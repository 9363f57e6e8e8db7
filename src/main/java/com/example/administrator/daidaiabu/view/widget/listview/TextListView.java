/*
 * A ListView that measures all its rows and reports their full height, so an outer scroll
 * container can scroll the whole list.
 */
package com.example.administrator.daidaiabu.view.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView，显示全部条目
 */
public class TextListView extends ListView {

    public TextListView(Context context) {
        super(context);
    }

    public TextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按全部条目计算
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
