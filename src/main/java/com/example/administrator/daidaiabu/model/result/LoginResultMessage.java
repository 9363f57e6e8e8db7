/*
 * Response whose data object holds one user record: a numeric id, phone, password and token,
 * nickname, icon, coin balance, linked QQ, WeChat and blog accounts with their display names,
 * guide fields, status and timestamps. Only getters exist, so the record cannot be changed after
 * parsing.
 */
package com.example.administrator.daidaiabu.model.result;

/**
 * 登录、个人信息返回的用户数据
 */
public class LoginResultMessage extends BaseBean {
    private LoginResultMessageData data;

    public LoginResultMessageData getData() {
        return data;
    }

    public class LoginResultMessageData {
        /**
         * An int, which matches the int uid taken by RequestExchangeGifts and
         * RequestOtherAllRaiders.
         */
        private int id;
        private String tel;
        private String password;
        private String nickname;
        private String icon;
        private int coin;
        /**
         * Kept as the raw string; RequestExchangeGifts URL-encodes a token when it is set.
         */
        private String token;
        /**
         * Each linked account is a pair of an id field and its Name field. Gson leaves both null
         * when they are missing from the JSON.
         */
        private String qq;
        private String qqName;
        private String wechat;
        private String wechatName;
        private String blog;
        private String blogName;
        private String guide;
        private String myGuide;
        private String status;
        /**
         * Timestamps arrive as strings and are not parsed here.
         */
        private String createTime;
        private String updateTime;
        private String lastLoginIp;

        public int getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }

        public String getPassword() {
            return password;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public int getCoin() {
            return coin;
        }

        public String getToken() {
            return token;
        }

        public String getQq() {
            return qq;
        }

        public String getQqName() {
            return qqName;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatName() {
            return wechatName;
        }

        public String getBlog() {
            return blog;
        }

        public String getBlogName() {
            return blogName;
        }

        public String getGuide() {
            return guide;
        }

        public String getMyGuide() {
            return myGuide;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }
    }
}
