package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.core.AbsActivity;

/**
 * 关于我们
 */
public class AboutDDUPActivity extends AbsActivity {

    @Override
    public int getRootViewID() {
        // 静态页面，只有返回按钮
        return R.layout.about_ddup_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.about_ddup_activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
