package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 加入我们
 */
public class AddDDUPActivity extends AbsActivity {

    @Override
    public int getRootViewID() {
        // 静态页面，只有返回按钮
        return R.layout.add_ddup_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.add_ddup_activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
