package com.example.administrator.daidaiabu.view.widget.button.interfaces;

import android.view.View;

/**
* 功能描述： 防止按钮重复点击的工具类
*/
public interface ButtonInterface {
    /**
     * Receives clicks that are left after repeated clicks have been filtered out.
     */
    public void onNoDoubleClick(View v);
}
