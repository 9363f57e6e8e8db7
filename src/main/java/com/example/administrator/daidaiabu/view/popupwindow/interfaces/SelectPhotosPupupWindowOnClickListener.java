/*
 * Callback contract with two actions: take a photo, or open the album.
 */
package com.example.administrator.daidaiabu.view.popupwindow.interfaces;

public interface SelectPhotosPupupWindowOnClickListener {
    void openTakephoto();
    void openAlbum();
}
