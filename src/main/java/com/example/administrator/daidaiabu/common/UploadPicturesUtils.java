/*
 * Resolves the photo file path on a background thread and hands it back to the calling thread
 * through a Handler, which logs it. savePhoto must run on a thread that has a Looper, because the
 * Handler is created on that thread before the worker starts.
 */
package com.example.administrator.daidaiabu.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 函数功能说明: 上传图片
 */
public class UploadPicturesUtils {
    public static void savePhoto() {
        MyHandler myHandler = new MyHandler();
        MySaveFileThread fileThread = new MySaveFileThread(myHandler);
        new Thread(fileThread).start();
    }

    private static class MySaveFileThread implements Runnable {
        MyHandler myHandler;

        public MySaveFileThread(MyHandler myHandler) {
            this.myHandler = myHandler;
        }

        @Override
        public void run() {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // The path travels in a Bundle under "ImageViewPath"; the handler reads the same key,
            // so both places must change together.
            bundle.putString("ImageViewPath", PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH));
            msg.setData(bundle);
            // The handler ignores any message whose what is not 15, so sender and receiver must
            // agree on this code.
            msg.what = 15;
            myHandler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 15) {
                Bundle bundle = msg.getData();
                // Guards against a message without the path, in which case nothing is logged.
                if (bundle != null&& bundle.containsKey("ImageViewPath")) {
                    String fileName=bundle.getString("ImageViewPath");
                    LogUtils.erro("图片路径："+fileName);
                }
            }
        }
    }
}
