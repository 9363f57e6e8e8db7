/*
 * Callback contract for scroll changes on a SolutionToTheConflictScollView, receiving the view and
 * four int coordinates.
 */
package com.example.administrator.daidaiabu.view.widget.scrollview.interfaces;

import com.example.administrator.daidaiabu.view.widget.scrollview.SolutionToTheConflictScollView;

public interface ScrollViewListener {

    void onScrollChanged(SolutionToTheConflictScollView scrollView, int x,
                         int y, int oldx, int oldy);
}
