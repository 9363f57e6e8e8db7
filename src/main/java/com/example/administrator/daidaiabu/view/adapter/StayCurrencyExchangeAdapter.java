/*
 * Lists exchangeable gifts, one row per entry of the list passed in, showing the icon, name, coin
 * price, remaining stock and an exchange button. getView inflates or recycles a row and assignment
 * fills it, setting the button's state from the stock count. getView then attaches a click handler
 * that compares the stored coin balance with the price. When the balance is enough, the handler
 * opens CashGiftActivity with the gift's fields as string extras. The list is held by reference,
 * not copied.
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
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.GiftsBean;
import com.example.administrator.daidaiabu.view.activity.CashGiftActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**********************************************************************************************************/
/**
 * 该adapter主要展现礼品的基本个人信息
 */
/*********************************************************************************************************/
public class StayCurrencyExchangeAdapter extends BaseAdapter {
    private List<GiftsBean.GiftsBeanMap> data;
    private Context            mContext;
    /**
     * Reassigned on every getView call, so it holds the current row's holder only while that row
     * is being bound.
     */
    private ViewHolder         viewHolder     = null;
    private FinalBitmap        fb;



    public StayCurrencyExchangeAdapter(Context context, List<GiftsBean.GiftsBeanMap> data) {
        this.mContext = context;
        this.data = data;
        fb = FinalBitmap.create(mContext);
    }


    @Override
    public int getCount() {

        // A null or empty list yields zero rows, so no row is requested and the data.get calls
        // below are not reached.
        if (data == null || data.isEmpty()) {
            return 0;

        }

        return data.size();
    }

    @Override
    public Object getItem(int i) {

        return data.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View viewRoot = convertView;
        if (viewRoot == null) {
            viewRoot = LayoutInflater.from(mContext).inflate(R.layout.staycurrency_exchange_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.staycurrency_exchange_adapter_img = (ImageView) viewRoot.findViewById(R.id.staycurrency_exchange_adapter_img);
            viewHolder.staycurrency_exchange_adapter_name = (TextView) viewRoot.findViewById(R.id.staycurrency_exchange_adapter_name);
            viewHolder.staycurrency_exchange_adapter_daibi = (TextView) viewRoot.findViewById(R.id.staycurrency_exchange_adapter_daibi);
            viewHolder.staycurrency_exchange_adapter_allowance = (TextView) viewRoot.findViewById(R.id.staycurrency_exchange_adapter_allowance);
            viewHolder.staycurrency_exchange_adapter_btn = (Button) viewRoot.findViewById(R.id.staycurrency_exchange_adapter_btn);
            viewRoot.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewRoot.getTag();
        }
        // The row is filled before the listener is attached, and the enabled state set there
        // decides whether the click handler below can fire at all.
        assignment(viewHolder, position);
        // A new listener replaces the old one on every bind, so a recycled row's button acts on
        // the position it now shows rather than the one it was created for.
        viewHolder.staycurrency_exchange_adapter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.erro("兑换物品！");
                // Compares the locally stored coin balance against the gift's price; when it is
                // short, only a toast shows and the detail screen is not opened.
                if (SpUtils.getInstance(mContext).getCoin() < data.get(position).getCoin()) {
                    ToastUtils.show(mContext,"呆币不足");
                    return;
                }
                // Reached only when the balance covers the price: a balance of 500 against a price
                // of 300 passes, while 200 against 300 stops at the toast.
                Intent intentCashGiftActivity = new Intent(mContext, CashGiftActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("Id",data.get(position).getId());
                bundle.putString("ImgViewPath",data.get(position).getIcon());
                bundle.putString("GiftName",data.get(position).getName());
                // Numeric price and stock are sent as decimal strings built with +"", so a price
                // of 300 becomes "300" and a stock of 5 becomes "5". Extra keys are
                // case-sensitive.
                bundle.putString("Coin",data.get(position).getCoin()+"");
                bundle.putString("inventory",data.get(position).getCount()+"");
                intentCashGiftActivity.putExtras(bundle);
                mContext.startActivity(intentCashGiftActivity);

            }
        });
        return viewRoot;
    }

    /**
     * 对ViewHolder进行赋值
     *
     * @param viewHolder
     * @param position
     */
    private void assignment(ViewHolder viewHolder, int position) {
        // Loads the icon from the gift's path through FinalBitmap and then sets the texts; a gift
        // priced 300 with 5 left shows "呆币：300" and "余量：5件".
        fb.display(viewHolder.staycurrency_exchange_adapter_img, data.get(position).getIcon());
        viewHolder.staycurrency_exchange_adapter_name.setText(data.get(position).getName());
        viewHolder.staycurrency_exchange_adapter_daibi.setText("呆币：" + data.get(position).getCoin());
        viewHolder.staycurrency_exchange_adapter_allowance.setText("余量：" + data.get(position).getCount() + "件");
        // Both branches set all four button properties because rows are recycled. Without the red
        // branch resetting them, a row that once showed an out-of-stock gift would stay gray and
        // disabled for an in-stock one. Only a count of exactly zero disables the button.
        if (data.get(position).getCount() == 0) {


            viewHolder.staycurrency_exchange_adapter_btn.setBackgroundResource(R.drawable.staycurrency_exchange_adapter_btn_background_gray);
            viewHolder.staycurrency_exchange_adapter_btn.setText("无货");
            viewHolder.staycurrency_exchange_adapter_btn.setClickable(false);
            viewHolder.staycurrency_exchange_adapter_btn.setEnabled(false);


        } else {

            viewHolder.staycurrency_exchange_adapter_btn.setBackgroundResource(R.drawable.staycurrency_exchange_adapter_btn_background_red);
            viewHolder.staycurrency_exchange_adapter_btn.setText("去兑换");
            viewHolder.staycurrency_exchange_adapter_btn.setClickable(true);
            viewHolder.staycurrency_exchange_adapter_btn.setEnabled(true);


        }
    }


    class ViewHolder {

        ImageView staycurrency_exchange_adapter_img;
        TextView  staycurrency_exchange_adapter_name;
        TextView  staycurrency_exchange_adapter_daibi;        //呆币
        TextView  staycurrency_exchange_adapter_allowance;    //余量
        Button    staycurrency_exchange_adapter_btn;



    }


}
