/*
 * Keeps a static handle to the running Application, set in onCreate, and an in-memory list of
 * received push messages, each stamped with the time it was added.
 */
package com.example.administrator.daidaiabu.view;

import android.app.Application;

import com.example.administrator.daidaiabu.common.TimeUtils;
import com.example.administrator.daidaiabu.model.location.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存收到的推送消息
 */
public class MyApplication extends Application {

    private static MyApplication application;

    // 推送消息列表（只在内存中，进程结束即清空）
    public List<PushMessageBean> pushMessageList = new ArrayList<PushMessageBean>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getApplication() {
        return application;
    }

    /**
     * 添加一条推送消息，记下收到的时间
     */
    public void addPushMessage(String message) {
        PushMessageBean bean = new PushMessageBean();
        bean.setMessage(message);
        // The timestamp is the current time formatted as year-month-day hour:minute:second.
        bean.setTimer(TimeUtils.getNowTime("yyyy-MM-dd HH:mm:ss"));
        pushMessageList.add(bean);
    }
}
