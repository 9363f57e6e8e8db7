/*
 * Extends ScrollView to pass every scroll position change to one optional ScrollViewListener,
 * along with this view and both the new and old offsets.
 */
package com.example.administrator.daidaiabu.view.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.example.administrator.daidaiabu.view.widget.scrollview.interfaces.ScrollViewListener;

/**
 * 可监听滚动位置的ScrollView
 */
public class SolutionToTheConflictScollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public SolutionToTheConflictScollView(Context context) {
        super(context);
    }

    public SolutionToTheConflictScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionToTheConflictScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // ScrollView's own handling runs before the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passing the old offsets too lets the listener work out scroll direction and
            // distance.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
