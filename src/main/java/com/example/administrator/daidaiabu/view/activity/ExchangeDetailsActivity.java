/*
 * Shows a read-only summary of an exchanged item and its delivery details, all taken from intent
 * extras. init reads the extras and creates the FinalBitmap loader, the views are then bound, and
 * assignment copies the values into them and loads the item image from its path. assignment must
 * run after both steps, because it uses the fields, the loader and the views. The only interaction
 * is the finish button, which closes the screen.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

import net.tsz.afinal.FinalBitmap;

/**
 * 兑换商品详情
 * 
 */
public class ExchangeDetailsActivity extends AbsActivity implements
		View.OnClickListener {
	/** 商品图片 */
	private ImageView exchange_details_activity_img;
	/** 商品名称 */
	private TextView exchange_details_activity_name;
	/** 需要呆币数量 */
	private TextView exchange_details_activity_daibi;
	/** 商品库存 */
	private TextView exchange_details_activity_inventory;
	/** 接收人姓名 */
	private TextView exchange_details_activity_username;
	/** 联系电话 */
	private TextView exchange_details_activity_phone;
	/** 收货地址 */
	private TextView exchange_details_activity_goodsaddress;
	/** 完成，关闭页面 */
	private Button exchange_details_activity_finish;
	/** 获取传递参数 */
	Bundle bundle = new Bundle();
	/** 获取图像显示路径 */
	private String imageViewPath;
	/** 图片 */
	private FinalBitmap fb;
	/**
	 * These fields are filled from extras of the same name; a missing key leaves null, which
	 * TextView.setText shows as empty text.
	 */
	private String name;
	private String coin;
	private String count;
	private String userName;
	private String phone;
	private String address;

	@Override
	public int getRootViewID() {
		return R.layout.exchange_details_activity;
	}

	@Override
	public Context getCurrentContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order of these calls matters: fb and the values must exist, and the views must be
		// bound, before assignment uses them.
		init();
		findViewById();
		setOnClickListenerMethod();
		assignment();
	}

	private void init() {
		bundle = getIntent().getExtras();
		// 初始化
		fb = FinalBitmap.create(getCurrentContext());

		// 解析参数
		imageViewPath = bundle.getString("imageViewPath");
		name = bundle.getString("name");
		coin = bundle.getString("coin");
		count = bundle.getString("count");
		userName = bundle.getString("userName");
		phone = bundle.getString("phone");
		address = bundle.getString("address");
	}

	private void findViewById() {
		exchange_details_activity_img = (ImageView) findViewById(R.id.exchange_details_activity_img);
		exchange_details_activity_name = (TextView) findViewById(R.id.exchange_details_activity_name);
		exchange_details_activity_daibi = (TextView) findViewById(R.id.exchange_details_activity_daibi);
		exchange_details_activity_inventory = (TextView) findViewById(R.id.exchange_details_activity_inventory);
		exchange_details_activity_username = (TextView) findViewById(R.id.exchange_details_activity_username);
		exchange_details_activity_phone = (TextView) findViewById(R.id.exchange_details_activity_phone);
		exchange_details_activity_goodsaddress = (TextView) findViewById(R.id.exchange_details_activity_goodsaddress);
		exchange_details_activity_finish = (Button) findViewById(R.id.exchange_details_activity_finish);
	}

	private void setOnClickListenerMethod() {
		exchange_details_activity_finish.setOnClickListener(this);
	}

	private void assignment() {
		// Loads the image found at the path from the "imageViewPath" extra into the image view.
		fb.display(exchange_details_activity_img, imageViewPath);
		exchange_details_activity_name.setText(name);
		// Adds a label in front of the raw value, so a coin of "50" shows as "呆币：50"; a missing
		// value is joined as the text "null".
		exchange_details_activity_daibi.setText("呆币：" + coin);
		exchange_details_activity_inventory.setText("库存：" + count);
		exchange_details_activity_username.setText(userName);
		exchange_details_activity_phone.setText(phone);
		exchange_details_activity_goodsaddress.setText(address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button only closes the screen; no data is sent.
		case R.id.exchange_details_activity_finish:
			finish();
			break;
		}
	}
}
