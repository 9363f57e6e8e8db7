/*
 * Full-screen popup with three choices: take a photo, pick from the album, or cancel. The
 * constructor inflates the layout, binds the three text views, configures the popup, and wires a
 * click handler to each. The take-photo and album handlers close the popup and then call the
 * matching method on the listener passed in. Cancel only closes the popup. showPopupWindow anchors
 * the popup to the decor view of the activity that built it.
 */
package com.example.administrator.daidaiabu.view.popupwindow.takingpictures;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.popupwindow.interfaces.SelectPhotosPupupWindowOnClickListener;

/**
* 图片选择窗口，可拍照，也可从相册选择
* */
public class SelectPhotosPupupWindow extends PopupWindow {
    private View conentView;
    private View parentView;//弹出时依附的页面
    private TextView select_photos_pupupwindow_takephoto;
    private TextView select_photos_pupupwindow_openalbum;
    private TextView select_photos_pupupwindow_cancel;
    private SelectPhotosPupupWindowOnClickListener selectPhotosPupupWindowOnClickListener;

    public SelectPhotosPupupWindow(final Activity context, final SelectPhotosPupupWindowOnClickListener selectPhotosPupupWindowOnClickListeners) {
        // May be null; both handler classes check for null before calling it, so a null listener
        // only closes the popup.
        selectPhotosPupupWindowOnClickListener = selectPhotosPupupWindowOnClickListeners;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout parameters of the XML root are not applied, so width and
        // height are set explicitly below.
        conentView = inflater.inflate(R.layout.select_photos_pupupwindow, null);
        // Kept only as the anchor that showAtLocation needs; any view in the activity window
        // serves.
        parentView = context.getWindow().getDecorView();
        // Must run before the setOnClickListener calls below, or the three TextView fields are
        // still null and those calls throw.
        findViewById(conentView);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //窗体外面可以点击
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();

        // ARGB colour: alpha 0xb0 (176 of 255) over black, so the full-screen popup dims the page
        // behind its buttons.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        //点击拍照
        select_photos_pupupwindow_takephoto.setOnClickListener(new MyOnOpenTakephotoListener(selectPhotosPupupWindowOnClickListener));
        select_photos_pupupwindow_openalbum.setOnClickListener(new MyOnopenAlbumListener(selectPhotosPupupWindowOnClickListener));
        select_photos_pupupwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 绑定ID
     * */
    private void findViewById(View v){
        select_photos_pupupwindow_takephoto = (TextView) v.findViewById(R.id.select_photos_pupupwindow_takephoto);
        select_photos_pupupwindow_openalbum = (TextView) v.findViewById(R.id.select_photos_pupupwindow_openalbum);
        select_photos_pupupwindow_cancel = (TextView)v.findViewById(R.id.select_photos_pupupwindow_cancel);
    }

    /**
     * 显示popupWindow
     */
    @SuppressLint("NewApi")
    public void showPopupWindow() {
        // Calling this again while the popup is visible closes it, so the method works as a
        // toggle. The popup is shown at the bottom of the screen, on the window of the activity
        // that built it.
        if (!this.isShowing()) {
            // The gravity places the content at the bottom centre, and the zero offsets add no
            // shift from that spot.
            this.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 监听点击拍照事件
     * */
    public class MyOnOpenTakephotoListener implements View.OnClickListener{

        private SelectPhotosPupupWindowOnClickListener mSelectPhotosPupupWindowOnClickListener;
        public MyOnOpenTakephotoListener(SelectPhotosPupupWindowOnClickListener SelectPhotosPupupWindowOnClickListener){
            this.mSelectPhotosPupupWindowOnClickListener = SelectPhotosPupupWindowOnClickListener;
        }

        @Override
        public void onClick(View v) {
            // The popup closes before the callback runs, and it closes even when no listener was
            // given.
            dismiss();
            if(mSelectPhotosPupupWindowOnClickListener != null){
                mSelectPhotosPupupWindowOnClickListener.openTakephoto();
            }
        }
    }

    /**
     * 监听点击相册事件
     * */
    public class MyOnopenAlbumListener implements View.OnClickListener{

        private SelectPhotosPupupWindowOnClickListener mSelectPhotosPupupWindowOnClickListener;
        public MyOnopenAlbumListener(SelectPhotosPupupWindowOnClickListener SelectPhotosPupupWindowOnClickListener){
            this.mSelectPhotosPupupWindowOnClickListener = SelectPhotosPupupWindowOnClickListener;
        }

        @Override
        public void onClick(View v) {
            // Same order as the take-photo handler: close first, then forward to openAlbum if a
            // listener exists.
            dismiss();
            if(mSelectPhotosPupupWindowOnClickListener != null){
                mSelectPhotosPupupWindowOnClickListener.openAlbum();
            }
        }
    }
}
