/*
 * Shows one gift passed in by the starting Intent and lets the user redeem it by entering a
 * recipient name, phone number and delivery address. onCreate runs init, findViewById, assignment
 * and setOnClickListenerMethod in that order, because assignment fills the views found by
 * findViewById from the extras read in init. A submit click runs getEditTextValue, then
 * jugdeFormat, and only when every check passes sends a RequestExchangeGifts post with the stored
 * user id and token. The reply comes back through handleResult, which closes the screen on success
 * or shows the server's message.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.ProvingUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestExchangeGifts;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.widget.button.interfaces.ButtonInterface;
import com.example.administrator.daidaiabu.view.widget.button.interfaces.NoDoubleClickListener;

import net.tsz.afinal.FinalBitmap;

public class CashGiftActivity extends AbsActivity implements IResultHandler, ButtonInterface {

    private ImageView cashgift_activity_img;
    private TextView cashgift_activity_name;
    private TextView cashgift_activity_daibi;
    private TextView cashgift_activity_inventory;
    private EditText cashgift_activity_username;
    private EditText cashgift_activity_phone;
    private EditText cashgift_activity_goodsaddress;
    private Button cashgift_activity_submit;

    private FinalBitmap finalBitmap;
    /**
     * Replaced in init by the Intent's extras before anything reads it, so the empty Bundle made
     * here is never used.
     */
    Bundle bundle = new Bundle();
    /**
     * Gift fields copied from the extras in init; Id is later sent as the item to exchange, the
     * rest are only displayed.
     */
    private String Id;
    private String ImgViewPath;
    private String GiftName;
    private String Coin;
    private String inventory;
    private String nameStr;
    private String phoneStr;
    private String addressStr;

    private BaseBean baseBean;

    @Override
    public int getRootViewID() {
        return R.layout.cashgift_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViewById();
        assignment();
        setOnClickListenerMethod();
    }

    private void init() {
        finalBitmap = FinalBitmap.create(getCurrentContext());
        // Expects string extras under the keys Id, ImgViewPath, GiftName, Coin and inventory; a
        // missing key leaves its field null.
        bundle = getIntent().getExtras();//得到传过来的bundle
        Id = bundle.getString("Id");//获取传过来的值对应的值
        ImgViewPath = bundle.getString("ImgViewPath");
        GiftName = bundle.getString("GiftName");
        Coin = bundle.getString("Coin");
        inventory = bundle.getString("inventory");
    }

    private void findViewById() {
        cashgift_activity_img = (ImageView) findViewById(R.id.cashgift_activity_img);
        cashgift_activity_name = (TextView) findViewById(R.id.cashgift_activity_name);
        cashgift_activity_daibi = (TextView) findViewById(R.id.cashgift_activity_daibi);
        cashgift_activity_inventory = (TextView) findViewById(R.id.cashgift_activity_inventory);
        cashgift_activity_username = (EditText) findViewById(R.id.cashgift_activity_username);
        cashgift_activity_phone = (EditText) findViewById(R.id.cashgift_activity_phone);
        cashgift_activity_goodsaddress = (EditText) findViewById(R.id.cashgift_activity_goodsaddress);
        cashgift_activity_submit = (Button) findViewById(R.id.cashgift_activity_submit);
    }

    private void assignment() {
        // FinalBitmap loads the image at ImgViewPath into the view, and the coin and stock values
        // get a label prefix, e.g. Coin "50" is shown as 呆币：50.
        finalBitmap.display(cashgift_activity_img, ImgViewPath);
        cashgift_activity_name.setText(GiftName);
        cashgift_activity_daibi.setText("呆币：" + Coin);
        cashgift_activity_inventory.setText("余量：" + inventory);
    }

    private void setOnClickListenerMethod() {

        // The listener is built with this activity, which implements ButtonInterface; the submit
        // button's id is handled in onNoDoubleClick.
        cashgift_activity_submit.setOnClickListener(new NoDoubleClickListener(this) {
        });
    }

    @Override
    public void handleResult(String result, RequestCode code) {
        // Only the exchange reply is handled; a reply with any other request code is ignored.
        if (code == RequestCode.EXCHANGEGIFTS) {
            LogUtils.erro("请求兑换小物返回：" + result);

            // On success the user is told to look in the exchange records and the activity
            // finishes; otherwise the toast shows the server's message and the form stays open for
            // another try.
            baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if (baseBean.isResult()) {
                ToastUtils.show(getCurrentContext(), "兑换成功，请在兑换记录里面查看");
                finish();
            } else {
                ToastUtils.show(getCurrentContext(), baseBean.getMessage());
            }
        }
    }

    /**
     * 提交按钮
     */
    private void submitMessage() {
        getEditTextValue();
    }

    /**
     * 提取输入框中的信息
     */
    private void getEditTextValue() {
        // Each value is trimmed, so input made only of spaces becomes an empty string before the
        // checks.
        nameStr = cashgift_activity_username.getText().toString().trim();
        phoneStr = cashgift_activity_phone.getText().toString().trim();
        addressStr = cashgift_activity_goodsaddress.getText().toString().trim();

        jugdeFormat();
    }

    /**
     * 判断填写信息的格式
     */
    private void jugdeFormat() {
        // Checks run in the order name, phone present, phone format, address; the first that fails
        // shows its own toast and stops, so one error shows per click and the request goes out
        // only when all pass.
        if (!CommonUtil.notEmpty(nameStr)) {
            ToastUtils.show(getCurrentContext(), "收货人姓名不能为空！");
        } else if (!CommonUtil.notEmpty(phoneStr)) {
            ToastUtils.show(getCurrentContext(), "手机号码不能为空！");
        } else if (!ProvingUtils.IsMobilephone(phoneStr)) {
            ToastUtils.show(getCurrentContext(), "手机号码格式错误！");
        } else if (!CommonUtil.notEmpty(addressStr)){
            ToastUtils.show(getCurrentContext(), "收货地址不能为空！");
        } else {
            requestExchangeGift(Id, addressStr, nameStr, phoneStr);
        }
    }

    /**
     * 呆币兑换小物
     */
    private void requestExchangeGift(String Id, String address, String name, String telephone) {
        // The request carries the user's id and token from SpUtils with the gift Id and the three
        // form values; this activity is passed in as its handler.
        RequestExchangeGifts mRequestExchangeGifts = new RequestExchangeGifts(this);
        mRequestExchangeGifts.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestExchangeGifts.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestExchangeGifts.setId(Id);
        mRequestExchangeGifts.setAddress(address);
        mRequestExchangeGifts.setName(name);
        mRequestExchangeGifts.setPhone(telephone);
        mRequestExchangeGifts.post();
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // A failed request is only logged; no toast is shown and the form stays as it was.
        LogUtils.erro("兑换礼物错误返回：" + msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Only the submit button's id is acted on; any other view falls through the switch.
        switch (v.getId()) {
            case R.id.cashgift_activity_submit:
                LogUtils.erro("提交按钮");
                submitMessage();
                break;
        }
    }
}
