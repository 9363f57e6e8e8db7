package com.example.administrator.daidaiabu.common;

/**
 * 应用配置
 */
public class AppConfig {
    // 头像图片存放的文件夹
    public static final String IMAGEVIEW_PATH = "daidaiabu/image";
}
