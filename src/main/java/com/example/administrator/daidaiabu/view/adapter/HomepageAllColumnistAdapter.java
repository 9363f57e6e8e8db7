/*
 * Feeds a RecyclerView with columnist entries, each row showing a rounded image and a title. The
 * image is loaded through FinalBitmap only when the icon value is non-empty, and it is cleared
 * otherwise. Taps are reported with the row's layout position to a listener supplied at
 * construction, and only when that listener is non-null. The list is held by reference and indexed
 * directly, so it must be non-null.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.model.result.HomePagerAllColumnist;
import com.example.administrator.daidaiabu.view.widget.imageview.RoundImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 主页所有的专栏
 */

public class HomepageAllColumnistAdapter extends RecyclerView.Adapter<HomepageAllColumnistAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomePagerAllColumnist.HomePagerAllColumnist_Map> mHomePagerAllColumnist_Map;
    private HomepageAllColumnistAdapterOnItemClickLitener mOnItemClickLitener;
    /**
     * Package-private, unlike the other fields, but used only inside this adapter in the code
     * shown.
     */
    FinalBitmap fb;
    public interface HomepageAllColumnistAdapterOnItemClickLitener {
        void onColumnItemClick(View view, int position);
    }

    /**
     * The holder's fields are private, but the enclosing adapter can still assign and read them
     * because it is a nested class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView img;
        private TextView homepager_allcolumnist_adapter_title;

        public ViewHolder(View arg0) {super(arg0);}
    }

    public HomepageAllColumnistAdapter(Context context, List<HomePagerAllColumnist.HomePagerAllColumnist_Map> mHomePagerAllColumnistMap, HomepageAllColumnistAdapterOnItemClickLitener mOnItemClickLitener) {
        mInflater = LayoutInflater.from(context);
        fb=FinalBitmap.create(context);
        mHomePagerAllColumnist_Map=mHomePagerAllColumnistMap;
        this.mOnItemClickLitener=mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it takes RecyclerView
        // layout params and is added later.
        View view = mInflater.inflate(R.layout.homepager_allcolumnist_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.img = (RoundImageView) view.findViewById(R.id.homepager_allcolumnist_adapter_img);
        viewHolder.homepager_allcolumnist_adapter_title=(TextView)view.findViewById(R.id.homepager_allcolumnist_adapter_title);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Skips loading when the icon is empty and clears the image, so a recycled view does not
        // keep the picture of its previous row.
        if (CommonUtil.notEmpty(mHomePagerAllColumnist_Map.get(position).getIcon())){
            fb.display(holder.img, mHomePagerAllColumnist_Map.get(position).getIcon());
        } else {
            holder.img.setImageDrawable(null);
        }
        // The title is set unconditionally, so a recycled row always shows its current entry's
        // text.
        holder.homepager_allcolumnist_adapter_title.setText(mHomePagerAllColumnist_Map.get(position).getTitle());
        if (mOnItemClickLitener != null) {
            // The handler is replaced on every bind, so a view reused for another row never
            // reports the old one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time instead of using the bind-time
                    // position, so it stays accurate after moves.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onColumnItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size is read live from the shared list, so items added by the caller appear only after
        // the adapter is notified.
        return mHomePagerAllColumnist_Map.size();
    }

}
