/*
 * Hosts four bottom-tab pages in a fragment holder, giving AbsFragmentActivity the page list, the
 * holder view and the default index. A RadioGroup listener turns checked button ids into page
 * indices 0 to 3 for switchPage. The Back key needs two presses within 2 seconds to exit, with a
 * delayed Handler message clearing the pending flag. setScrollViewY passes a scroll offset on to
 * the home page.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.ToastUtils;
import com.example.administrator.daidaiabu.view.core.AbsFragmentActivity;
import com.example.administrator.daidaiabu.view.core.IPage;
import com.example.administrator.daidaiabu.view.core.ParentFragment;

import java.util.ArrayList;

public class MainActivity extends AbsFragmentActivity implements IPage {
    private HomePageActivity mHomePageActivity;//首页
    private ProjectActivity mProjectActivity;//项目页面
    private ClassificationActivity mClassificationActivity;//分类页面
    private MyActivity mMyActivity;//我页面
    /**
     * Holds the checked radio button id, not a page index; onCreate sets it to the home button so
     * checking home again does not switch pages.
     */
    private int currIndex;//当前页面切换id
    private RadioGroup rg_main_bottom = null;//底部菜单
    /****back两次退出*****/
    private Boolean isExit = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Any delivered message clears the flag, so a second Back press after the delay counts
            // as a new first press.
            isExit = false;
        }
    };


    @Override
    public IPage getIpage() {
        return this;
    }

    @Override
    public FragmentActivity getCurrentActivity() {
        return this;
    }

    @Override
    public int getRootViewID() {
        return R.layout.main_activity;
    }

    @Override
    public void putFragments(ArrayList<ParentFragment> fragments) {
        // The pages are created here, and their order sets the indices 0 to 3 that
        // MyRadioCheckedListener passes to switchPage.
        initFrags();
        fragments.add(mHomePageActivity);
        fragments.add(mProjectActivity);
        fragments.add(mClassificationActivity);
        fragments.add( mMyActivity );
    }

    @Override
    public int getDefaultIndex() {
        // Index 0 is the home page, which matches currIndex starting at rb_main_homepage.
        return 0;
    }

    @Override
    public int getHolderID() {
        return R.id.daidaiabu_homepage_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        rg_main_bottom = (RadioGroup) findViewById( R.id.rg_main_bottom );
        rg_main_bottom.setOnCheckedChangeListener( new MyRadioCheckedListener() );
        currIndex=R.id.rb_main_homepage;
    }

    private void initFrags() {
        mHomePageActivity = new HomePageActivity();
        mProjectActivity = new ProjectActivity();
        mClassificationActivity=new ClassificationActivity();
        mMyActivity=new MyActivity();
    }

    /**
     * 底部RadioGroup监听类，选择框切换不同的页面
     */
    private class MyRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checking the current tab again does nothing, and an unknown id leaves currIndex
            // unchanged.
            if (currIndex !=checkedId) {
                switch (checkedId) { // 判断单选按钮的值
                    case R.id.rb_main_homepage: // 首页
                        switchPage( 0 );
                        currIndex=checkedId;
                        break;
                    case R.id.rb_main_project://项目
                        switchPage( 1 );
                        currIndex=checkedId;
                        break;
                    case R.id.rb_main_classification://分类
                        switchPage( 2 );
                        currIndex=checkedId;
                        break;
                    case R.id.rb_main_my://我
                        switchPage( 3 );
                        currIndex=checkedId;
                        break;
                }
            }
        }
    }

    /**
     * 将滚动位置传给首页以更新其视图
     */
    public void setScrollViewY(int scrollViewY) {
            // Relies on putFragments having already created mHomePageActivity.
            mHomePageActivity.dynamicChangedView( scrollViewY );
    }
    /*两次点击退出*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed, so one press counts once in exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitBy2Click();
            return true;
        }
        // Only Back is consumed here; volume and the other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            // 准备退出
            ToastUtils.show(
                    getCurrentActivity(), "再按一次退出程序");
            // Clears isExit after 2000 ms. For example, presses at 0 s and 1.5 s exit the app,
            // while presses at 0 s and 2.5 s show the toast twice.
            mHandler.sendEmptyMessageDelayed( 0, 2000 );
        } else {
            finish();
            // After finish, the process itself is ended with status 0.
            System.exit( 0 );
        }
    }
}
