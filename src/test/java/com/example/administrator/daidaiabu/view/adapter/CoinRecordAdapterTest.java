/*
 * Tests that one coin-record row shows the date and time split from `createTime`, the description
 * and the signed change. The test feeds three parsed records into the adapter and reuses one row
 * view across them.
 */
package com.example.administrator.daidaiabu.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.model.result.CoinRecordBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 呆币记录一行：日期、时间、事项，得到的呆币带“+”，花掉的和0原样显示 */
public class CoinRecordAdapterTest extends AppTestBase {

    @Test
    public void showsSignedChanges() {
        CoinRecordBean bean = GsonUtils.jsonToBean("{\"result\":true,\"map\":["
                + "{\"createTime\":\"2017-03-05 08:09:10\",\"description\":\"签到\",\"changes\":5},"
                + "{\"createTime\":\"2017-03-06 20:00:01\",\"description\":\"兑换\",\"changes\":-3},"
                + "{\"createTime\":\"2017-03-07 00:00:00\",\"description\":\"无\",\"changes\":0}]}",
                CoinRecordBean.class);
        CoinRecordAdapter adapter = new CoinRecordAdapter(context(), bean.getMap());
        assertEquals(3, adapter.getCount());
        // A gain of 5 becomes "+5"; −3 and 0 are shown as they are.
        String[] expected = {"+5", "-3", "0"};
        View row = null;
        for (int i = 0; i < expected.length; i++) {
            // The previous row is passed back as `convertView`, so the second and third items are
            // bound into a reused view.
            row = adapter.getView(i, row, null);
            assertEquals(expected[i], text(row, R.id.coinrecord_adapter_coinrecord));
        }
        // After the loop the row shows the third record. "2017-03-07 00:00:00" splits into the
        // date and time fields.
        assertEquals("2017-03-07", text(row, R.id.coinrecord_adapter_yymmdd));
        assertEquals("00:00:00", text(row, R.id.coinrecord_adapter_hhmmss));
        assertEquals("无", text(row, R.id.coinrecord_adapter_name));
        // A null list gives a count of 0.
        assertEquals(0, new CoinRecordAdapter(context(), null).getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
