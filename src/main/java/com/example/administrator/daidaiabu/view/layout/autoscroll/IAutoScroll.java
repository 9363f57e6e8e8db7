/*
 * Callback contract reporting which position was clicked, as an int.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll;

/**
 * 功能描述： 实现点击事件
 */
public interface IAutoScroll {
    void onClickposition(int posititon);//点击对应的位置
}
