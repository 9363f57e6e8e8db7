/*
 * Backs the home page's travel note list in a ListView, reusing row views through the convertView
 * and tag pattern. Each row shows a background image loaded by ImageViewLoader from the entry's
 * list icon, plus the title and a read count. getView obtains the holder and then delegates
 * filling it to setDataToComponent. A null or empty list gives zero rows.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.ImageViewLoader;
import com.example.administrator.daidaiabu.model.result.HomePagerRecommend;

import java.util.List;

/**
 * 主页游记适配器
 */

public class HomepagerStrategyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Public so other code can reach the list directly; getCount re-reads it on every call, so
     * notifyDataSetChanged is needed after a change.
     */
    public List<HomePagerRecommend.HomePagerRecommendMap> mHomePagerRecommendMap;
    /**
     * Scratch reference that getView overwrites on every call; it carries no per-row state.
     */
    private ViewHolder viewHolder=null;

    public HomepagerStrategyAdapter(Context context, List<HomePagerRecommend.HomePagerRecommendMap> maps) {
        mContext =context;
        mHomePagerRecommendMap=maps;
    }

    @Override
    public int getCount() {
        return mHomePagerRecommendMap!=null&&!mHomePagerRecommendMap.isEmpty()?mHomePagerRecommendMap.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mHomePagerRecommendMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewRoot=convertView;
        if(viewRoot==null){
            viewRoot= LayoutInflater.from(mContext).inflate(R.layout.project_adapter,null);
            viewHolder=new ViewHolder();
            viewHolder.project_adapter_background_img=(ImageView) viewRoot.findViewById(R.id.project_adapter_background_img);
            viewHolder.project_adapter_title=(TextView)viewRoot.findViewById(R.id.project_adapter_title);
            viewHolder.project_collection=(TextView)viewRoot.findViewById(R.id.project_collection);
            // The holder is kept in the view's tag so a recycled row can find its views again.
            viewRoot.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)viewRoot.getTag();
        }

        setDataToComponent(viewHolder,position);
        return viewRoot;
    }

    private void setDataToComponent(ViewHolder holder, int position) {

        // Image loading goes through ImageViewLoader with the adapter's context instead of a
        // FinalBitmap instance.
        ImageViewLoader.disPlay(mContext,holder.project_adapter_background_img,mHomePagerRecommendMap.get(position).getListIcon());
        holder.project_adapter_title.setText(mHomePagerRecommendMap.get(position).getTitle());
        // The count gets a fixed suffix; a count of 30 shows as "30人已阅读".
        holder.project_collection.setText(mHomePagerRecommendMap.get(position).getCollectionCount()+"人已阅读");
    }

    class ViewHolder{
        ImageView project_adapter_background_img;
        TextView  project_adapter_title,project_collection;
    }
}
