/*
 * Implements the login screen, offering a phone number with an SMS code, a phone number with a
 * password, or WeChat, QQ and Weibo authorization through UMShareAPI. Click handlers read and
 * check the input, then send a RequestLoginHttp whose RequestCode returns in handleResult and
 * picks how the reply is read. A third-party login runs two asynchronous steps in order:
 * authorization stores token (and the Weibo uid), then the profile fetch fills uid and name and
 * sends the login request. Every login reply goes through toDealWithLoginResultData, which saves
 * the user data and closes the screen on success.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.CommonUtil;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.common.LogUtils;
import com.example.administrator.daidaiabu.common.ProvingUtils;
import com.example.administrator.daidaiabu.common.SavePersonalInformation;
import com.example.administrator.daidaiabu.common.TimeCount;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.model.result.BaseBean;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.model.result.SinaBloagBean;
import com.example.administrator.daidaiabu.net.core.IResultHandler;
import com.example.administrator.daidaiabu.net.core.RequestCode;
import com.example.administrator.daidaiabu.net.post.RequestLoginHttp;
import com.example.administrator.daidaiabu.net.post.RequestSendVerCode;
import com.example.administrator.daidaiabu.view.core.AbsActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends AbsActivity implements View.OnClickListener,IResultHandler {
    private EditText login_phone_edit,login_yzm_edit,login_password_edit;//电话号码，验证码，密码
    private ImageView login_close;//关闭
    private LinearLayout weixin_btn;//微信登录
    private TextView login_qq_btn, login_weibo_btn,get_yzm, login_pssword_way;//QQ登录，微博登录，获取验证码,密码登录
    private Button login_way, login_btn;//第三方登录，登录按钮
    /**
     * Starts true, and each hideOrShowLayout call flips it; while true, the next tap hides the
     * phone layout and shows the third-party layout.
     */
    private boolean loginWay = true;//显现与手机登录方式切换
    private RelativeLayout sms_login_layout;//使用验证码登录的布局
    private LinearLayout login_threeparties_layout, login_phone_layout,password_login_layout;//第三方登录布局，手机号登录布局，密码登录布局
    /**
     * True selects the SMS-code branch and false the password branch in submitLoginWay;
     * switchLogin flips it together with the two layouts.
     */
    private boolean mobilePhoneLoginWay = true;//手机号码登录方式，短信或密码
    /*UMShareAPI*/
    UMShareAPI mShareAPI=null;//友盟第三方登录管理类;
    /*登录请求相关*/
    private String mobilePhone;//手机号码
    private String verificationCode;//验证码
    private String passWord;//登录密码
    private RequestLoginHttp mRequestLoginHttp=null;//登录请求类
    private LoginResultMessage mLoginResultMessage;
    private LoginResultMessage.LoginResultMessageData mLoginResultMessageData;
    /**
     * Filled across two asynchronous callbacks and passed on to the phone-binding screen when a
     * third-party login fails, so they hold the values of the latest third-party attempt.
     */
    private String token,uid,name;
    private BaseBean yzmBean;//短信验证码返回参数
    /*短信验证码倒计时*/
    private TimeCount time;
    /*请求短信验证码请求相关*/
    private RequestSendVerCode mRequestSendVerCode = null;//短信验证码

    @Override
    public int getRootViewID() {
        return R.layout.login_activity;
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before any click can happen, because umenLogin, getUserinfo and
        // onActivityResult all call through mShareAPI.
        mShareAPI = UMShareAPI.get( this );
        // 初始化组件
        findViewById();
        //监听器监听
        setOnClickListenerMethod();
        // One timer serves the whole screen, counting 60000 ms in 1000 ms steps against the
        // get_yzm view; getYZM starts it and onDestroy cancels it.
        time = new TimeCount(60000L, 1000L, get_yzm);// 构造CountDownTimer对象
        mRequestSendVerCode = new RequestSendVerCode(this);
    }

    /*findViewById寻找组件*/
    private void findViewById() {
        login_close = (ImageView) findViewById(R.id.login_close);
        login_threeparties_layout = (LinearLayout) findViewById(R.id.login_threeparties_layout);
        login_phone_layout = (LinearLayout) findViewById(R.id.login_phone_layout);
        weixin_btn = (LinearLayout) findViewById(R.id.weixin_btn);
        login_qq_btn = (TextView) findViewById(R.id.login_qq_btn);
        login_weibo_btn = (TextView) findViewById(R.id.login_weibo_btn);
        login_phone_edit = (EditText) findViewById(R.id.login_phone_edit);
        login_yzm_edit = (EditText) findViewById(R.id.login_yzm_edit);
        get_yzm = (TextView) findViewById(R.id.get_yzm);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_pssword_way = (TextView) findViewById(R.id.login_pssword_way);
        login_way = (Button) findViewById(R.id.login_way);
        sms_login_layout = (RelativeLayout) findViewById(R.id.sms_login_layout);
        password_login_layout = (LinearLayout) findViewById(R.id.password_login_layout);
        login_password_edit = (EditText) findViewById(R.id.login_password_edit);
    }
    /*组件监听*/
    private void setOnClickListenerMethod() {
        login_close.setOnClickListener(this);
        login_way.setOnClickListener(this);
        weixin_btn.setOnClickListener(this);
        login_qq_btn.setOnClickListener(this);
        login_weibo_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        get_yzm.setOnClickListener(this);
        login_pssword_way.setOnClickListener(this);
    }
    /*组件点击*/
    @Override
    public void onClick(View v) {
        // The platform numbers passed here (0 WeChat, 1 QQ, 2 Weibo) are only used by the
        // listeners and differ from the loginType codes 2 to 4 used when the login reply comes
        // back.
        switch (v.getId()) {
            case R.id.login_close://关闭
                finish();
                break;
            case R.id.login_way://切换第三方登录与手机登录
                hideOrShowLayout();
                break;
            case R.id.weixin_btn://微信登录
                LogUtils.erro("微信登录");
                umenLogin( SHARE_MEDIA.WEIXIN,0 );
                break;
            case R.id.login_qq_btn://QQ登录
                LogUtils.erro("QQ登录");
                umenLogin( SHARE_MEDIA.QQ,1 );
                break;
            case R.id.login_weibo_btn://微博登录
                LogUtils.erro("微博登录");
                umenLogin( SHARE_MEDIA.SINA,2 );
                break;
            case R.id.get_yzm://获取验证码
                LogUtils.erro("获取验证码");
                getMobilPhoneNum();
                break;
            case R.id.login_btn://登录按钮
                LogUtils.erro("登录按钮");
                submitLoginWay();
                break;
            case R.id.login_pssword_way://切换登录方式
                LogUtils.erro("短信登录还是密码登录！");
                switchLogin();
                break;
        }

    }
    /*****************************************************************Start手机号登录相关方法********************************************************************/
    //获取手机号码并判断合法性
    private void getMobilPhoneNum(){
        // The trimmed number is stored in mobilePhone, but submitLoginWay reads the field again,
        // so the number sent at login is whatever the field holds when the login button is tapped.
        mobilePhone = login_phone_edit.getText().toString().trim();//获取手机号码
        if (CommonUtil.notEmpty(mobilePhone)){//手机号码不为空
            if (ProvingUtils.IsMobilephone(mobilePhone)){//手机号码合法性判断
                getYZM(mobilePhone);
            }else {
                ToastUtils.show(getCurrentContext(), "手机号码格式错误！");
            }
        }else {
            ToastUtils.show(getCurrentContext(), "请输入手机号码！");
        }
    }
    //获取短信验证码并启动倒计时
    private void getYZM(String mobilePhone){
        mRequestSendVerCode.setTel(mobilePhone);
        mRequestSendVerCode.post();
        // The countdown starts as soon as the request is posted, without waiting for the reply.
        time.start();//启动计时器
    }
    //切换登录布局并修改按钮的文字
    private void hideOrShowLayout(){
        LinearLayout lptl = login_threeparties_layout;
        LinearLayout lpl = login_phone_layout;
        if (loginWay) {
            //显示第三方登录，隐藏手机登录
            lpl.setVisibility(View.GONE);
            lptl.setVisibility(View.VISIBLE);
            login_way.setText("使用手机号登录（→_→）");
            loginWay = false;
        } else {
            //隐藏第三方登录，显示手机登录
            lptl.setVisibility(View.GONE);
            lpl.setVisibility(View.VISIBLE);
            login_way.setText("使用社交账号登录（→_→）");
            loginWay = true;
        }
    }
    //登录方式切换：短信登录，密码登录
    private void switchLogin() {
        // Only the SMS-code layout and the password layout are swapped; the phone number field
        // stays shared by both ways.
        if (mobilePhoneLoginWay) {//短信登录
            sms_login_layout.setVisibility(View.GONE);
            password_login_layout.setVisibility(View.VISIBLE);
            mobilePhoneLoginWay = false;
        } else {//密码登录
            password_login_layout.setVisibility(View.GONE);
            sms_login_layout.setVisibility(View.VISIBLE);
            mobilePhoneLoginWay = true;
        }
    }
    //选择登录方式
    private void submitLoginWay() {
        mobilePhone = login_phone_edit.getText().toString().trim();//获取手机号码
        if (CommonUtil.notEmpty(mobilePhone)) {//手机号码不为空
            // The same empty and format checks as getMobilPhoneNum run again here, so login never
            // sends an unchecked number.
            if (ProvingUtils.IsMobilephone(mobilePhone)){//手机号码合法性判断
                if (mobilePhoneLoginWay) {//短信登录
                    smsLoginWay();
                } else {//密码登录
                    passwordLoginWay();
                }
            }else {
                ToastUtils.show(getCurrentContext(), "手机号码格式错误!");
            }
        } else {
            ToastUtils.show(getCurrentContext(), "请输入手机号码!");
        }
    }
    //短信登录方式，验证码判断与登录请求
    private void smsLoginWay() {
        verificationCode = login_yzm_edit.getText().toString().trim();//获取验证码信息
        if (CommonUtil.notEmpty(verificationCode)) {//验证码信息不为空
            // The phone number goes in as the id, name is empty, and the SMS code travels in the
            // password slot; RequestCode.MOBILEPHONE_VERIFICATIONCODE_login comes back to
            // handleResult as loginType 1.
            requestMobilePhoneWayLogin( mobilePhone,"1", "",verificationCode,RequestCode.MOBILEPHONE_VERIFICATIONCODE_login);//验证码登录，type为1
        } else {
            ToastUtils.show( getCurrentContext(), "请输入验证码！" );
        }
    }
    //密码登录方式，密码判断与登录请求
    private void passwordLoginWay() {
        passWord = login_password_edit.getText().toString().trim();//获取登录密码并去除空格
        if (CommonUtil.notEmpty(passWord)) {//密码不为空
            // The same request form as SMS login with type "0"; the reply returns through
            // ACCOUNT_PASSWORD_LOGIN as loginType 0.
            requestMobilePhoneWayLogin(mobilePhone,"0","",passWord,RequestCode.ACCOUNT_PASSWORD_LOGIN);//密码登录，type为0
        } else {
            ToastUtils.show( getCurrentContext(), "请输入密码！" );
        }
    }
    /*****************************************************************Over手机号登录相关方法********************************************************************/


    /*网络请求返回信息处理*/
    @Override
    public void handleResult(String result, RequestCode code) {
        // Each login RequestCode maps to a loginType: password 0, SMS 1, QQ 2, Weibo 3, WeChat 4;
        // any other code is ignored.
        if (code == RequestCode.SENDVERCODE) {
            LogUtils.erro("短信验证码："+result);//短信验证码请求成功返回
            yzmBean = GsonUtils.jsonToBean( result,BaseBean.class );
            // A false result is only logged; the countdown keeps running and the user gets no
            // message.
            if (yzmBean.isResult()) {
                LogUtils.erro("短信验证码发送成功！");
            }else {
                LogUtils.erro("短信验证码发送失败！");
            }
        }else if(code==RequestCode.MOBILEPHONE_VERIFICATIONCODE_login){//短信验证码登录
            LogUtils.erro("短信验证码登录"+result);
            toDealWithLoginResultData( result,1 );
        }else if (code==RequestCode.ACCOUNT_PASSWORD_LOGIN){//密码登录
            LogUtils.erro("密码登录"+result);
            toDealWithLoginResultData( result,0 );
        }else if (code==RequestCode.QQ_LOGIN){//QQ登录
            LogUtils.erro("QQ登录返回："+result);
            toDealWithLoginResultData( result,2 );
        }else if (code==RequestCode.SINAWEIBO_LOGIN){//新浪微博登录
            LogUtils.erro("新浪微博登录返回："+result);
            toDealWithLoginResultData( result,3 );
        }else if (code==RequestCode.WEIXIN_LOGIN){//微信登录
            LogUtils.erro("微信登录返回："+result);
            toDealWithLoginResultData( result,4 );
        }


    }

    @Override
    public void onFail(RequestCode code, String msg) {
        // Failures are only logged, with no toast and no timer reset, so a failed code request
        // still leaves get_yzm counting down.
        LogUtils.erro("错误信息："+msg);
    }
    /*****************************************************************Start三方登录相关方法********************************************************************/
    //三方登录接口调用，Platform：0微信，1QQ，2新浪微博
    private void umenLogin(SHARE_MEDIA share_media,int Platform){
        // Starts authorization for the chosen platform; the listener carries the platform number
        // so both callback steps know which map keys to read.
        mShareAPI.doOauthVerify(LoginActivity.this,share_media,new UMAuthListenerClass(Platform));

    }
    //监听获取token
    private class UMAuthListenerClass implements UMAuthListener {
        private int type;
        public UMAuthListenerClass(int type){
            this.type=type;
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //授权成功的回调
            LogUtils.erro("授权成功！");
            LogUtils.erro("授权返回信息："+map.keySet());
            // getUmenToken must run before getUserinfo, because the profile callback sends token
            // and, for Weibo, uid, which are stored only here.
            getUmenToken( type, map );
            getUserinfo( share_media, type );

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            //授权失败的回调
            LogUtils.erro("授权失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //授权取消的回调
            LogUtils.erro("授权取消！");
        }
    }
    //存储token等信息
    private void getUmenToken( int type,Map<String, String> map){
        // Only Weibo yields uid at this step; for WeChat and QQ, uid is taken later from the
        // profile map. A type other than 0 to 2 changes nothing.
        switch (type){
            case 0://微信
                token=map.get( "access_token" ).toString();//保存token返回值
                break;
            case 1://QQ
                token=map.get( "access_token" ).toString();//保存token返回值
                break;
            case 2://新浪微博
                token=map.get( "access_token" ).toString();//保存token
                uid=map.get( "uid" ).toString();//存储新浪微博uid
                break;
        }
    }
    //获取个人信息请求
    private void getUserinfo(SHARE_MEDIA share_media,int type){
        // Runs after authorization succeeds, and its GetUserinfoClass callback sends the actual
        // login request.
        mShareAPI.getPlatformInfo( LoginActivity.this, share_media, new GetUserinfoClass(type)  );
    }

    private class GetUserinfoClass implements UMAuthListener{
        private int type;
        public GetUserinfoClass(int type){
            this.type=type;
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //获取个人信息成功的回调
            LogUtils.erro("获取个人信息成功！"+map.keySet());
            // Only this success path leads to a login request; an error or a cancel here just
            // logs, and the screen stays open.
            getUmenUserInfo( type, map );
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            //获取个人信息失败的回调
            LogUtils.erro("获取个人信息失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //取消获取个人信息的回调
            LogUtils.erro("取消获取个人信息！");
        }
    }
    //存储个人基本信息
    private void getUmenUserInfo( int type,Map<String, String> map){

        // The id sent differs by platform: unionid for WeChat, openid for QQ, and the uid saved at
        // authorization for Weibo. The type strings "4", "2" and "3" match the loginType numbers
        // that handleResult later uses, and token goes in the password slot.
        switch (type){
            case 0://微信返回信息
                uid=map.get("unionid").toString();//保存unionid
                name=map.get( "nickname" ).toString();//存储昵称
                requestMobilePhoneWayLogin( uid,"4",name,token,RequestCode.WEIXIN_LOGIN );
                break;
            case 1://QQ的返回信息
                uid=map.get("openid").toString();
                name=map.get( "screen_name" ).toString();//存储昵称
                requestMobilePhoneWayLogin( uid,"2",name,token,RequestCode.QQ_LOGIN );
                break;
            case 2://新浪微博的返回信息
                // The Weibo profile arrives as a JSON string under the "result" key, which is
                // parsed into SinaBloagBean to read the screen name.
                String result=map.get( "result" );//获取返回结果
                SinaBloagBean mSinaBloagBean=GsonUtils.jsonToBean( result,SinaBloagBean.class );
                name=mSinaBloagBean.getScreen_name();//存储昵称
                requestMobilePhoneWayLogin( uid,"3",name,token,RequestCode.SINAWEIBO_LOGIN );
                break;
        }
    }
    //请求登录
    private void requestMobilePhoneWayLogin(String id,String type,String name,String verificationCodeOrPassword,RequestCode requestCode){
        // A new request object is built for each login, and the requestCode passed in is the value
        // that handleResult later receives.
        mRequestLoginHttp = new RequestLoginHttp(LoginActivity.this,requestCode);
        mRequestLoginHttp.setId( id );
        mRequestLoginHttp.setType( type );
        mRequestLoginHttp.setName(name);
        mRequestLoginHttp.setPassword(verificationCodeOrPassword);
        mRequestLoginHttp.post();
    }
    //授权返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to mShareAPI after the default handling, so the share library
        // sees the results of the authorization screens it opened.
        mShareAPI.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭页面时停止验证码倒计时
        time.cancel();
    }
    /*****************************************************************Over三方登录相关方法********************************************************************/

    /*****************************************************************Start登录请求数据处理方法********************************************************************/
    //loginType：0密码，1短信，2QQ，3新浪微博，4微信
    private void toDealWithLoginResultData( String result ,int loginType){
        // On success, the reply data is saved and the screen closes. On failure, the server
        // message is shown; for a third-party login the user is sent to
        // ModifyChangeTelPhoneNumActivity. For example, a failed QQ reply (loginType 2) opens that
        // screen with type "2", the QQ openid as uid and the nickname, then closes this screen,
        // while a failed password login leaves the user here to retry.
        mLoginResultMessage=GsonUtils.jsonToBean( result,LoginResultMessage.class );//一次性解析并存储
        if (mLoginResultMessage.isResult()){
            mLoginResultMessageData=mLoginResultMessage.getData();
            SavePersonalInformation.saveInformation( getCurrentContext(),mLoginResultMessageData );
            finish();
        }else {
            ToastUtils.show( getCurrentContext(),mLoginResultMessage.getMessage() );
            // True only for loginType 2, 3 or 4, which are the three third-party logins.
            if ((loginType !=0 && loginType !=1)){//进入修改本地信息绑定手机号界面
                Intent mIntentModifyChangeTelPhoneNumActivity = new Intent(getCurrentContext(),ModifyChangeTelPhoneNumActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "2");//传递type参数
                mBundle.putString("uid", uid);//传递uid参数
                mBundle.putString("name", name);//传递name参数
                mBundle.putInt ("loginType", loginType);//传递loginType参数
                mIntentModifyChangeTelPhoneNumActivity.putExtras(mBundle);
                startActivity(mIntentModifyChangeTelPhoneNumActivity);
                finish();
            }
        }
    }
    /*****************************************************************Over登录请求数据处理方法********************************************************************/
}
