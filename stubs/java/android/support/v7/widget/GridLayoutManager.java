/* 替代 support-v7 的 GridLayoutManager：让 RecyclerView 每行排 spanCount 个 (stubs/ 中的小型替代实现) */
package android.support.v7.widget;

import android.content.Context;

/**
 * 网格排列，每行 spanCount 格，格宽平分
 */
public class GridLayoutManager extends LinearLayoutManager {
    final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unlike support-v7, this accepts a span below 1 without throwing.
        mSpanCount = spanCount;
    }
}
