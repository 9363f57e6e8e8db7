/*
 * Wraps one private SharedPreferences file with typed getters and setters for the logged-in user's
 * profile and session fields. A single instance is created by the first getInstance call and then
 * reused, and every setter writes and commits at once. A key that was never stored reads back as
 * an empty string or 0, and a stored ID of 0 is what the rest of the code treats as logged out.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreference的工具类
 */
public class SpUtils {
    public static final String FILE_NAME = "save_datas";
    /**
     * These are static, so any call to the public constructor replaces the preferences and editor
     * used by every existing instance.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    private static SpUtils save;
    /**
     * Key names in the preference file; renaming one makes values saved under the old name
     * unreadable through these getters.
     */
    private String ID = "ID";
    private String TEL = "TEL";
    private String PASSWORD = "PASSWORD";
    private String NICKNAME = "NICKNAME";
    private String QQ = "QQ";
    private String LASTLOGINTYPE = "LASTLOGINTYPE";
    private String UPDATETIME = "UPDATETIME";
    private String COIN = "COIN";
    private String TOKEN = "TOKEN";
    private String ICON = "ICON";
    private String BLOG = "BLOG";
    private String WECHAT = "WECHAT";
    private String LASTLOGINIP = "LASTLOGINIP";
    private String STATUS = "STATUS";
    private String CREATETIME = "CREATETIME";
    private String GUIDE = "GUIDE";
    private String MYGUIDE = "MYGUIDE";
    private String QQNAME = "QQNAME";
    private String BLOGNAME = "BLOGNAME";
    private String WECHATNNAME = "WECHATNNAME";

    public SpUtils(Context context) {
        // MODE_PRIVATE limits access to the file to this app.
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Binds to the first Context passed in; contexts passed in later calls are ignored.
     */
    public static SpUtils getInstance(Context context) {
        if (save == null)
            save = new SpUtils(context);
        return save;
    }

    // 存储String字符串
    private void saveString(String key, String value) {
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread, and its success result is
        // discarded here.
        editor.commit();
    }

    // 根据键名取出String字符串
    private String getString(String key, String dafaultValue) {
        return sp.getString(key, dafaultValue);
    }

    // 存储int值
    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    // 根据键名取出int值
    private int getInt(String key, int dafaultValue) {
        return sp.getInt(key, dafaultValue);
    }

    public void putId(int value) {
        saveInt(ID, value);
    }

    public int getId() {
        // The default 0 is the value callers treat as no logged-in user.
        return getInt(ID, 0);
    }

    public void putTel(String value) {
        saveString(TEL, value);
    }

    public String getTel() {
        return getString(TEL, "");
    }

    public void putPassWord(String value) {
        saveString(PASSWORD, value);
    }

    public String getPassword() {
        return getString(PASSWORD, "");
    }

    public void putNickName(String value) {
        saveString(NICKNAME, value);
    }

    public String getNickName() {
        return getString(NICKNAME, "");
    }

    public void putQQ(String value) {
        saveString(QQ, value);
    }

    public String getQQ() {
        return getString(QQ, "");
    }

    public void putLastLoginType(String value) {
        saveString(LASTLOGINTYPE, value);
    }

    public String getLastLoginType() {
        return getString(LASTLOGINTYPE, "");
    }

    public void putUpdateTime(String value) {
        saveString(UPDATETIME, value);
    }

    public String getUpdateTime() {
        return getString(UPDATETIME, "");
    }

    public void putCoin(int value) {
        saveInt(COIN, value);
    }

    public int getCoin() {
        return getInt(COIN, 0);
    }

    /**
     * Set on login only when the response carries a non-empty token, and reset to an empty string
     * by exitAccount.
     */
    public void putToken(String value) {
        saveString(TOKEN, value);
    }

    public String getToken() {
        return getString(TOKEN, "");
    }

    public void putIcon(String value) {
        saveString(ICON, value);
    }

    public String getIcon() {
        // Unlike the other string getters, a missing icon falls back to a fixed default image
        // address instead of an empty string.
        return getString(ICON, "http://images.example/User_Portrait/cannot_delete.jpg?t=1462500625383");
    }

    public void putBlog(String value) {
        saveString(BLOG, value);
    }

    public String getBLOG() {
        return getString(BLOG, "");
    }

    public void putWechat(String vlaue) {
        saveString(WECHAT, vlaue);
    }

    public String getWechat() {
        return getString(WECHAT, "");
    }

    public void putIastLoginIp(String vlaue) {
        saveString(LASTLOGINIP, vlaue);
    }

    public String getIastLoginIp() {
        return getString(LASTLOGINIP, "");
    }

    public void putStatus(String vlaue) {
        saveString(STATUS, vlaue);
    }

    public String getSTATUS() {
        return getString(STATUS, "");
    }

    public void putCreateTime(String vlaue) {
        saveString(CREATETIME, vlaue);
    }

    public String getCreateTime() {
        return getString(CREATETIME, "");
    }

    public void putGuide(String vlaue) {
        saveString(GUIDE, vlaue);
    }

    public String getGuide() {
        return getString(GUIDE, "");
    }

    public void putMyGuide(String value) {
        saveString(MYGUIDE, value);
    }

    public String getMyGuide() {
        return getString(MYGUIDE, "");
    }

    public void putQQName(String value) {
        saveString(QQNAME, value);
    }

    public String getQQName() {
        return getString(QQNAME, "");
    }

    public void putBlogName(String value) {
        saveString(BLOGNAME, value);
    }

    public String getBlogName() {
        return getString(BLOGNAME, "");
    }

    public void putWechatName(String value) {
        saveString(WECHATNNAME, value);
    }

    public String getWechatName() {
        return getString(WECHATNNAME, "");
    }

    /**
     * Logs out by resetting only the ID and token; the other profile fields stay stored until the
     * next saveInformation call overwrites them.
     */
    public void exitAccount() {
        putId(0);
        putToken("");
    }
}
