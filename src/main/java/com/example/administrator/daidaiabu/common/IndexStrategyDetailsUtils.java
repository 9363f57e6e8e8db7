package com.example.administrator.daidaiabu.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.administrator.daidaiabu.view.activity.StrategyDetailsActivity;

/**
 * 跳转到攻略详情页面
 */
public class IndexStrategyDetailsUtils {

    public static void indexStrategyDetails(Context context, String url, String id) {
        Intent intent = new Intent(context, StrategyDetailsActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("ID", id);
        // 非Activity启动需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
