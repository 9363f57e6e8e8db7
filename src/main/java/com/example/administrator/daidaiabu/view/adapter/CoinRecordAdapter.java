/*
 * Feeds a ListView with coin transaction records, using the convertView and tag pattern to reuse
 * row views. Each row shows the record's creation time twice through TimeUtils, once as a date and
 * once as a time of day, together with its description and its signed change amount. getCount
 * returns 0 for a null or empty list, but getItem and getView index the list directly.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.TimeUtils;
import com.example.administrator.daidaiabu.model.result.CoinRecordBean;

import java.util.List;

/**
 * 交易记录
 */

public class CoinRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<CoinRecordBean.CoinRecordBBeanMap> map;
    /**
     * Shared across getView calls; it only points at the holder of the row currently being bound,
     * so it carries no state from one row to the next.
     */
    private ViewHolder viewHolder =null;

    public CoinRecordAdapter(Context context, List<CoinRecordBean.CoinRecordBBeanMap> maps) {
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
            viewRoot= LayoutInflater.from(mContext).inflate(R.layout.coinrecord_adapter,null);
            viewHolder =new ViewHolder();
            viewHolder.coinrecord_adapter_yymmdd=(TextView)viewRoot.findViewById(R.id.coinrecord_adapter_yymmdd);
            viewHolder.coinrecord_adapter_hhmmss=(TextView)viewRoot.findViewById(R.id.coinrecord_adapter_hhmmss);
            viewHolder.coinrecord_adapter_name=(TextView)viewRoot.findViewById(R.id.coinrecord_adapter_name);
            viewHolder.coinrecord_adapter_coinrecord=(TextView)viewRoot.findViewById(R.id.coinrecord_adapter_coinrecord);
            // The holder is stored on the view so a recycled convertView can reach its TextViews
            // without new lookups.
            viewRoot.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)viewRoot.getTag();
        }
        // The same timestamp feeds both formatters, giving a date part and a time-of-day part for
        // one record.
        viewHolder.coinrecord_adapter_yymmdd.setText(TimeUtils.formatDate(map.get(position).getCreateTime()));
        viewHolder.coinrecord_adapter_hhmmss.setText(TimeUtils.formatHoursMinuetsSencondsDate(map.get(position).getCreateTime()));
        viewHolder.coinrecord_adapter_name.setText(map.get(position).getDescription());
        // Only positive changes get an explicit plus sign. For example, 5 shows "+5", while -3
        // shows "-3" and 0 shows "0".
        if(map.get(position).getChanges()>0){
            viewHolder.coinrecord_adapter_coinrecord.setText("+"+map.get(position).getChanges());
        }else{
            viewHolder.coinrecord_adapter_coinrecord.setText(map.get(position).getChanges()+"");
        }
        return viewRoot;
    }

    class ViewHolder{
        TextView coinrecord_adapter_coinrecord,coinrecord_adapter_yymmdd,coinrecord_adapter_hhmmss,coinrecord_adapter_name;
    }
}
