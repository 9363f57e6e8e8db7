/* 替代 support-v7 的 RecyclerView：一次排出适配器的全部条目，不回收、自身不滚动 (stubs/ 中的小型替代实现) */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 LayoutManager 排成一列、一行或每行 spanCount 个的网格；
 * 适配器每次 notify 都重新创建全部条目。放在 ScrollView 里即可滚动。
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTempRect = new Rect();
    private LayoutManager mLayout;
    private Adapter mAdapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            // A layout manager already attached to another list is moved over without complaint,
            // unlike the support library, which throws IllegalArgumentException.
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        // Items are created and bound at once, even with no layout manager set. The support
        // library creates no items until a layout manager lays them out.
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 多个装饰的偏移会叠加
     */
    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    /**
     * 自身内容不滚动，条目总在原位，所以滚动监听不会被调用
     */
    public void addOnScrollListener(OnScrollListener listener) {
    }

    /**
     * Does nothing in this stub, unlike the support library, which asks the layout manager to
     * scroll smoothly to the position.
     */
    public void smoothScrollToPosition(int position) {
    }

    /**
     * 条目控件在适配器中的位置，不是条目时返回 NO_POSITION
     */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    /**
     * 丢掉旧条目，按适配器当前数据全部重建
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        for (ViewHolder holder : mHolders) {
            holder.mPosition = NO_POSITION;
        }
        mHolders.clear();
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
            addView(holder.itemView);
        }
    }

    private boolean isHorizontal() {
        return mLayout instanceof LinearLayoutManager
                && ((LinearLayoutManager) mLayout).mOrientation == LinearLayoutManager.HORIZONTAL;
    }

    private int getSpanCount() {
        return mLayout instanceof GridLayoutManager ? ((GridLayoutManager) mLayout).mSpanCount : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean horizontal = isHorizontal();
        int span = getSpanCount();
        // 横竖两个方向：沿排列方向不限长度，另一方向分给每格
        int crossSpec = horizontal ? heightSpec : widthSpec;
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - (horizontal
                ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight()));
        int cellSpec = span == 1 || crossMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(crossSize, crossMode)
                : MeasureSpec.makeMeasureSpec(crossSize / span, MeasureSpec.EXACTLY);
        int main = 0;
        int cross = 0;
        int line = 0;
        int lineCross = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            insets.setEmpty();
            for (ItemDecoration decor : mItemDecorations) {
                mTempRect.setEmpty();
                decor.getItemOffsets(mTempRect, child, this, mState);
                insets.left += mTempRect.left;
                insets.top += mTempRect.top;
                insets.right += mTempRect.right;
                insets.bottom += mTempRect.bottom;
            }
            int widthUsed = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int heightUsed = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            if (horizontal) {
                child.measure(mainSpec(lp.width),
                        getChildMeasureSpec(cellSpec, heightUsed, lp.height));
            } else {
                child.measure(getChildMeasureSpec(cellSpec, widthUsed, lp.width),
                        mainSpec(lp.height));
            }
            int width = child.getMeasuredWidth() + widthUsed;
            int height = child.getMeasuredHeight() + heightUsed;
            line = Math.max(line, horizontal ? width : height);
            lineCross += horizontal ? height : width;
            if (i % span == span - 1 || i == count - 1) {
                main += line;
                cross = Math.max(cross, lineCross);
                line = 0;
                lineCross = 0;
            }
        }
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize((horizontal ? main : cross) + paddingH, widthSpec),
                resolveSize((horizontal ? cross : main) + paddingV, heightSpec));
    }

    private static int mainSpec(int childDimension) {
        return childDimension >= 0
                ? MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int span = getSpanCount();
        int crossSize = horizontal ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int cell = span == 1 ? 0 : crossSize / span;
        int main = horizontal ? getPaddingLeft() : getPaddingTop();
        int line = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            int crossOffset = (i % span) * cell;
            int left = (horizontal ? main : getPaddingLeft() + crossOffset) + lp.leftMargin + insets.left;
            int top = (horizontal ? getPaddingTop() + crossOffset : main) + lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, horizontal
                    ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom);
            if (i % span == span - 1) {
                main += line;
                line = 0;
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * 条目数据的适配器
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        // 用这个适配器的列表，数据变化时让它们重建
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Views are rebuilt during this call. The support library only marks the data as
            // changed and rebinds on the next layout pass.
            for (RecyclerView recyclerView : new ArrayList<>(mRecyclerViews)) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    /**
     * 一个条目的控件
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Returns the same value as `getAdapterPosition` in this stub. In the support library the
         * two can differ while adapter changes wait for the next layout.
         */
        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * 条目被重建掉之后返回 NO_POSITION
         */
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    /**
     * 排列方式，由子类决定
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }
    }

    /**
     * 条目的边距，mDecorInsets 存装饰给出的偏移
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * 条目装饰，只用到偏移
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 滚动监听；这个列表自身不滚动，所以不会被回调
     */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * 布局状态，这里没有内容
     */
    public static class State {
    }
}
