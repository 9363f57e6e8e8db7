/*
 * Callback contract: implementers receive the clicked position through contentOnClick.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll;

public interface IContenAutoScroll {
    void contentOnClick(int position);
}
