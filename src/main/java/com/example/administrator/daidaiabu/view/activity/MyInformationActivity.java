/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, password, and the QQ,
 * WeChat and Weibo bindings. Current values are read from SpUtils, and new values are written back
 * only after the server confirms them. Taps arrive in onClick. A binding tap records a platform
 * code and shows either a bind dialog or a rebind/unbind dialog. onOK or onCanncle then either
 * runs Umeng OAuth plus a profile fetch, or sends an empty id, and both paths end in a modify
 * request whose reply handleResult stores. An avatar change goes through the camera or album, a
 * crop, an Alibaba media upload and then a MODIFY_ICON request, with fields such as
 * bindingUmenAccountType, OperatorDialogCreatorType, name, uid and headerImageViewUrl carrying
 * state between these asynchronous steps.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.AppConfig;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.PhotoUtils;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.SinaBloagBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestModifyBlog;
import com.example.administrator.daidaiabu.net.post.RequestModifyIconHttp;
import com.example.administrator.daidaiabu.net.post.RequestModifyQQ;
import com.example.administrator.daidaiabu.net.post.RequestModifyWeChat;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.example.administrator.daidaiabu.view.popupwindow.interfaces.SelectPhotosPupupWindowOnClickListener;
import com.example.administrator.daidaiabu.view.popupwindow.takingpictures.SelectPhotosPupupWindow;
import com.example.administrator.daidaiabu.view.widget.circularimageview.CircleImageView;
import com.example.administrator.daidaiabu.view.widget.dialog.OperatorDialogCreator;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 修改个人信息-----------
 */

public class MyInformationActivity extends AbsActivity implements
        View.OnClickListener,
        SelectPhotosPupupWindowOnClickListener,
        IResultHandler,
        OperatorDialogCreator.MyDialogOnOkClickListener,
        OperatorDialogCreator.MyDialogOnCancleClickListener{

    private CircleImageView myinformation_activity_icon;//个人头像
    private TextView change_nickname;//当前昵称
    private TextView tel_phone_text;//绑定手机号码
    private TextView qq_num_text;//绑定qq号码
    private TextView weixin_num_text;//绑定微信
    private TextView weibo_num_text;//绑定微博
    private FinalBitmap fb;//初始化FinalBitmap模块

    private SelectPhotosPupupWindow mSelectPhotosPupupWindow;//选择照片PopupWindow
    /**
     * Passed to the camera helper before a shot, and reassigned from
     * PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH) when the camera returns with request
     * 12; it starts as an empty string.
     */
    public String  filePath = "";

    /**
     * Set only in onUploadComplete and read again in the MODIFY_ICON branch of handleResult, so
     * the icon saved locally is the URL of the most recent finished upload.
     */
    private String  headerImageViewUrl;//要上传到服务器的头像链接
    /**
     * Null until the first upload; every new upload overwrites it, so onDestroy cancels only the
     * latest task.
     */
    private String  uploadTaskId;//正在上传的头像任务，页面销毁时取消
    private BaseBean baseBean;//解析返回头像上传数据
    private BaseBean bindingBasebean;//解析绑定数据

    /**
     * True after the rebind/unbind dialog was shown, false after the bind dialog; onOK reads it to
     * choose between loginAuto and modifyBinding. Both dialogs use this activity as listener, so
     * whichever dialog was shown last decides.
     */
    private boolean OperatorDialogCreatorType = false;//默认弹出绑定框
    private OperatorDialogCreator mBindingOperatorDialogCreator;//绑定选项
    private OperatorDialogCreator mRemoveBindingOperatorDialogCreator;//解绑选项
    /**
     * 绑定的类型
     * 1：QQ
     * 2：微信
     * 3：微博
     */
    private int bindingUmenAccountType =0;


    /**
     * 第三方登录界面-------------------
     */
    //友盟第三方登录分享回调
    UMShareAPI mShareAPI = null;
    /**
     * Filled from the third-party profile, or emptied for unbinding, before a modify request is
     * posted; handleResult stores these same fields when the reply arrives, so they must keep
     * their values until then.
     */
    private String  uid = "";//第三方返回用户的uid
    private String  name = "";//第三方返回用户的昵称
    /**
     * Parsed Weibo profile; only its name and id are read.
     */
    private SinaBloagBean mSinaBloagBean;

    @Override
    public int getRootViewID() {
        return R.layout.myinformation_activity;
    }

    @Override
    public Context getCurrentContext() {
        // The activity itself is the Context for SpUtils, the dialogs, FinalBitmap and the
        // requests throughout this screen.
        return MyInformationActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init creates fb, which setHeaderImageView uses; findViewById fills the
        // views that assignmentToComponent and setOnClickListenerMethod touch; the popup is needed
        // only once clicks arrive.
        init();
        findViewById();
        assignmentToComponent();
        setOnClickListenerMethod();
        setPopupWindow();
    }

    private void init() {
        fb = FinalBitmap.create(getCurrentContext());
        // One Umeng handle serves OAuth, the profile fetch and the forwarding of activity results
        // in onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        // Two separate creators, one for the not-bound case and one for the already-bound case, so
        // each keeps its own texts and listeners between taps.
        mBindingOperatorDialogCreator = new OperatorDialogCreator(getCurrentContext(), false);
        mRemoveBindingOperatorDialogCreator = new OperatorDialogCreator(getCurrentContext(), false);
    }

    private void findViewById() {
        myinformation_activity_icon =  (CircleImageView) findViewById(R.id.myinformation_activity_icon);
        change_nickname = (TextView) findViewById(R.id.change_nickname);
        tel_phone_text = (TextView) findViewById(R.id.tel_phone_text);
        qq_num_text = (TextView) findViewById(R.id.qq_num_text);
        weixin_num_text = (TextView) findViewById(R.id.weixin_num_text);
        weibo_num_text = (TextView) findViewById(R.id.weibo_num_text);

        // These layouts and the logout button are fields declared further down; they must be found
        // here before setOnClickListenerMethod registers clicks on them.
        modify_nickname_layout = (RelativeLayout) findViewById(R.id.modify_nickname_layout);
        setting_independent_password_layout = (RelativeLayout) findViewById(R.id.setting_independent_password_layout);
        tel_phone_layout = (RelativeLayout) findViewById(R.id.tel_phone_layout);
        qq_num_layout = (RelativeLayout) findViewById(R.id.qq_num_layout);
        weixin_num_layout = (RelativeLayout) findViewById(R.id.weixin_num_layout);
        weibo_num_layout = (RelativeLayout) findViewById(R.id.weibo_num_layout);
        myinformation_activity_exitlogin_btn = (Button) findViewById(R.id.myinformation_activity_exitlogin_btn);
    }
    private void setPopupWindow(){
        // The activity is both the context and the SelectPhotosPupupWindowOnClickListener, so the
        // popup's choices come back to openTakephoto and openAlbum.
        mSelectPhotosPupupWindow = new SelectPhotosPupupWindow(this,this);
    }
    /**
     * Used when the platform already has a stored id: OK (更改绑定) leads to modifyBinding, and Cancel
     * (解绑) leads to cancleBinding. Example: contentText "QQ" gives the content 您已绑定QQ.
     */
    private void setIsBindingDialogStyle(String contentText){
        mRemoveBindingOperatorDialogCreator.setNeedCancelBtn(true);
        mRemoveBindingOperatorDialogCreator.setTitle("提示");
        mRemoveBindingOperatorDialogCreator.setContent("您已绑定"+contentText);
        mRemoveBindingOperatorDialogCreator.setOkText("更改绑定");
        mRemoveBindingOperatorDialogCreator.setCancelText("解绑");
        // Only this dialog is given this activity as its cancel listener, which is how the unbind
        // button reaches onCanncle.
        mRemoveBindingOperatorDialogCreator.setNeedCancelListener(true);
        mRemoveBindingOperatorDialogCreator.setOnClacleListener(this);
        mRemoveBindingOperatorDialogCreator.setOnOKListener(this);
        mRemoveBindingOperatorDialogCreator.createDialog(Gravity.CENTER);
        mRemoveBindingOperatorDialogCreator.show();
        // Set right after show(); the buttons only act on a later tap, and by then onOK sees true.
        OperatorDialogCreatorType = true;
    }
    /**
     * Used when no id is stored: OK (去绑定) reaches loginAuto through onOK. No cancel listener is
     * set on this creator here.
     */
    private void setUnBindingDialogStyle(String contentText){
            mBindingOperatorDialogCreator.setNeedCancelBtn(true);
            mBindingOperatorDialogCreator.setTitle("提示");
            mBindingOperatorDialogCreator.setContent("现在去绑定"+contentText);
            mBindingOperatorDialogCreator.setOkText("去绑定");
            mBindingOperatorDialogCreator.setCancelText("取消");
            mBindingOperatorDialogCreator.setOnOKListener(this);
            mBindingOperatorDialogCreator.createDialog(Gravity.CENTER);
            mBindingOperatorDialogCreator.show();
            OperatorDialogCreatorType = false;
    }
    private void assignmentToComponent() {
        setHeaderImageView();
        // Each binding row is chosen by whether the stored id (getQQ, getWechat, getBLOG) is
        // non-empty, but it shows the stored display name; an empty id shows 未绑定.
        change_nickname.setText(SpUtils.getInstance(getCurrentContext()).getNickName());
        tel_phone_text.setText(SpUtils.getInstance(getCurrentContext()).getTel());
        if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getQQ())){
            qq_num_text.setText(SpUtils.getInstance(getCurrentContext()).getQQName());
        }else{
            qq_num_text.setText("未绑定");
        }
        if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getWechat())){
            weixin_num_text.setText(SpUtils.getInstance(getCurrentContext()).getWechatName());
        }else{
            weixin_num_text.setText("未绑定");
        }
        if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getBLOG())){
            weibo_num_text.setText(SpUtils.getInstance(getCurrentContext()).getBlogName());
        }else{
            weibo_num_text.setText("未绑定");
        }
    }
    /**
     * Rows and the logout button; they are looked up in findViewById and wired in
     * setOnClickListenerMethod.
     */
    private RelativeLayout  modify_nickname_layout,
                            setting_independent_password_layout,
                            tel_phone_layout,
                            qq_num_layout,
                            weixin_num_layout,
                            weibo_num_layout;
    private Button  myinformation_activity_exitlogin_btn;//退出登录
    private void setOnClickListenerMethod() {
        myinformation_activity_icon.setOnClickListener(this);
        modify_nickname_layout.setOnClickListener(this);
        setting_independent_password_layout.setOnClickListener(this);
        tel_phone_layout.setOnClickListener(this);
        qq_num_layout.setOnClickListener(this);
        weixin_num_layout.setOnClickListener(this);
        weibo_num_layout.setOnClickListener(this);
        myinformation_activity_exitlogin_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nickname and phone are opened for a result with request codes 2 and 1, which
        // onActivityResult uses to refresh their text. The password screen is started without a
        // result, so nothing here refreshes after it.
        switch (v.getId())
        {
            case R.id.myinformation_activity_icon://修改头像
                LogUtils.erro("修改头像");
                mSelectPhotosPupupWindow.showPopupWindow();
                break;
            case R.id.modify_nickname_layout://修改昵称
                LogUtils.erro("修改昵称");
                Intent intentModifyNickNameActivity = new Intent(getCurrentContext(),ModifyNickNameActivity.class);
                startActivityForResult(intentModifyNickNameActivity,2);
                break;
            case R.id.setting_independent_password_layout://修改密码或者设置密码
                LogUtils.erro("修改密码或者设置密码");
                Intent intentPasswordOperationActivity = new Intent(getCurrentContext(),PasswordOperationActivity.class);
                startActivity(intentPasswordOperationActivity);
                break;
            case R.id.tel_phone_layout://修改手机号码
                LogUtils.erro("修改手机号码");
                Intent intentModifyChangeTelPhoneNumActivity = new Intent(getCurrentContext(), ModifyChangeTelPhoneNumActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                intentModifyChangeTelPhoneNumActivity.putExtras(bundle);
                startActivityForResult(intentModifyChangeTelPhoneNumActivity,1);
                break;
            case R.id.qq_num_layout://绑定或者取消绑定qq
                LogUtils.erro("绑定或者取消绑定qq");
                // The platform code (1 QQ, 2 WeChat, 3 Weibo) must be stored before the dialog
                // opens, because onOK and onCanncle read it later to know which platform to act
                // on.
                bindingUmenAccountType = 1;
                operationQQ();
                break;
            case R.id.weixin_num_layout://绑定或者取消绑定微信
                LogUtils.erro("绑定或者取消绑定微信");
                bindingUmenAccountType = 2;
                operationWeChat();
                break;
            case R.id.weibo_num_layout://绑定或者取消绑定微博
                LogUtils.erro("绑定或者取消绑定微博");
                bindingUmenAccountType = 3;
                operationBloag();
                break;
            case R.id.myinformation_activity_exitlogin_btn://退出登录
                LogUtils.erro("退出登录");
                cleanAccountData();
                break;
            default:
                break;

        }
    }
    private void operationQQ(){
        // A non-empty stored QQ id counts as bound and gets the rebind/unbind dialog; otherwise
        // the bind dialog is shown.
        if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getQQ())){
            setIsBindingDialogStyle("QQ");
        }else{
            setUnBindingDialogStyle("QQ");
        }
    }
    private void operationWeChat(){
       // Same rule as operationQQ, using the stored WeChat id.
       if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getWechat())){
           setIsBindingDialogStyle("微信");
        }else{
           setUnBindingDialogStyle("微信");
        }
    }
    private void operationBloag(){
     // Same rule, using the stored Weibo id.
     if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getBLOG())){
            setIsBindingDialogStyle("微博");
        }else{
            setUnBindingDialogStyle("微博");
        }
    }


    @Override
    public void onOK() {
        // Either branch ends in umenLogin for the platform held in bindingUmenAccountType.
        if(!OperatorDialogCreatorType){//绑定登录
            loginAuto();
        }else if(OperatorDialogCreatorType){//更改绑定
            modifyBinding();
        }
    }
    @Override
    public void onCanncle() {
        //解绑
        cancleBinding();
    }
    //绑定登录
    private void loginAuto(){
        // Maps the row code to the Umeng platform and to the listener code that getUmenUserInfo
        // switches on: 1 → QQ/1, 2 → WEIXIN/0, 3 → SINA/2. The default 0 matches no case, so
        // nothing happens.
        switch (bindingUmenAccountType){
            case 1:
                umenLogin(SHARE_MEDIA.QQ,1);
                break;
            case 2:
                umenLogin(SHARE_MEDIA.WEIXIN,0);
                break;
            case 3:
                umenLogin(SHARE_MEDIA.SINA,2);
                break;
        }
    }
    //更改绑定操作
    private void modifyBinding(){
        // Rebinding follows the same OAuth path as a first binding; the modify request that
        // follows replaces the stored id with the new one.
        switch (bindingUmenAccountType){
            case 1:
                umenLogin(SHARE_MEDIA.QQ,1);
                break;
            case 2:
                umenLogin(SHARE_MEDIA.WEIXIN,0);
                break;
            case 3:
                umenLogin(SHARE_MEDIA.SINA,2);
                break;
        }
    }

    //取消绑定
    private void cancleBinding(){
        // Unbinding sends an empty name and id through the same modify request. On success
        // handleResult stores the empty values and the row falls back to 未绑定. The fields are
        // cleared before the call because handleResult reads them when the reply arrives.
        switch (bindingUmenAccountType){
            case 1:
                name = "";
                uid = "";
                requestBindingQQ(name,uid);
                break;
            case 2:
                name = "";
                uid = "";
                requestBindingWechat(name,uid);
                break;
            case 3:
                name = "";
                uid = "";
                requestBindinngBlog(name,uid);
                break;
        }
    }
    /**
     * 友盟第三方登录
     */
    private void umenLogin(SHARE_MEDIA platform,int Platform) {
        // The int argument travels inside the listener to the profile step and is separate from
        // the SHARE_MEDIA value.
        mShareAPI.doOauthVerify(this, platform, new UMAuthListenerClass(Platform));
    }

    /**
     * 友盟第三方登录监听
     */
    private class UMAuthListenerClass implements UMAuthListener {
        private int type;
        public UMAuthListenerClass(int type){
            this.type = type;
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // On success the same code is passed on to fetch the profile. Error and cancel only
            // log, so no request is sent and name and uid keep their previous values.
            LogUtils.erro("授权成功！");
            //获取个人信息
            getUserinfo(share_media,type);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.erro("授权失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.erro("授权取消！");
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserinfo(SHARE_MEDIA share_media, int type){
        mShareAPI.getPlatformInfo(MyInformationActivity.this, share_media, new GetUserinfoClass(type));
    }

    /**
     * 获取友盟个人信息
     */
    private class GetUserinfoClass implements UMAuthListener {
        private  int type;
        public GetUserinfoClass(int type){
            this.type = type;
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.erro("获取个人信息成功！");
            // getUmenUserInfo runs before the map is logged, so an exception thrown there skips
            // this log.
            getUmenUserInfo(type,map);
            LogUtils.erro("个人信息获取数据："+map.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.erro("获取个人信息失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.erro("取消获取个人信息！");
        }
    }

    /**
     * 获取友盟个人信息
     */
    private void getUmenUserInfo(int type,Map<String, String> map){
        // Each platform reports its id under a different key: WeChat uses unionid with nickname,
        // QQ uses openid with screen_name, and Weibo sends a JSON string under result that is
        // parsed into SinaBloagBean. map.get returns null for an absent key, and toString on it
        // would throw, so these keys must be present.
        switch (type) {
            /**第三方登录分享**/
            case 0://微信
                uid = map.get("unionid").toString();
                name = map.get("nickname").toString();
                requestBindingWechat(name,uid);
                break;
            case 1://qq
                uid = map.get("openid").toString();
                name = map.get("screen_name").toString();
                requestBindingQQ(name,uid);
                break;
            case 2://新浪
                String  result = map.get("result");
                mSinaBloagBean = GsonUtils.jsonToBean(result, SinaBloagBean.class);
                name = mSinaBloagBean.getName();
                // Concatenating with an empty string turns the Weibo id into the String that the
                // request takes.
                uid = ""+mSinaBloagBean.getId();
                requestBindinngBlog(name,uid);

                break;
        }
    }

    /**
     * 请求服务器绑定qq
     */
    private void requestBindingQQ(String name,String qq){
        RequestModifyQQ mRequestModifyQQ = new RequestModifyQQ(this);
        // setUid receives the app account id from SpUtils, while the third-party id (this
        // activity's uid field) arrives here as the qq parameter.
        mRequestModifyQQ.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestModifyQQ.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestModifyQQ.setName(name);
        mRequestModifyQQ.setQq(qq);
        // This activity is the IResultHandler, so the answer is handled in handleResult or onFail.
        mRequestModifyQQ.post();
    }
    /**
     * 请求服务器绑定Wechat
     */
    private void requestBindingWechat(String name,String Wechat){
        RequestModifyWeChat mRequestModifyWeChat = new RequestModifyWeChat(this);
        // Same pattern as requestBindingQQ: account id and token from SpUtils, third-party id as
        // the Wechat value.
        mRequestModifyWeChat.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestModifyWeChat.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestModifyWeChat.setName(name);
        mRequestModifyWeChat.setWechat(Wechat);
        mRequestModifyWeChat.post();
    }
    /**
     * 请求服务器绑定微博
     */
    private void requestBindinngBlog(String name,String blog){
        RequestModifyBlog mRequestModifyBlog = new RequestModifyBlog(this);
        // Same pattern for Weibo, with the third-party id sent as blog.
        mRequestModifyBlog.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestModifyBlog.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestModifyBlog.setName(name);
        mRequestModifyBlog.setBlog(blog);
        mRequestModifyBlog.post();
    }

    /**
     * 清空数据退出
     */
    private void cleanAccountData(){
        SpUtils.getInstance(getCurrentContext()).exitAccount();//清空用户数据
        // The screen closes right after the local data is cleared; no server request is made here.
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the RESULT_OK check so that the Umeng SDK receives every result,
        // including those from its own OAuth screens.
        mShareAPI.onActivityResult( requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://修改手机号码
                    LogUtils.erro("修改手机号码成功");
                    tel_phone_text.setText(SpUtils.getInstance(getCurrentContext()).getTel());
                    break;
                case 2://修改昵称
                    LogUtils.erro("修改昵称成功");
                    change_nickname.setText(SpUtils.getInstance(getCurrentContext()).getNickName());
                    break;
                case 12://使用照相机返回
                    // The camera return is not read from data; the photo path is rebuilt from
                    // AppConfig.IMAGEVIEW_PATH and sent to cropping, with 14 as the code for the
                    // crop result.
                    filePath = PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH);
                    PhotoUtils.doCrop(this, this.filePath, 14);
                    break;
                case 13://使用相册返回
                    // The album returns a content Uri in data, which goes straight to cropping;
                    // data must be non-null here.
                    PhotoUtils.startPhotoZoom(this,data.getData(),14);
                    break;
                case 14://裁剪完成返回
                    LogUtils.erro("图片路径：" + PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH));
                    // uploadPictures reads the file at the same
                    // PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH) path that is logged
                    // above.
                    uploadPictures();
                    break;
            }
        }
    }
    /**
     *  阿里云上传图片
     */
    private void uploadPictures(){
        // Only onUploadComplete moves the flow forward, by building the icon URL and posting it;
        // progress, failure and cancel only log, and they leave headerImageViewUrl unchanged.
        MediaService mediaService = AlibabaSDK.getService(MediaService.class);
        // 上传监听器
        UploadListener listener = new UploadListener() {

            @Override
            public void onUploading(UploadTask task) {
                LogUtils.erro("---上传中---" + "已上传大小：" + task.getCurrent() + " 总文件大小：" + task.getTotal());
            }

            @Override
            public void onUploadFailed(UploadTask task, FailReason error) {
                LogUtils.erro("---上传失败---" + error.getMessage() +"=="+ error.getCode());
            }

            @Override
            public void onUploadComplete(UploadTask task) {
                LogUtils.erro("---上传成功---" + "message:" + task.getResult().fileModified);
                // The file-modified value is appended as a query: with url U and fileModified 1700
                // the icon becomes U?t=1700. Every upload by one user uses the alias "icon" plus
                // the account id, so this query is what can make successive URLs differ.
                headerImageViewUrl = task.getResult().url+"?t="+task.getResult().fileModified;
                uploadPhotoRequest(headerImageViewUrl);

            }

            @Override
            public void onUploadCancelled(UploadTask uploadTask) {
                LogUtils.erro("---上传取消---");
            }
        };

        // 上传配置
        UploadOptions options = new UploadOptions.Builder()
                .dir("User_Portrait")
                .aliases("icon"+ SpUtils.getInstance(getCurrentContext()).getId())
                .build();
        String bucket = "ddup";
        // Same path that the camera and crop steps work with.
        String path = PhotoUtils.getPhotoFilePath(AppConfig.IMAGEVIEW_PATH);

        // 上传
        String taskId = mediaService.upload(new File(path), bucket, options, listener);
        // The task is paused and resumed right after being started, so it goes on; it is
        // cancelled only when this screen is destroyed (onDestroy), so onUploadComplete sends
        // the new icon to the server.
        mediaService.pauseUpload(taskId);
        mediaService.resumeUpload(taskId, listener);
        uploadTaskId = taskId;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no upload was started on this screen, in which case nothing is cancelled.
        if (uploadTaskId != null) {
            AlibabaSDK.getService(MediaService.class).cancelUpload(uploadTaskId);
        }
    }

    private void uploadPhotoRequest(String icon){
        // Posts the new icon URL with the account id and token; handleResult saves it locally only
        // if the server reports success.
        RequestModifyIconHttp mRequestModifyIconHttp = new RequestModifyIconHttp(this);
        mRequestModifyIconHttp.setUid(SpUtils.getInstance(getCurrentContext()).getId());
        mRequestModifyIconHttp.setToken(SpUtils.getInstance(getCurrentContext()).getToken());
        mRequestModifyIconHttp.setIcon(icon);
        mRequestModifyIconHttp.post();
    }
    /**
     * 选择照相
     */
    @Override
    public void openTakephoto(){
        LogUtils.erro("照相");
        // 12 is the request code that onActivityResult treats as the camera return.
        PhotoUtils.doCamaraWithDrop(this, this.filePath, AppConfig.IMAGEVIEW_PATH,12);
    }

    /**
     * 选择打开相册
     */
    @Override
    public void openAlbum() {
        LogUtils.erro("打开相册");
      // 13 is the request code that onActivityResult treats as the album return.
      PhotoUtils.doAlbumWithDrop(this,13);
    }

    /**
     * 处理网络请求成功后的结果
     */
    @Override
    public void handleResult(String result, RequestCode code) {
        // Each reply is parsed into BaseBean and matched by RequestCode. The icon branch saves
        // headerImageViewUrl and redraws the avatar, with no message when result is false. The
        // binding branches save the name and uid fields and refresh their row, or toast the server
        // message when result is false.
        if(code == RequestCode.MODIFY_ICON){
            LogUtils.erro("头像上传返回："+result);
            baseBean = GsonUtils.jsonToBean(result, BaseBean.class);
            if(baseBean.isResult()){
                SpUtils.getInstance(getCurrentContext()).putIcon(headerImageViewUrl);
                setHeaderImageView();
            }
        }else if(code == RequestCode.MODIFY_QQ){
            LogUtils.erro("qq操作返回："+result);
            bindingBasebean = GsonUtils.jsonToBean(result, BaseBean.class);
            // The values are stored first and then read back, so an unbind (empty uid) shows 未绑定
            // and a bind shows the new name; trim also makes a whitespace-only id count as
            // unbound.
            if(bindingBasebean.isResult()){
                SpUtils.getInstance(getCurrentContext()).putQQName(name);
                SpUtils.getInstance(getCurrentContext()).putQQ(uid);
                if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getQQ().trim())){
                    qq_num_text.setText(SpUtils.getInstance(getCurrentContext()).getQQName());
                }else{
                    qq_num_text.setText("未绑定");
                }
            }else{
                ToastUtils.show(getCurrentContext(),bindingBasebean.getMessage());
            }
        }else if(code == RequestCode.MODIFY_BLOG){
            LogUtils.erro("微博操作返回："+result);
            bindingBasebean = GsonUtils.jsonToBean(result, BaseBean.class);
            // Same store-then-read-back pattern for Weibo.
            if(bindingBasebean.isResult()){
                SpUtils.getInstance(getCurrentContext()).putBlogName(name);
                SpUtils.getInstance(getCurrentContext()).putBlog(uid);
                if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getBLOG().trim())){
                    weibo_num_text.setText(SpUtils.getInstance(getCurrentContext()).getBlogName());
                }else{
                    weibo_num_text.setText("未绑定");
                }
            }else{
                ToastUtils.show(getCurrentContext(),bindingBasebean.getMessage());
            }
        }else if(code == RequestCode.MODIFY_WECHAT){
            LogUtils.erro("微信操作返回："+result);
            bindingBasebean = GsonUtils.jsonToBean(result, BaseBean.class);
            // Same store-then-read-back pattern for WeChat.
            if(bindingBasebean.isResult()){
                SpUtils.getInstance(getCurrentContext()).putWechatName(name);
                SpUtils.getInstance(getCurrentContext()).putWechat(uid);
                if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getWechat().trim())){
                    weixin_num_text.setText(SpUtils.getInstance(getCurrentContext()).getWechatName());
                }else{
                    weixin_num_text.setText("未绑定");
                }
            }else{
                ToastUtils.show(getCurrentContext(),bindingBasebean.getMessage());
            }
        }
    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // Every failing request code, not only the icon upload, is just logged; no toast is shown
        // and no field is reset.
        LogUtils.erro("头像上传错误返回："+msg);
    }

    /**
     * 设置头像
     */
    private void setHeaderImageView(){
        // An empty stored icon falls back to the none_header drawable; otherwise FinalBitmap loads
        // the stored URL into the round view.
        if(CommonUtil.notEmpty(SpUtils.getInstance(getCurrentContext()).getIcon())){
            fb.display(myinformation_activity_icon,
                    SpUtils.getInstance(getCurrentContext()).getIcon());
        }else{
            myinformation_activity_icon.setImageResource(R.drawable.none_header);
        }
    }
}
