/*
 * Binds a list of classification entries to RecyclerView rows, each showing a round icon and a
 * name. FinalBitmap loads the icon from the entry's icon value. The adapter holds the caller's
 * list by reference and reads its size and items on every call, so the list must be non-null and
 * the adapter must be notified when it changes. Taps are wired only when a listener was passed to
 * the constructor.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.HomePagerAllClassificationBean;
import com.example.administrator.daidaiabu.view.widget.circularimageview.CircleImageView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ClassificationDaiDaiAdapter extends RecyclerView.Adapter<ClassificationDaiDaiAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationColumnBeanMap;
    private ClassificationDaiDaiAdapterOnItemClickLitener mOnItemClickLitener;
    /**
     * A single FinalBitmap is created from the constructor's context and reused for every bound
     * row.
     */
    private FinalBitmap fb;
    /**
     * The position passed to the callback is the row's layout position at the moment of the tap.
     */
    public interface ClassificationDaiDaiAdapterOnItemClickLitener {
        void onClassificationItemClick(View view, int position);
    }

    /**
     * Holds the two child views looked up once in onCreateViewHolder, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView classification_daidai_adapter_icon;
        TextView         classification_daidai_adapter_name;

        public ViewHolder(View arg0) {super(arg0);}
    }

    public ClassificationDaiDaiAdapter(Context context, List<HomePagerAllClassificationBean.HomePagerAllClassificationBean_Map> mClassificationColumnBeanMap, ClassificationDaiDaiAdapterOnItemClickLitener mOnItemClickLitener) {
        mInflater = LayoutInflater.from(context);
        this.mOnItemClickLitener = mOnItemClickLitener;
        fb=FinalBitmap.create(context);
        this.mClassificationColumnBeanMap=mClassificationColumnBeanMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets RecyclerView layout params
        // without being added yet; RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.classification_daidai_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.classification_daidai_adapter_icon=(CircleImageView)view.findViewById(R.id.classification_daidai_adapter_icon);
        viewHolder.classification_daidai_adapter_name=(TextView)view.findViewById(R.id.classification_daidai_adapter_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        fb.display(holder.classification_daidai_adapter_icon, mClassificationColumnBeanMap.get(position).getIcon());
        holder.classification_daidai_adapter_name.setText(mClassificationColumnBeanMap.get(position).getName());
        if (mOnItemClickLitener != null) {
            // A fresh listener is set on every bind and replaces the one left from the view's
            // previous row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onClassificationItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mClassificationColumnBeanMap.size();
    }

}
