/*
 * Hosts the app's main screen: two fragments share one container and are switched by three bottom
 * radio buttons, with a one-time guide overlay on top. onCreate builds the views and adds the
 * study fragment, then wires the listeners and stores the static context. A tab change goes
 * through onCheckedChanged into switchCase, which either swaps fragments via switchContent or, for
 * the middle button, checks camera access and launches login or capture. The index field remembers
 * the last fragment tab so onResume can re-check it, and two back presses in quick succession exit
 * the app.
 */
package com.telravan.rollclass.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.customview.NoScerViewPager;
import com.telravan.rollclass.fragment.MeFragment;
import com.telravan.rollclass.fragment.MyStudyFragment;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ToastUtils;

/**
 * 主页，底部导航栏切换学习页与我的页，首次进入时显示引导
 * @ClassName MainMenuActivity
 */
@SuppressLint("ClickableViewAccessibility")
public class MainMenuActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static reference set in initValue and used by switchCase as the context for launching other
     * screens.
     */
    public static Context mContext;
    private FrameLayout fl_main_menu;
    RadioButton rb_me, rb_study, rb_sys;
    private int state = 0;
    /**
     * Only 0 (study) and 1 (me) are stored here; the scan button leaves it unchanged so onResume
     * can restore the tab that was selected before.
     */
    private int index = 0;// 上一次选中的
    private int flag = 4;

    private MyStudyFragment myStudyFragment = null;
    private MeFragment meFragment = null;
    /**
     * The fragment currently shown in fl_load_fragment. switchContent hides it before showing the
     * next one, so it must be set before any switch, which defaultloadfragment does.
     */
    private Fragment mContent;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;
    private RelativeLayout rl_main_navigation;
    private NoScerViewPager pager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage_new);
        init();
        setListener();
        initValue();
    }

    private void init() {
        fl_main_menu = (FrameLayout) findViewById(R.id.fl_main_menu);
        rl_main_navigation = (RelativeLayout) findViewById(R.id.rl_main_navigation);
        // 初始化各类型
        myStudyFragment = new MyStudyFragment();
        meFragment = new MeFragment();

        // 底部导航栏
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        rb_study = (RadioButton) findViewById(R.id.rb_study);
        rb_sys = (RadioButton) findViewById(R.id.rb_sys);
        // 设置默认栏，加载fragment
        rb_study.setChecked(true);
        defaultloadfragment();
        // When the stored flag is true the main content shows and the navigation guide overlay is
        // hidden; otherwise the guide covers the screen until iv_i_see is tapped.
        if (SharedPreferencesUtils.getBooleanPreferences("local_config", "main_has_used")) {// 判断引导页是否已经看过
            fl_main_menu.setVisibility(View.VISIBLE);
            rl_main_navigation.setVisibility(View.GONE);
        } else {
            fl_main_menu.setVisibility(View.GONE);
            rl_main_navigation.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 默认加载fragment
     */
    private void defaultloadfragment() {
        // 默认加载第一个
        mManager = getSupportFragmentManager();
        mTransaction = mManager.beginTransaction();
        mTransaction.add(R.id.fl_load_fragment, myStudyFragment).commit();
        mContent = myStudyFragment;
    }

    private void setListener() {
        rb_me.setOnCheckedChangeListener(this);
        rb_study.setOnCheckedChangeListener(this);
        rb_sys.setOnCheckedChangeListener(this);
        findViewById(R.id.iv_i_see).setOnClickListener(this);
    }

    private void initValue() {
        mContext = MainMenuActivity.this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_i_see:
                // Persisting the flag keeps the guide hidden on later launches, because init reads
                // the same key.
                SharedPreferencesUtils.setBooleanPreferences("local_config", "main_has_used", true);
                fl_main_menu.setVisibility(View.VISIBLE);
                rl_main_navigation.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_study:
                    index = 0;
                    switchCase(0);
                    break;
                case R.id.rb_me:
                    index = 1;
                    // The me tab maps to switchCase case 2, not 1, since 1 is the scan action.
                    switchCase(2);
                    break;
                case R.id.rb_sys:
                    // index is not updated, so after the launched screen returns, onResume
                    // re-checks the earlier tab. For example, with index 0 it checks rb_study and
                    // the study fragment stays shown.
                    switchCase(1);
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        // Checking a button that is already checked changes nothing, so the first resume after
        // onCreate triggers no switch.
        if(index == 0){
            rb_study.setChecked(true);
        }else if (index == 1) {
            rb_me.setChecked(true);
        }
        super.onResume();
    }
    /**
     * 切换界面
     * @param state 0是学习，1是拍照扫描，2是我
     */
    private void switchCase(int state) {
        // All three are cleared first, which leaves none checked for case 1, since that case
        // checks no button itself.
        rb_me.setChecked(false);
        rb_study.setChecked(false);
        rb_sys.setChecked(false);
        this.state = state;
        switch (state) {
            case 0:
                rb_study.setChecked(true);
                switchContent(myStudyFragment);
                break;
            case 1:
                if (cameraIsCanUse()) {
                    if (!ApplicationContext.isLogin) {
                        ActivityLauncher.showLogin(mContext,
                                flag, 20);
                    } else {
                        ActivityLauncher.showCapture(mContext);
                    }
                }else{
                    ToastUtils.show("请打开拍照权限");
                }
                break;
            case 2:
                rb_me.setChecked(true);
                switchContent(meFragment);
                break;
        }
    }

    /**
     * 切换Fragment
     *
     * @param to
     */
    private void switchContent(Fragment to) {
        // Fragments are hidden and shown rather than replaced, so each keeps its instance and view
        // state; a fragment that has not been added yet is added on its first use.
        if (mContent != to) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mContent).add(R.id.fl_load_fragment, to)
                        .commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }
    private boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Opening the default camera and writing its own parameters back throws if access is
            // denied or the camera is busy, and the catch then marks it unusable.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // Released in every case so the capture screen can open the camera afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }

    // 退出监听
    private boolean isExit = false;

    /**
     * Used only to post the delayed reset of isExit; its message handler does nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This local flag shadows the field of the same name and holds the method's return value.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms of the first exits. The first press shows a toast
            // and starts the timer that clears isExit.
            if (isExit) {
                finish();
                System.exit(0);
                flag = super.onKeyDown(keyCode, event);
            } else {
                ToastUtils.show(R.string.activity_exit_toast_message,0);
                isExit = true;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
