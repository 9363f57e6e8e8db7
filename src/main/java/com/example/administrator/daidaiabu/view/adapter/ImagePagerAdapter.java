/*
 * Supplies the pages of an image carousel from a list of image addresses set through
 * setNormalData, loading each with FinalBitmap into a full-size, stretched ImageView. Tapping a
 * page passes its pager position to the IAutoScroll callback. Looping is off as constructed and
 * nothing shown turns it on, so the page count equals the list size and positions map to list
 * indices unchanged.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.view.layout.autoscroll.IAutoScroll;
import com.example.administrator.daidaiabu.view.layout.autoscroll.ListUtils;
import com.example.administrator.daidaiabu.view.layout.autoscroll.RecyclingPagerAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 轮播图适配器
 */

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<String> imageIdList;
    /**
     * Cached list size that getPosition uses as the modulus; it is refreshed only in
     * setNormalData.
     */
    private int size;
    private boolean isInfiniteLoop;
    private FinalBitmap bitmap;
    private IAutoScroll iAutoScroll;
    public ImagePagerAdapter(Context context,IAutoScroll iAutoScroll) {
        this.context = context;
        this.iAutoScroll=iAutoScroll;
        this.isInfiniteLoop = false;
        bitmap = FinalBitmap.create(context);
    }

    public void setNormalData(List<String> imageIdList) {
        this.imageIdList = imageIdList;
        // Storing the size here keeps it matched to the list just set, which getPosition relies on
        // when it wraps positions.
        this.size = ListUtils.getSize(imageIdList);
    }

    @Override
    public int getCount() {
        // When looping, the pager is given Integer.MAX_VALUE pages so swiping seems endless;
        // otherwise it gets the real item count.
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // This maps a pager position to a list index. With looping on and size 4, position 10
        // becomes 2; with looping off, the position is used as it is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        return showNormalView(position, view, container);
    }
    /**
     * common pager
     *
     * @param position
     * @param view
     * @param container
     * @return
     */
    private View showNormalView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            ImageView img = new ImageView(context);
            // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.imageView = img;
            view = img;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set on every call, so a reused page reports its new position and not the
        // one it first showed.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw pager position is reported, not the wrapped list index from getPosition.
                iAutoScroll.onClickposition(position);
            }
        });
        // The wrapped index picks the image, so under looping pages 0, 4 and 8 would all show the
        // first entry when size is 4.
        bitmap.display(holder.imageView, imageIdList.get(getPosition(position))); // 使用FinalBitmap框架加载网络资源
        return view;
    }

    /**
     * Lets callers check whether positions are being wrapped before they map a pager position to a
     * list index.
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
