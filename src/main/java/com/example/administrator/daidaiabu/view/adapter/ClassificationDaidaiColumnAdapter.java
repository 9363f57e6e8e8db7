/*
 * Shows each classification entry as an image-only RecyclerView tile, loading the entry's icon
 * value through FinalBitmap. It works like the named-classification adapter but has no text, and
 * it reports taps through its own callback. The list is kept by reference and indexed directly, so
 * it must be non-null, and callers must notify the adapter after changing it.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.HomePagerAllClassificationBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 主页所有的专栏
 */

public class ClassificationDaidaiColumnAdapter extends RecyclerView.Adapter<ClassificationDaidaiColumnAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationColumnBeanMap;
    private ClassificationDaidaiColumnAdapterOnItemClickLitener mOnItemClickLitener;
    /**
     * The loader is created once per adapter and shared by all tiles.
     */
    private FinalBitmap fb;
    public interface ClassificationDaidaiColumnAdapterOnItemClickLitener {
        void onColumnItemClick(View view, int position);
    }

    /**
     * Only the image view is cached, because this layout shows no text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        public ViewHolder(View arg0) {super(arg0);}
    }

    public ClassificationDaidaiColumnAdapter(Context context, List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationColumnBeanMap,ClassificationDaidaiColumnAdapterOnItemClickLitener mOnItemClickLitener) {
        mInflater = LayoutInflater.from(context);
        fb=FinalBitmap.create(context);
        this.mOnItemClickLitener=mOnItemClickLitener;
        this.mClassificationColumnBeanMap = mClassificationColumnBeanMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the tile later.
        View view = mInflater.inflate(R.layout.classification_daidaicolumn_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg=(ImageView)view.findViewById(R.id.classification_daidaicolumn_adapter_img);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the icon is bound here; any other entry fields are ignored by this adapter.
        fb.display(holder.mImg,mClassificationColumnBeanMap.get(position).getIcon());
        if (mOnItemClickLitener != null) {
            // With a null listener no click handler is set, so a recycled view keeps whatever
            // handler it was given before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken at tap time, so reordering since the last bind
                    // still reports the right slot.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onColumnItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mClassificationColumnBeanMap.size();
    }

}
