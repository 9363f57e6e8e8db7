/*
 * Sets up an exchange record on the test server, finds it in StayCurrencyActivity's record tab,
 * and opens ExchangeDetailsActivity with the Intent that the row's button starts. The details
 * screen is then checked against the gift, the consignee fields sent when exchanging, and the
 * stock read back from the server. Its finish button must close it.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.model.result.GiftsBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 18. 兑换详情：从兑换记录打开，显示礼品和收货信息，点完成关闭 */
public class ExchangeDetailsActivityTest extends AppTestBase {

    @Test
    public void showsTheRecordsGiftAndConsigneeThenCloses() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555018001");
        // Both server calls below need the same uid and token query pair, so the pair is built
        // once from the logged-in user.
        String auth = "uid=" + user.getId() + "&token=" + user.getToken();
        call("/i/attend?" + auth + "&type=0");
        // Name and address contain Chinese text and are URL-encoded. The assertions later expect
        // these exact three consignee values back on the details screen.
        call("/i/exchange?" + auth + "&id=1&name=" + URLEncoder.encode("赵六", UTF_8) + "&phone=13700003333&address="
                + URLEncoder.encode("广州市天河区", UTF_8));
        StayCurrencyActivity records = Robolectric.buildActivity(StayCurrencyActivity.class).setup().get();
        ((RadioButton) records.findViewById(R.id.staycurrency_activity_forrecord)).setChecked(true);
        // The record list fills asynchronously, so waiting for the 兑换号： label keeps getChildAt(0)
        // below from returning null.
        waitFor(() -> shows(records.getWindow().getDecorView(), "兑换号："));
        ListView list = (ListView) records.findViewById(R.id.staycurrencyexchangerecord_fragment_list);
        list.getChildAt(0).findViewById(R.id.staycurrencyexchangeorder_adapter_btn).performClick();
        // The Intent that the row button recorded is handed to buildActivity, so the details
        // screen receives whatever extras the app put there.
        Intent details = shadowOf(records).getNextStartedActivity();

        ExchangeDetailsActivity activity = Robolectric.buildActivity(ExchangeDetailsActivity.class, details).setup().get();
        assertEquals("卡通贴纸", text(activity, R.id.exchange_details_activity_name));
        assertEquals("呆币：10", text(activity, R.id.exchange_details_activity_daibi));
        // Stock is not hard-coded: the first gift's count is read from the server after the
        // exchange and must match the screen.
        assertEquals("库存：" + GsonUtils.jsonToBean(call("/search/gifts?num=1&size=10"), GiftsBean.class).getData().get(0).getCount(),
                text(activity, R.id.exchange_details_activity_inventory));
        assertEquals("赵六", text(activity, R.id.exchange_details_activity_username));
        assertEquals("13700003333", text(activity, R.id.exchange_details_activity_phone));
        assertEquals("广州市天河区", text(activity, R.id.exchange_details_activity_goodsaddress));
        ImageView picture = (ImageView) activity.findViewById(R.id.exchange_details_activity_img);
        // The picture loads asynchronously, so the test waits until the view has a drawable.
        waitFor(() -> picture.getDrawable() != null);

        activity.findViewById(R.id.exchange_details_activity_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String text(ExchangeDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
