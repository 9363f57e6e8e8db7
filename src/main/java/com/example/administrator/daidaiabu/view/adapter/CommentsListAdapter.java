/*
 * Adapts the comments of a travel note for a ListView, reusing row views through the convertView
 * and tag pattern. getView finds or creates the holder and then hands it to assignment to fill the
 * name, time and content text. A null or empty list yields zero rows, while other calls index the
 * list directly.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.CommentsBean;

import java.util.List;

/**
 * 游记详情的评论
 */

public class CommentsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommentsBean.CommentsBeanMap> map;
    /**
     * Reused as scratch space by getView; it refers only to the row being bound at that moment.
     */
    private ViewHolder viewHolder=null;

    public CommentsListAdapter(Context context, List<CommentsBean.CommentsBeanMap> maps) {
        mContext =context;
        map=maps;
    }

    @Override
    public int getCount() {return map!=null&&!map.isEmpty()?map.size():0;}

    @Override
    public Object getItem(int position) {return map.get(position);}

    @Override
    public long getItemId(int position) {return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewRoot=convertView;
        if (viewRoot==null){
            viewRoot= LayoutInflater.from(mContext).inflate(R.layout.comments_adapter_layout,null);
            viewHolder=new ViewHolder();
            viewHolder.comments_name=(TextView)viewRoot.findViewById(R.id.comments_name);
            viewHolder.comments_time=(TextView)viewRoot.findViewById(R.id.comments_time);
            viewHolder.comments_couents=(TextView)viewRoot.findViewById(R.id.comments_couents);
            // Tagging the view lets a recycled row skip the three findViewById calls.
            viewRoot.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)viewRoot.getTag();
        }
        assignment(viewHolder,position);
        return viewRoot;
    }
    /**
     * The name field is filled from getRaidersId and the time field from getCreateTime as
     * returned, with no date formatting.
     */
    private void assignment(ViewHolder viewHolder, int position) {
        viewHolder.comments_name.setText(map.get(position).getRaidersId());
        viewHolder.comments_time.setText(map.get(position).getCreateTime());
        viewHolder.comments_couents.setText(map.get(position).getContent());
    }
    class ViewHolder{
        TextView comments_couents,comments_name,comments_time;
    }
}
