/*
 * Lists past coin exchanges, one row per record, showing the record's creation time and its id as
 * the exchange number. Each row also shows the name, icon and coin price of the record's first
 * product. getView inflates or recycles a row, then assignment fills it and seeDetails attaches a
 * button handler. That handler opens ExchangeDetailsActivity with the product fields and the
 * record's name, phone and address as string extras. Only the first entry of each record's product
 * list is read, so every record must carry at least one product or binding throws
 * IndexOutOfBoundsException.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.StaryCurrentExchangeRecordBean;
import com.example.administrator.daidaiabu.view.activity.ExchangeDetailsActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**********************************************************************************************************/
/**
 *该adapter主要展现礼品的基本个人信息
 */
/*********************************************************************************************************/
public class StayCurrencyExchangeOrderAdapter extends BaseAdapter {
    private List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map;

    private         Context    mContext;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private         ViewHolder viewHolder = null;
    private         FinalBitmap     fb;
    public StayCurrencyExchangeOrderAdapter(Context context, List<StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap> map) {

        this.mContext = context;
        this.map = map;
        fb = FinalBitmap.create(mContext);


    }


    @Override
    public int getCount() {

        // A null or empty list reports zero rows, so no row is bound.
        if (map == null || map.isEmpty()) {

            return 0;
        }


        return map.size();
    }

    @Override
    public Object getItem(int i) {

        return map.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View viewRoot = convertView;

        if (viewRoot == null) {
            viewRoot = LayoutInflater.from(mContext).inflate(R.layout.staycurrencyexchangeorder_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.staycurrencyexchangeorder_adapter_icon = (ImageView) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_icon);
            viewHolder.staycurrencyexchangeorder_adapter_date = (TextView) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_date);
            viewHolder.staycurrencyexchangeorder_adapter_exchangenum = (TextView) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_exchangenum);
            viewHolder.staycurrencyexchangeorder_adapter_name = (TextView) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_name);
            viewHolder.staycurrencyexchangeorder_adapter_coin = (TextView) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_coin);
            viewHolder.staycurrencyexchangeorder_adapter_btn = (Button) viewRoot.findViewById(R.id.staycurrencyexchangeorder_adapter_btn);
            viewRoot.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewRoot.getTag();
        }
        //赋值方法
        assignment(viewHolder,position);
        // Runs after assignment on every bind, so the listener on a recycled button captures the
        // position shown now.
        seeDetails(viewHolder,position);
        return viewRoot;
    }


    public class ViewHolder {

        ImageView staycurrencyexchangeorder_adapter_icon;//图片
        TextView  staycurrencyexchangeorder_adapter_date;//时间
        TextView  staycurrencyexchangeorder_adapter_exchangenum;//兑换号
        TextView  staycurrencyexchangeorder_adapter_name;//名字
        TextView  staycurrencyexchangeorder_adapter_coin;//呆币
        Button    staycurrencyexchangeorder_adapter_btn;//查看详情按钮

    }

    private void assignment(ViewHolder viewHolder, int position) {


        // Each line repeats map.get(position).getdBProducts().get(0), so icon, name and coin all
        // come from the same first product. A record with id 12 shows "兑换号：12".
        fb.display(viewHolder.staycurrencyexchangeorder_adapter_icon,map.get(position).getdBProducts().get(0).getIcon());
        viewHolder.staycurrencyexchangeorder_adapter_date.setText(map.get(position).getCreateTime());
        viewHolder.staycurrencyexchangeorder_adapter_exchangenum.setText("兑换号："+map.get(position).getId());
        viewHolder.staycurrencyexchangeorder_adapter_name.setText(map.get(position).getdBProducts().get(0).getName());
        viewHolder.staycurrencyexchangeorder_adapter_coin.setText("呆币："+map.get(position).getdBProducts().get(0).getCoin());


    }

    /**
     * The handler reads the list at click time through the captured position, so it uses whatever
     * record sits at that index when tapped, not values copied during binding.
     */
    private void seeDetails(ViewHolder viewHolder, final int position) {


        viewHolder.staycurrencyexchangeorder_adapter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExchangeDetailsActivity.class);
                // Coin and count are turned into strings with +"", so 300 becomes "300". The count
                // sent is the first product's own count.
                Bundle bundle = new Bundle();
                //得到礼品信息
                bundle.putString("imageViewPath",map.get(position).getdBProducts().get(0).getIcon());
                bundle.putString("name",map.get(position).getdBProducts().get(0).getName());
                bundle.putString("coin",map.get(position).getdBProducts().get(0).getCoin()+"");
                bundle.putString("count",map.get(position).getdBProducts().get(0).getCount()+"");
                //得到个人信息
                    bundle.putString("userName",map.get(position).getName());
                // These extras come from the record itself rather than its product list, alongside
                // the record name put just above.
                bundle.putString("phone",map.get(position).getPhone());
                bundle.putString("address",map.get(position).getAddress());
                intent.putExtras(bundle);



                mContext.startActivity(intent);
            }
        });

    }

}
