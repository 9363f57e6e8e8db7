/*
 * Copies the fields of a login response's data object into the shared preference store, so later
 * screens can read the profile and session through SpUtils. Each put commits on its own, so an
 * exception thrown partway leaves the fields before it already saved.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;

import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

/**
 * 函数功能说明:保存个人资料信息
 */
public class SavePersonalInformation {

    /**
     * data must not be null, since every getter is called on it; the ID and coin values go through
     * the int setters and the rest are stored as strings.
     */
    public static void saveInformation(Context context, LoginResultMessage.LoginResultMessageData data) {


        // This ID is what PersonalSubSpace checks; a nonzero value marks the user as logged in.
        SpUtils.getInstance(context).putId(data.getId());
        SpUtils.getInstance(context).putTel(data.getTel());
        SpUtils.getInstance(context).putPassWord(data.getPassword());
        SpUtils.getInstance(context).putNickName(data.getNickname());
        SpUtils.getInstance(context).putQQ(data.getQq());
        SpUtils.getInstance(context).putLastLoginType(data.getUpdateTime());
        SpUtils.getInstance(context).putUpdateTime(data.getUpdateTime());
        SpUtils.getInstance(context).putCoin(data.getCoin());
        SpUtils.getInstance(context).putIcon(data.getIcon());
        SpUtils.getInstance(context).putBlog(data.getBlog());
        SpUtils.getInstance(context).putWechat(data.getWechat());
        SpUtils.getInstance(context).putIastLoginIp(data.getLastLoginIp());
        SpUtils.getInstance(context).putStatus(data.getStatus());
        SpUtils.getInstance(context).putCreateTime(data.getCreateTime());
        SpUtils.getInstance(context).putGuide(data.getGuide());
        SpUtils.getInstance(context).putQQName(data.getQqName());
        SpUtils.getInstance(context).putBlogName(data.getBlogName());
        SpUtils.getInstance(context).putWechatName(data.getWechatName());
        SpUtils.getInstance(context).putMyGuide(data.getMyGuide());
        // An empty token in the response leaves the previously stored token in place instead of
        // clearing it.
        if (CommonUtil.notEmpty(data.getToken()))
            SpUtils.getInstance(context).putToken(data.getToken());


    }
}
