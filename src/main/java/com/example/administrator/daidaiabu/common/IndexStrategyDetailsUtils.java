/*
 * Opens StrategyDetailsActivity from the given context and passes the page url and the strategy id
 * as extras under the keys URL and ID.
 */
package com.example.administrator.daidaiabu.common;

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
        context.startActivity(intent);
    }
}
