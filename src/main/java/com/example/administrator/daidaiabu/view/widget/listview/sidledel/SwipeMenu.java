package com.example.administrator.daidaiabu.view.widget.listview.sidledel;

/**
 * 侧滑菜单（由SwipeMenuCreator填充）
 */
public class SwipeMenu {
}
