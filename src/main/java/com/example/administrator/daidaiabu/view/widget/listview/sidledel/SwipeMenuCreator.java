package com.example.administrator.daidaiabu.view.widget.listview.sidledel;

public interface SwipeMenuCreator {

    /**
     * Called to fill in the items of the given swipe menu.
     */
    void create(SwipeMenu menu);

}
