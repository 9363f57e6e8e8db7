/*
 * Opens CashGiftActivity the way the gift list does, with the gift's fields as intent extras, and
 * submits the delivery form. The first test earns coins with one sign-in and checks each form
 * message in order. It then exchanges and confirms through the server that stock dropped by one,
 * coins reached 0, and the order kept the name and address intact. The second exchanges without
 * coins and expects a refusal that leaves both the screen and the stock unchanged.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.model.result.GiftsBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.model.result.StaryCurrentExchangeRecordBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 17. 兑换礼物：收货信息检查，兑换扣呆币、减库存 */
public class CashGiftActivityTest extends AppTestBase {

    @Test
    public void checksTheFormThenExchangesForCoins() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555017001");
        String auth = "uid=" + user.getId() + "&token=" + user.getToken();
        // One sign-in of type 0 shows 10 coins, and gift 1 takes all of them, as the balance of 0
        // after the exchange shows.
        call("/i/attend?" + auth + "&type=0");
        // Stock is read from the server before opening, so the drop by one can be checked
        // afterwards.
        int stock = gift(1).getCount();
        CashGiftActivity activity = open(gift(1));
        View screen = activity.getWindow().getDecorView();
        assertTrue(shows(screen, "卡通贴纸") && shows(screen, "呆币：10") && shows(screen, "余量：" + stock));

        // Each call leaves one field bad. A name made of spaces counts as empty, and a 10-digit
        // phone fails the format check rather than the empty check.
        assertEquals("收货人姓名不能为空！", submit(activity, "  ", "13900001111", "北京市朝阳区"));
        assertEquals("手机号码不能为空！", submit(activity, "张三", "", "北京市朝阳区"));
        assertEquals("手机号码格式错误！", submit(activity, "张三", "1390000111", "北京市朝阳区"));
        assertEquals("收货地址不能为空！", submit(activity, "张三", "13900001111", " "));
        assertFalse(activity.isFinishing());

        // The & and # in the name and address check that both values reach the server and come
        // back unchanged.
        submit(activity, "Tom&Jerry", "13900001111", "成都市武侯区天府大道1188号2#楼1单元");
        // A successful exchange closes the activity.
        waitFor(activity::isFinishing);
        assertEquals("兑换成功，请在兑换记录里面查看", lastToast());
        assertEquals(stock - 1, gift(1).getCount());
        assertEquals(0, GsonUtils.jsonToBean(call("/i/myInfor?" + auth), LoginResultMessage.class).getData().getCoin());
        StaryCurrentExchangeRecordBean.StaryCurrentExchangeRecordBeanMap order = GsonUtils.jsonToBean(
                call("/i/orders?" + auth + "&num=1&size=10"), StaryCurrentExchangeRecordBean.class).getMap().get(0);
        // The user's only order is read from the first page of their orders.
        assertEquals("Tom&Jerry", order.getName());
        assertEquals("成都市武侯区天府大道1188号2#楼1单元", order.getAddress());
        assertEquals("卡通贴纸", order.getdBProducts().get(0).getName());
    }

    /** 呆币不够时服务器拒绝：提示原因，页面不关，库存不变 */
    @Test
    public void refusedExchangeKeepsTheScreen() throws Exception {
        // This user has not signed in, so they lack the coins that gift 2 needs.
        loginAs("13555017002");
        int stock = gift(2).getCount();
        CashGiftActivity activity = open(gift(2));
        submit(activity, "李四", "15800002222", "上海市");
        waitFor(() -> "呆币不足，无法兑换".equals(lastToast()));
        assertFalse(activity.isFinishing());
        assertEquals(stock, gift(2).getCount());
    }

    /**
     * Gift ids match positions in the first page of ten, so id 1 is index 0. Each call reads fresh
     * from the server, so counts reflect any exchange made since the last call.
     */
    private static GiftsBean.GiftsBeanMap gift(int id) throws Exception {
        return GsonUtils.jsonToBean(call("/search/gifts?num=1&size=10"), GiftsBean.class).getData().get(id - 1);
    }

    /** 像礼品列表的“去兑换”那样带上礼品信息打开 */
    private static CashGiftActivity open(GiftsBean.GiftsBeanMap gift) {
        // Coin and inventory are passed as strings, while Id is passed as the gift's own value.
        Intent intent = new Intent(context(), CashGiftActivity.class)
                .putExtra("Id", gift.getId()).putExtra("ImgViewPath", gift.getIcon()).putExtra("GiftName", gift.getName())
                .putExtra("Coin", gift.getCoin() + "").putExtra("inventory", gift.getCount() + "");
        return Robolectric.buildActivity(CashGiftActivity.class, intent).setup().get();
    }

    /** 填好收货信息点提交（与上次点击隔开，防连点），返回最后的提示 */
    private static String submit(CashGiftActivity activity, String name, String phone, String address) throws Exception {
        ((EditText) activity.findViewById(R.id.cashgift_activity_username)).setText(name);
        ((EditText) activity.findViewById(R.id.cashgift_activity_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.cashgift_activity_goodsaddress)).setText(address);
        // The pause uses real time through Thread.sleep, not main looper idling.
        Thread.sleep(1100);
        activity.findViewById(R.id.cashgift_activity_submit).performClick();
        // Returns the latest toast right after the click. Form errors are expected at once, while
        // callers wait themselves for the server's answer.
        return lastToast();
    }
}
