/*
 * Builds the intents for taking a photo, picking one from the gallery and cropping it to a square
 * avatar. Each is started with startActivityForResult, so the caller's activity gets the result
 * under its request code. The camera writes to header.jpg under the given dir on external storage.
 * doCrop takes a file path and startPhotoZoom takes a gallery Uri, and both crops write their
 * output to header.jpg under AppConfig.IMAGEVIEW_PATH.
 */
package com.example.administrator.daidaiabu.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册、裁剪工具类
 */
public class PhotoUtils {
    // 头像文件名
    private static final String PHOTO_NAME = "header.jpg";

    // 获取图片路径，文件夹不存在就创建
    public static String getPhotoFilePath(String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Every call resolves to the same header.jpg, so a new photo or crop overwrites the
        // previous one.
        return new File(folder, PHOTO_NAME).getAbsolutePath();
    }

    // 拍照，照片存到dir下的头像文件（返回后调用方按dir重新取路径，filePath不用）
    public static void doCamaraWithDrop(Activity activity, String filePath, String dir, int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoFilePath(dir))));
        activity.startActivityForResult(intent, code);
    }

    // 打开相册
    public static void doAlbumWithDrop(Activity activity, int code) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, code);
    }

    // 裁剪相册选的图片
    public static void startPhotoZoom(Activity activity, Uri uri, int code) {
        activity.startActivityForResult(cropIntent(uri), code);
    }

    // 裁剪拍的照片
    public static void doCrop(Activity activity, String path, int code) {
        activity.startActivityForResult(cropIntent(Uri.fromFile(new File(path))), code);
    }

    // 裁剪结果写到头像路径
    private static Intent cropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The 1:1 aspect ratio and 300 by 300 output give a square avatar.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the cropped image is not put into the result intent; it is read
        // from the EXTRA_OUTPUT file set below.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoFilePath(AppConfig.IMAGEVIEW_PATH))));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
