/* 替代 support-v7 的 LinearLayoutManager：让 RecyclerView 排成一列或一行 (stubs/ 中的小型替代实现) */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * 线性排列，默认竖向
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Any int is accepted here, unlike the support library, which throws IllegalArgumentException
     * for a value other than HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    /**
     * 第一个完整落在列表范围内的条目位置，没有时返回 NO_POSITION
     */
    public int findFirstCompletelyVisibleItemPosition() {
        int count = mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (isCompletelyVisible(mRecyclerView.getChildAt(i))) {
                return mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 最后一个完整落在列表范围内的条目位置，没有时返回 NO_POSITION
     */
    public int findLastCompletelyVisibleItemPosition() {
        int count = mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            if (isCompletelyVisible(mRecyclerView.getChildAt(i))) {
                return mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isCompletelyVisible(View child) {
        return child.getLeft() >= 0 && child.getTop() >= 0
                && child.getRight() <= mRecyclerView.getWidth()
                && child.getBottom() <= mRecyclerView.getHeight();
    }
}
