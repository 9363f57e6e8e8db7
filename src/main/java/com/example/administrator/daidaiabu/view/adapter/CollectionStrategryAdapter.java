/*
 * Lists collected travel notes through BGA's RecyclerView adapter. Each row is a swipe layout that
 * reveals a delete action. The adapter tracks which rows have their menu open in mOpenedSil and
 * closes them whenever another row starts or finishes opening, so only one menu stays open. The
 * delete button is registered as an item-child click, so the hosting screen receives it through
 * the base adapter's child-click listener. fillData fills the cover image, title, author and
 * collection count.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.CollectionStrategyBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 收藏游记
 */

public class CollectionStrategryAdapter extends BGARecyclerViewAdapter<CollectionStrategyBean.CollectionStrategyBeanMap> {
    /**
     * Rows whose swipe menu is currently open. After each open callback it holds only the row that
     * just opened.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private FinalBitmap fb;
    public CollectionStrategryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.collection_strategry_layout);
        // mContext is inherited from the base adapter rather than declared here, and the loader is
        // created from it.
        fb = FinalBitmap.create(mContext);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // The delegate is attached to this row's swipe layout, so each row reports its own open
        // and close events into the shared list.
        BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Earlier menus are animated shut and the list cleared before this row is
                // recorded, which leaves exactly one open row tracked.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                // Removing on close keeps the list from holding rows that the user swiped shut by
                // hand.
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing again when a swipe starts hides other menus as soon as a new drag
                // begins, before this one finishes opening.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        // The delete button is routed through the base adapter's item-child click handling rather
        // than a listener set here.
        viewHolderHelper.setItemChildClickListener(R.id.collection_strategry_item_swipe_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, CollectionStrategyBean.CollectionStrategyBeanMap collectionStrategyBeanMap) {
        fb.display(bgaViewHolderHelper.getImageView(R.id.collection_strategry_img),collectionStrategyBeanMap.getCollectionIcon());
        // The author gets a fixed prefix and the count a fixed suffix; a count of 12 shows as
        // "12人收藏".
        bgaViewHolderHelper
                .setText(R.id.collection_strategry_title,collectionStrategyBeanMap.getTitle())
                .setText(R.id.collection_strategry_author,"文 | "+collectionStrategyBeanMap.getAuthor())
                .setText(R.id.collection_strategry_collectionnum,collectionStrategyBeanMap.getCollectionCount()+"人收藏");
    }

    /**
     * 关闭所有菜单
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        // The list is cleared after the loop instead of inside it, so the iteration never changes
        // the list it walks.
        mOpenedSil.clear();
    }

}
