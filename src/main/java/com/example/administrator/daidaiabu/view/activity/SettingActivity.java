/*
 * Settings screen that shows the app version name and the current cache size, and sends every row
 * tap through one onClick switch. Most rows open another activity. The version row only shows an
 * "up to date" toast, without making any request. Clearing the cache has a fixed order: the tap
 * measures the size again, an empty cache only shows a toast, otherwise a confirmation dialog
 * opens. Its OK callback clears the cache, measures again and updates the label.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.DataCleanManager;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.common.Utils;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.widget.dialog.OperatorDialogCreator;

/**
 * 设置
 */
public class SettingActivity extends AbsActivity implements View.OnClickListener, OperatorDialogCreator.MyDialogOnOkClickListener {
    private RelativeLayout setting_current_version;
    private TextView setting_versioncode;
    private RelativeLayout setting_cleancache;
    private TextView setting_cachesize, setting_teasing, setting_contribute, setting_add_ddup;
    /**
     * This field holds the last size text read from DataCleanManager. If a read throws, it keeps
     * its earlier value, so the label and the empty check use whatever was stored before.
     */
    private String cacheSize;
    private OperatorDialogCreator cleanCancelDialog;
    private String versionCode;
    private TextView setting_about_ddup;
    private TextView setting_daidaijiang;

    @Override
    public int getRootViewID() {
        return R.layout.setting_activity;
    }

    @Override
    public Context getCurrentContext() {
        return SettingActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

        finndViewById();

        setOnClickListenerMethod();

        getPagerRelatedInformation();
    }

    private void init() {
        // The confirmation dialog object is created once. Its texts, listener and layout are
        // applied again each time it is about to be shown.
        cleanCancelDialog = new OperatorDialogCreator(getCurrentContext(), false);
    }

    private void finndViewById() {
        setting_current_version = (RelativeLayout) findViewById(R.id.setting_current_version);
        setting_versioncode = (TextView) findViewById(R.id.setting_versioncode);
        setting_cleancache = (RelativeLayout) findViewById(R.id.setting_cleancache);
        setting_cachesize = (TextView) findViewById(R.id.setting_cachesize);
        setting_teasing = (TextView) findViewById(R.id.setting_teasing);
        setting_contribute = (TextView) findViewById(R.id.setting_contribute);
        setting_add_ddup = (TextView) findViewById(R.id.setting_add_ddup);
        setting_about_ddup = (TextView) findViewById(R.id.setting_about_ddup);
        setting_daidaijiang = (TextView) findViewById(R.id.setting_daidaijiang);
    }

    private void setOnClickListenerMethod() {
        setting_current_version.setOnClickListener(this);
        setting_cleancache.setOnClickListener(this);
        setting_teasing.setOnClickListener(this);
        setting_contribute.setOnClickListener(this);
        setting_add_ddup.setOnClickListener(this);
        setting_about_ddup.setOnClickListener(this);
        setting_daidaijiang.setOnClickListener(this);
    }

    private void getPagerRelatedInformation() {
        getCacheSize();
        versionCode = Utils.getAppVersionName(getCurrentContext());
        // The version name gets a "v" prefix. For example, a version name of 1.0 is shown as v1.0.
        setting_versioncode.setText("v" + versionCode);

    }

    private void getCacheSize() {
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(getCurrentContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is set outside the try block, so it is updated even when measuring fails.
        setting_cachesize.setText(cacheSize);
    }

    private void setCancleDialogStyle() {
        cleanCancelDialog.setTitle("提示");
        cleanCancelDialog.setContent("确定要清除缓存吗？");
        cleanCancelDialog.setOkText("确定");
        cleanCancelDialog.setCancelText("取消");
        cleanCancelDialog.setOnOKListener(this);
        // This activity is registered as the OK listener, so confirming the dialog leads to onOK
        // and from there to cleanCacheIsOk.
        cleanCancelDialog.createDialog(Gravity.CENTER);
        cleanCancelDialog.show();
    }

    @Override
    public void onOK() {
        cleanCacheIsOk();
    }

    private void cleanCacheIsOk() {
        DataCleanManager.clearAllCache(getCurrentContext());
        // The size is read again after clearing so that the label shows the cache as it is after
        // the clean rather than the old total.
        getCacheSize();
        ToastUtils.show(getCurrentContext(),"清理完成！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_teasing://吐槽
                LogUtils.erro("吐槽");
                Intent intentTeasingActivity = new Intent(getCurrentContext(), TeasingActivity.class);
                startActivity(intentTeasingActivity);
                break;
            case R.id.setting_contribute://投稿
                LogUtils.erro("投稿");
                Intent intentContributeActivity = new Intent(getCurrentContext(), ContributeActivity.class);
                startActivity(intentContributeActivity);
                break;
            case R.id.setting_current_version://检测版本
                LogUtils.erro("检测版本");

                // No check is made here; the toast is shown on every tap.
                ToastUtils.show(getCurrentContext(),"已是最新版本！");
                break;
            case R.id.setting_cleancache://清除缓存
                LogUtils.erro("清除缓存");
                // The size is measured fresh at tap time rather than taken from the label, so
                // files added since the screen opened are counted.
                try {
                    cacheSize = DataCleanManager.getTotalCacheSize(getCurrentContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only an exact match with the text "0.0B" counts as an empty cache. Any other
                // size text opens the confirmation dialog.
                if (cacheSize.equals("0.0B")) {
                    ToastUtils.show(getCurrentContext(),"空空如也！");
                } else {
                    setCancleDialogStyle();
                }
                break;
            case R.id.setting_add_ddup://加入呆呆阿卜
                LogUtils.erro("加入呆呆阿卜");
                Intent intentAddDDUPActivity = new Intent(getCurrentContext(), AddDDUPActivity.class);
                startActivity(intentAddDDUPActivity);
                break;
            case R.id.setting_about_ddup://关于呆呆阿卜
                LogUtils.erro("关于呆呆阿卜");
                Intent intentAboutDDUPActivity = new Intent(getCurrentContext(), AboutDDUPActivity.class);
                startActivity(intentAboutDDUPActivity);
                break;
            case R.id.setting_daidaijiang:
                Intent intentDaiDaiJiangActivity = new Intent(getCurrentContext(), DaiDaiJiangActivity.class);
                startActivity(intentDaiDaiJiangActivity);
                LogUtils.erro("呆呆酱");
                break;
        }
    }
}
