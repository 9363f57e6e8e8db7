/*
 * Feeds a ListView with push messages, one row per message, showing its time and its text. The
 * list is read by reference from the application's shared push message list rather than copied.
 * getView reuses recycled rows through a holder kept in each row's tag.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.location.PushMessageBean;
import com.example.administrator.daidaiabu.view.MyApplication;

import java.util.List;

public class PushMessageAdapter extends BaseAdapter {

    private Context         mContext;
    /**
     * Overwritten on every getView call with the holder of the row being bound, so it refers to
     * the current row only during that call.
     */
    private ViewHolder      viewHolder     = null;
    private List<PushMessageBean> list;

    public PushMessageAdapter(Context context) {

        this.mContext = context;
        // Keeps the reference taken at construction, so items added to this same list appear after
        // the adapter is notified, but a different list later assigned to the application field is
        // not seen.
        list = MyApplication.getApplication().pushMessageList;
    }

    @Override
    public int getCount() {

        if (list == null || list.isEmpty()) {
            return 0;

        }

        return list.size();
    }

    @Override
    public Object getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View viewRoot = convertView;
        if (viewRoot == null) {
            viewRoot = LayoutInflater.from(mContext).inflate(R.layout.pushmessage_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.pushmessage_adapter_timer = (TextView) viewRoot.findViewById(R.id.pushmessage_adapter_timer);
            viewHolder.pushmessage_adapter_context = (TextView) viewRoot.findViewById(R.id.pushmessage_adapter_context);
            viewRoot.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewRoot.getTag();
        }
        viewHolder.pushmessage_adapter_timer.setText(list.get(i).getTimer());
        // Each message is prefixed with "呆呆酱：" before it is shown.
        viewHolder.pushmessage_adapter_context.setText("呆呆酱：" + list.get(i).getMessage());
        return viewRoot;
    }


    class ViewHolder {

        TextView pushmessage_adapter_timer;
        TextView pushmessage_adapter_context;

    }
}
