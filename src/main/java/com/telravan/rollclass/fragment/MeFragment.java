/*
 * Shows the personal-center screen: a header with avatar and user name or login and register
 * links, and a menu list. onResume rebuilds the header from ApplicationContext.isLogin and
 * userInfo each time the fragment becomes visible. The menu adapter receives this fragment's
 * Handler and reports row taps as message 10 with the row index in arg2. The handler opens screens
 * through ActivityLauncher and sends logged-out users to login for rows 0 to 3.
 */
package com.telravan.rollclass.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.MyMenuAdapter;
import com.telravan.rollclass.base.BaseFragment;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.telravan.rollclass.view.CircleImageView;

/**
 * 个人中心
 *
 */
public class MeFragment extends BaseFragment implements View.OnClickListener
{
    CircleImageView iv_user_head;
    TextView txt_username;
    TextView txt_login;
    TextView txt_register;
    ListView listView;
    MyMenuAdapter adapter;
    /**
     * Passed unchanged, together with 20, to every showLogin call in this fragment.
     */
    private int flag=4;
    /**
     * Never assigned, so showRegist always receives the int default 0.
     */
    private int flags;
    @Override
    public View initView(LayoutInflater inflater)
    {
        View view = View.inflate(getActivity(), R.layout.frag_me, null);
        return view;
    }

    @Override
    protected void initFindViewById(View view)
    {
        iv_user_head = (CircleImageView) view.findViewById(R.id.iv_user_head);
        txt_username = (TextView) view.findViewById(R.id.txt_username);
        txt_login = (TextView) view.findViewById(R.id.txt_login);
        txt_register = (TextView) view.findViewById(R.id.txt_register);
        listView = (ListView) view.findViewById(R.id.lv_me_menu);
        // The adapter gets the handler so that menu row taps reach handleMessage below.
        adapter = new MyMenuAdapter(getActivity(), handler);
        listView.setAdapter(adapter);
        initlistener();
    }

    private void initlistener()
    {
        txt_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
    }

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Only message code 10 is acted on; all other codes fall through to default and
                // are ignored.
                case 10:
                    // Row index taken from arg2: rows 0 to 3 require login, row 4 opens settings
                    // regardless, and any other index does nothing.
                    int position = msg.arg2;
                    System.err.println("" + position);
                    switch (position)
                    {
                        case 0:// 点击个人信息
                            if (!ApplicationContext.isLogin)
                            {
                                ActivityLauncher.showLogin(getActivity(), flag,20);
                            } else
                            {
                                ActivityLauncher.showPersonInfo(getActivity());
                            }
                            break;
                        case 1:// 点击浏览历史
                            if (!ApplicationContext.isLogin)
                            {
                                ActivityLauncher.showLogin(getActivity(), flag,20);
                            } else
                            {
                                ActivityLauncher.showUserHistory(getActivity());
                            }
                            break;
                        case 2:
                            if (!ApplicationContext.isLogin)
                            {
                                ActivityLauncher.showLogin(getActivity(), flag,20);
                            } else
                            {
                                ActivityLauncher.showUserResource(getActivity());
                            }
                            break;
                        case 3:
                            if (!ApplicationContext.isLogin)
                            {
                                ActivityLauncher.showLogin(getActivity(), flag,20);
                            } else
                            {
                                ActivityLauncher.showUpdatePass(getActivity(), true);
                            }
                            break;
                        case 4:
                            ActivityLauncher.showSetting(getActivity());
                            break;

                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinds the menu rows on every resume, so they reflect a login or logout that happened
        // on another screen.
        adapter.notifyDataSetChanged();
        if (ApplicationContext.isLogin)
        {
            txt_login.setVisibility(View.GONE);
            txt_register.setVisibility(View.GONE);
            txt_username.setVisibility(View.VISIBLE);
            // The logged-in branch reads userInfo directly, so it relies on userInfo being set
            // whenever isLogin is true.
            ImageLoaderUtil.display(ApplicationContext.userInfo.picImg, iv_user_head,null);
            txt_username.setText(ApplicationContext.userInfo.mobileUseRName);
        } else
        {
            txt_login.setVisibility(View.VISIBLE);
            txt_register.setVisibility(View.VISIBLE);
            txt_username.setVisibility(View.GONE);
            iv_user_head.setImageResource(R.drawable.img_head_default1);
        }
    }

    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.txt_login:// 登录
                // The link is hidden while logged in, but the click is still guarded in case it
                // fires before onResume updates visibility.
                if (!ApplicationContext.isLogin)
                {
                    ActivityLauncher.showLogin(getActivity(), flag,20);
                }
                break;
            case R.id.txt_register:// 注册
                // Registration starts from a fresh UserInfo whose picNum is 1 and mobileSex is 0,
                // and these values are passed to showRegist along with two false flags.
                UserInfo userInfo = new UserInfo();
                userInfo.picNum = 1;
                userInfo.mobileSex = 0;
                ActivityLauncher.showRegist(getActivity(), userInfo, flags,false,false);
                break;
            default:
                break;
        }
    }
}
