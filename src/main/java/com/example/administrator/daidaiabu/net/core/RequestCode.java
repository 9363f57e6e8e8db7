package com.example.administrator.daidaiabu.net.core;

/**
 * Passed back through IResultHandler so that one handler can tell which request a result belongs
 * to. RequestClassificationColumn takes its code from the caller; the other controllers fix their
 * own.
 */
public enum RequestCode {
    TESTHTTP,

    //首页：
    HOMEPAGE_ALLCLASSIFICATION,//首页左侧的全部分类
    HOMEPAGE_AUTO,//首页自动滚动的轮播图
    PLAY_MUSIC,//播放音乐
    ALLCOLUMNIST,//达人推荐全部数据
    RECOMMEND,//达人推荐牛人精选 视屏攻略
    SEARCH_STRATEGY,//搜索高相应攻略
    CLASSIFICATION_COLUMN,//分类 达人推荐更多牛人申请显示的栏目和文章
    CLASSIFICATION_CLASSIFICATION,//分类 达人推荐更多牛人申请显示的分类目录


    SENDVERCODE,//发送验证码
    ACCOUNT_PASSWORD_LOGIN,//账号密码登陆
    MOBILEPHONE_VERIFICATIONCODE_login,//手机号验证码登录
    QQ_LOGIN,//QQ账号登录
    SINAWEIBO_LOGIN,//新浪微博账号登录
    WEIXIN_LOGIN,//微信登录
    FOUND_ALLRAIDERS,//发现--攻略
    CHANGE_PASSWORD,//修改密码
    MODIFY_CHANGE_PHONE,//更改绑定手机号
    MODIFY_NICKNAME,//修改昵称
    HOT_WORDS,//获取热词

    COLLECT_RAIDERS,//收藏
    CANCLE_COLLECT_RAIDERS,//取消收藏
    GET_COLLECTION_STRATEGY, //获取收藏的攻略
    MODIFY_ICON,

    GET_ATTEND,//获取签到，日历数据
    SIGN_IN,//签到
    SIGN_IN_COMPLETION,//完善信息
    STRATEGY_DETAILS,//攻略详细信息

    GIFTS_LIST,//获取礼品列表
    GIFTS_ORDERS,//获取兑换记录

    GETDBRECORD, //我的得宝兑换记录
    EXCHANGEGIFTS, //兑换奖品
    THUMB_UP,        //点赞
    THUMB_UNUP,     //取消赞
    BINDING_PHONE,  //绑定手机
    MODIFY_QQ,      //修改qq
    MODIFY_BLOG,    //修改微博
    MODIFY_WECHAT,  //修改微信
    DISCUSS,        //评论
    GET_DISCUSS,

    GET_MYINFOR,    //我的信息
    WRITE_INVITECODE,   //填写邀请码
    SHARE_RAIDERS,  //攻略分享
}
