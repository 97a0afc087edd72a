/*
 * Builds the home "my study" tab: a pull-to-refresh list of recommended courses whose header row
 * holds an ad carousel, this week's study counters, a nested list of the user's own study items
 * and shortcut buttons. Homepage data arrives by two routes, OkHttpConnect results dispatched in
 * MainCallBack by the URL constant in the first argument, and an OkGo GET in onResume parsed by
 * hand in Callback. Both routes clear the adapters' lists, refill them and post message 10, which
 * ends the pull indicator, switches the empty view and resizes the nested list. Static
 * ApplicationContext flags (isLogin, isRefresh, isRefreshAdvertising, topay) decide what onResume
 * reloads and what a tap opens. onCreateView must run before onActivityCreated and onResume,
 * because it creates connect, the adapters and every widget they touch.
 */
package com.telravan.rollclass.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainViewPagerActivity;
import com.telravan.rollclass.activities.notice.NoticeActivity;
import com.telravan.rollclass.adapter.MyStudyAdapter;
import com.telravan.rollclass.adapter.RecAdapter;
import com.telravan.rollclass.base.SystemBarTintManager;
import com.telravan.rollclass.bean.HomepageInfo;
import com.telravan.rollclass.bean.SchoolPushInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.http.ConnectParams;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkNoDialogConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.AdViewpagerUtil;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的学习 fragment
 */
public class MyStudyFragment extends Fragment implements AdViewpagerUtil.OnAdItemClickListener,
        AdViewpagerUtil.OnAdPageChangeListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Header layout added to the outer list; the carousel, counters, nested list and shortcut
     * buttons are all looked up inside it, not in the fragment's root view.
     */
    private View headerview;
    private ListView lvMystdy;
    private TextView tvMystdyNo;

    /**
     * Passed as the second argument to every ActivityLauncher.showLogin call in this class,
     * together with the literal 20.
     */
    private int flag = 4;
    public int GLOBAL_LOGIN_REQUEST_CODE = 20;
    /**
     * Replaced with a new instance in every onResume, so results are delivered to a MainCallBack
     * built for the activity the fragment is currently attached to.
     */
    private OkHttpConnect connect;
    private AdViewpagerUtil adViewpagerUtil;
    /**
     * Pushed items behind the carousel pages; the school-push success replaces this reference with
     * the received list, and handler message 99 indexes it by the tapped page.
     */
    private ArrayList<SchoolPushInfo> schoolPushInfosList;
    private MyStudyAdapter myStudyAdapter;
    private RecAdapter recadapter;

    private LinearLayout mIconLayout;
    private ViewPager viewPager;
    /**
     * Image URLs of the carousel, capped at five entries by MainCallBack; onResume starts looping
     * only when there is more than one.
     */
    private List<String> picImgList;
    /**
     * Captions that match picImgList index by index; the page callbacks pick the caption shown in
     * picText from this list according to its size.
     */
    private List<String> picTextList;
    /**
     * Last page or state number recorded by the page callbacks; handler message 100 moves the
     * pager back to it.
     */
    private int currPage = 0;
    private TextView picText;
    private TextView tvtitle_address;
    private ImageView ivtitle_message;
    private TextView tv_learning_time;
    private TextView tv_number_answering_questions;
    private TextView tv_wrong_number;
    private TextView tv_questions;
    private ImageView mIvMessageNum;
    private TextView mTvMessageNum;
    private TextView me_course;
    private TextView course_center;
    private TextView mistake_library;
    private TextView stdy_fenxi;
    private TextView mestudy_more;
    private TextView recommand_course_more;

    private ListView listView;
    /**
     * Block holding the "my study" section; shown only while ApplicationContext.isLogin is true,
     * checked in initView and again in every onResume.
     */
    LinearLayout rl_my_study;
    private PullToRefreshListView liv_mystdy;
    private HomepageInfo homepageInfo;
    /**
     * Passed to MyStudyAdapter at construction; later replaced by the list taken from HomepageInfo
     * when homepage data arrives.
     */
    private ArrayList<HomepageInfo.LearningInfoBean> learningInfolist;
    private ArrayList<HomepageInfo.RecommendCourseInfoBean> RecommendCourseInfolist;


    /**
     * Set to true by any tap on the outer list, the header row included; the next onResume then
     * reloads homepage info through connect and resets it.
     */
    public boolean instance = false;
    /**
     * Course page URL built by the last tap on a recommended course.
     */
    String url;
    private RelativeLayout rlbg;


    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. Codes handled: 99 opens a tapped ad, 100 restores the carousel page and 10
     * redraws both lists after homepage data is stored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    // obj carries the tapped carousel position boxed as an Integer by onItemClick.
                    int pos = (Integer) msg.obj;
                    // A tap opens the detail screen only when the position is inside the pushed
                    // list and that item's isKnock is "1". Example: with three pushed items,
                    // position 4 is ignored, and so is position 1 whose isKnock is "0".
                    if (schoolPushInfosList.size() > 0) {
                        if (pos < schoolPushInfosList.size()) {
                            if (schoolPushInfosList.get(pos).getIsKnock().equals("1")) {
                                //广告位点击
                                Intent intent = new Intent(getActivity(), MainViewPagerActivity.class);
                                // The item travels in the intent as a Serializable, so the cast
                                // throws ClassCastException unless SchoolPushInfo implements
                                // Serializable.
                                intent.putExtra("schoolPushInfos", (Serializable) schoolPushInfosList.get(pos));
                                intent.putExtra("pos", pos);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                // Puts the pager back on the page recorded by onPageSelected or
                // onPageScrollStateChanged.
                case 100:
                    viewPager.setCurrentItem(currPage);
                    break;
                // Sent once both homepage paths have already refilled the adapter lists, so the
                // work here is UI only: it stops the pull indicator, chooses the empty state and
                // repaints.
                case 10:
                    liv_mystdy.onRefreshComplete();
                    // Because addHeaderView was called, the outer ListView returns a
                    // HeaderViewListAdapter wrapper instead of the RecAdapter, so the real adapter
                    // is unwrapped; casting the wrapper directly would throw.
                    if(listView.getAdapter() instanceof HeaderViewListAdapter){
                        HeaderViewListAdapter heanderAdapter = (HeaderViewListAdapter)listView.getAdapter();
                        recadapter = (RecAdapter)heanderAdapter.getWrappedAdapter();
                    }else{
                        recadapter = (RecAdapter)listView.getAdapter();
                    }

                    // With no study rows, the "none" text replaces the nested list and the "more"
                    // link is hidden; with one or more rows, the reverse applies.
                    if(myStudyAdapter.getInfo().size()>0)
                    {
                        tvMystdyNo.setVisibility(View.GONE);
                        mestudy_more.setVisibility(View.VISIBLE);
                        lvMystdy.setVisibility(View.VISIBLE);
                    }else {
                        tvMystdyNo.setVisibility(View.VISIBLE);
                        lvMystdy.setVisibility(View.GONE);
                        mestudy_more.setVisibility(View.GONE);
                    }
                    // The nested list sits inside a header row of another ListView, so its height
                    // is fixed to the total height of its rows before the adapters are notified.
                    setHeight();
                    recadapter.notifyDataSetChanged();
                    myStudyAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };



    /**
     * Adds up the height of every row by building a fresh row view through getView with no
     * recycled view and measuring it with unspecified width and height. Example: three rows
     * measuring 120, 120 and 150 pixels give a list height of 390. The cast needs lvMystdy's
     * parent to be a LinearLayout.
     */
    public void setHeight() {
        int listViewHeight = 0;
        int adaptCount = myStudyAdapter.getCount();
        for (int i = 0; i < adaptCount; i++) {
            // A null convertView makes the adapter inflate a new row each time, so measuring does
            // not reuse the rows on screen.
            View temp = myStudyAdapter.getView(i, null, lvMystdy);
            temp.measure(0, 0);
            listViewHeight += temp.getMeasuredHeight();
        }

        // Width is set to match parent so only the height changes; setLayoutParams is called again
        // so the new size triggers a layout pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvMystdy.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = listViewHeight;
        lvMystdy.setLayoutParams(layoutParams);
    }

    /**
     * The status bar setup runs before super.onCreate and uses getActivity(), which is already
     * attached to the fragment by this point in its lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Translucent status and tinting are applied only on API 19 and above, the level where
        // FLAG_TRANSLUCENT_STATUS exists; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.red);
        }
        super.onCreate(savedInstanceState);

    }

    /**
     * Sets or clears one window flag without touching the other flags: OR adds the bit, AND with
     * its complement removes it.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        // Changing the copy returned by getAttributes has no effect until it is written back here.
        win.setAttributes(winParams);

    }

    /**
     * Inflates the root with attachToRoot false because the fragment manager attaches the returned
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_study, container, false);
        // initviewpager and initlistener call into adViewpagerUtil and the header widgets, so
        // initView has to run first.
        initView(view);

        initviewpager();
        initlistener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        // Setting isRefresh makes the following onResume fetch homepage data through OkGo; the ad
        // list is also requested here straight away.
        ApplicationContext.isRefresh = true;
        connect.getSchoolPushByUserId();
        super.onActivityCreated(saveInstanceState);
    }

    /**
     * Creates the data lists, the adapters and connect, finds every widget in the root view or in
     * the header, and attaches the two list click handlers.
     */
    private void initView(View view) {
        homepageInfo = new HomepageInfo();
        adViewpagerUtil = new AdViewpagerUtil(getActivity());
        schoolPushInfosList = new ArrayList<>();

        picImgList = new ArrayList<>();
        picTextList = new ArrayList<>();
        RecommendCourseInfolist = new ArrayList<HomepageInfo.RecommendCourseInfoBean>();
        learningInfolist= new ArrayList<HomepageInfo.LearningInfoBean>();
        // MainCallBack receives the results of every request made through connect.
        connect = new OkHttpConnect(getActivity(),
                new MainCallBack(getActivity()));
        liv_mystdy = (PullToRefreshListView) view.findViewById(R.id.liv_study);

        tvtitle_address = (TextView) view.findViewById(R.id.tvtitle_address);
        ivtitle_message = (ImageView) view.findViewById(R.id.ivtitle_message);
        mIvMessageNum = (ImageView) view
                .findViewById(R.id.iv_main_my_message_num);
        mTvMessageNum = (TextView) view.findViewById(R.id.tv_main_my_message_num);
        // Inflated with no parent because ListView.addHeaderView supplies the layout parameters
        // when it adds the view.
        headerview = LayoutInflater.from(getActivity()).inflate(
                R.layout.liv_headerview, null);
        rl_my_study = (LinearLayout) headerview.findViewById(R.id.ly_my_study);
        viewPager = (ViewPager) headerview.findViewById(R.id.viewpager);
        tv_learning_time = (TextView) headerview
                .findViewById(R.id.tv_learning_time);
        tv_number_answering_questions = (TextView) headerview
                .findViewById(R.id.tv_number_answering_questions);
        tv_wrong_number = (TextView) headerview
                .findViewById(R.id.tv_wrong_number);
        tv_questions = (TextView) headerview
                .findViewById(R.id.tv_questions);

        me_course = (TextView) headerview.findViewById(R.id.me_course); //我的课程
        course_center = (TextView) headerview.findViewById(R.id.course_center); //课程中心
        stdy_fenxi = (TextView) headerview.findViewById(R.id.stdy_fenxi); //学习分析
        mistake_library = (TextView) headerview.findViewById(R.id.mistake_library); //错题本
        liv_mystdy.setOnRefreshListener(this);
        listView = liv_mystdy.getRefreshableView();
        // The header is added before setAdapter below; older Android versions reject addHeaderView
        // once an adapter is set.
        listView.addHeaderView(headerview);


        recommand_course_more = (TextView) headerview.findViewById(R.id.recommand_course_more); //查看更多

        mestudy_more = (TextView) headerview.findViewById(R.id.mestudy_more); //查看更多
        lvMystdy = (ListView) headerview.findViewById(R.id.lv_mystdy);
        tvMystdyNo = (TextView) headerview.findViewById(R.id.tv_mystdy_no);
        // The nested list shows learningInfolist through MyStudyAdapter; the outer list shows the
        // recommended courses through RecAdapter.
        myStudyAdapter = new MyStudyAdapter(learningInfolist, getActivity());
        lvMystdy.setAdapter(myStudyAdapter);
        // Sets the starting visibility only; onResume checks the login state again each time the
        // tab comes back.
        if (ApplicationContext.isLogin){//如果登陆成功，显示“我的学习”，否则隐藏
            rl_my_study.setVisibility(View.VISIBLE);
        }else {
            rl_my_study.setVisibility(View.GONE);

        }

        // Once the header is added, the ListView wraps this adapter, which is why handler message
        // 10 unwraps it.
        recadapter = new RecAdapter(RecommendCourseInfolist, getActivity());
        listView.setAdapter(recadapter);


        // Same id as the lookup above, so viewPager keeps pointing at the same view.
        viewPager = (ViewPager) headerview.findViewById(R.id.viewpager);
        mIconLayout = (LinearLayout) headerview.findViewById(R.id.ll_main_icons);

        picText = (TextView) headerview.findViewById(R.id.tv_main_top_text);

        rlbg = (RelativeLayout) headerview.findViewById(R.id.rlbg);


        // Positions count the header row, so the item comes from the wrapper adapter passed in as
        // parent and not from recadapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            // Set before the header check, so a tap on the header also makes the next onResume
            // reload homepage info.
            instance=true;

            HomepageInfo.RecommendCourseInfoBean infoBean = (HomepageInfo.RecommendCourseInfoBean)parent.getAdapter().getItem(position);
            // The header row has no item behind it.
            if (infoBean == null) {
                return;
            }
            String userId;
            // A missing userId becomes an empty value in the URL instead of the text "null".
            if(ApplicationContext.userInfo.userId==null){userId =""; }
            else {  userId = ApplicationContext.userInfo.userId; }

            // Values go into the query string exactly as they are, with no encoding. Example:
            // userId "" and classId "7" give "...&userId=&classId=7&session=..." followed by
            // isBuy, courseId, price and userType from the bean.
            url = "file:///android_asset/myCourse/courseCenterSub.html?homeHref=homeHref"+"&userId="+userId+"&classId="
                    + infoBean.getClassId() + "&session="+ApplicationContext.session+"&isBuy="+infoBean.isBuy()
                    + "&courseId="+infoBean.getCourseId() + "&price="+infoBean.getPrice()+ "&userType="+infoBean.isUserType();

            // A course not yet bought opens the course page with no login check and sets topay,
            // Maintopay and isPayment "0"; a bought course requires login first and opens the same
            // page with topay false and isPayment "1".
            if (infoBean.isBuy()==false){
                ApplicationContext.topay = true;
                ApplicationContext.Maintopay = true;
                ApplicationContext.isPayment = "0";
                ActivityLauncher.showCourseListActivity(getActivity(), "", "", "home", url, infoBean.getCourseName());//传课程id

            }else  if (infoBean.isBuy()==true){
                // When not logged in, the login screen is started with flag and request code 20
                // and no course page opens.
                if (!ApplicationContext.isLogin) {
                    ActivityLauncher.showLogin(getActivity(), flag,
                            20);

                }else {
                    ApplicationContext.topay = false;
                    ApplicationContext.Maintopay = true;
                    ApplicationContext.isPayment = "1";
                    ActivityLauncher.showCourseListActivity(getActivity(), "", "", "home", url, infoBean.getCourseName());//传课程id
                }
            }
            }
        });

        // The nested list has no header, so position indexes myStudyAdapter.getInfo() directly.
        lvMystdy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Every study row needs login; otherwise the login screen opens instead of the
                // detail page.
                if (!ApplicationContext.isLogin) {
                    ActivityLauncher.showLogin(getActivity(), flag,
                            20);
                } else {

                    // The detail page is a bundled HTML asset that reads the user, session,
                    // course, class and detail ids from its query string.
                    String  url = "file:///android_asset/myCourse/myDetails.html?userId="+ApplicationContext.userInfo.userId
                            +"&session="+ApplicationContext.session+ "&courseId="
                            + myStudyAdapter.getInfo().get(position).getCourseId()+"&classId="+myStudyAdapter.getInfo().get(position).getClassId()+
                            "&detailIds="+myStudyAdapter.getInfo().get(position).getDetailIds();
                    ActivityLauncher.showMyClass(getActivity(),"home", url, myStudyAdapter.getInfo().get(position).getHomeworkName());//传课程id

                }
            }
        });


    }

    /**
     * Shows two bundled drawables as a placeholder carousel until pushed ads arrive; the final 0
     * selects the drawable-id form, while MainCallBack passes 1 together with a list of image
     * URLs.
     */
    private void initviewpager() {
        schoolPushInfosList.clear();
        int[] urls = new int[]{R.drawable.main_view_icon_01,R.drawable.main_view_icon_02};
        adViewpagerUtil.AdViewpagerUtils(getActivity(), viewPager, mIconLayout, 8, 4, urls, 0);
        // No captions exist yet, so the caption view stays INVISIBLE and keeps its space in the
        // layout.
        if (picTextList.size() == 0) {
            picText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sends carousel taps and page changes to this fragment's callbacks, and sends every header
     * shortcut and the two title icons to onClick.
     */
    private void initlistener() {
        adViewpagerUtil.setOnAdItemClickListener(this);
        adViewpagerUtil.setOnAdPageChangeListener(this);
        tvtitle_address.setOnClickListener(this);
        ivtitle_message.setOnClickListener(this);
        me_course.setOnClickListener(this);
        course_center.setOnClickListener(this);
        mistake_library.setOnClickListener(this);
        stdy_fenxi.setOnClickListener(this);
        recommand_course_more.setOnClickListener(this);
        mestudy_more.setOnClickListener(this);


    }

    /**
     * Chooses a caption from picTextList for the given state using the same table as
     * onPageSelected. The table only applies when state is no greater than the number of captions,
     * and in that case state is stored in currPage.
     */
    public void onPageScrollStateChanged(int state) {

        // Example: with three captions, 1 (DRAGGING) shows caption 0, 2 (SETTLING) shows caption
        // 1, 3 shows caption 2, and 0 (IDLE) shows the last caption. A list of any size other than
        // 1 to 5 sets no text but still records currPage.
        if (state <= picTextList.size()) {

            if (picTextList.size() == 4) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {

                    picText.setText(picTextList.get(0));
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    picText.setText(picTextList.get(1));
                } else if (state == 3) {
                    picText.setText(picTextList.get(2));
                } else if (state == 4) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 5) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    picText.setText(picTextList.get(0));
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    picText.setText(picTextList.get(1));
                } else if (state == 3) {
                    picText.setText(picTextList.get(2));
                } else if (state == 4) {
                    picText.setText(picTextList.get(3));
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 3) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    picText.setText(picTextList.get(0));
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    picText.setText(picTextList.get(1));
                } else if (state == 3) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 2) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    picText.setText(picTextList.get(0));
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }  else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 1) {
                picText.setText(picTextList.get(picTextList.size() - 1));
            }


            // Stored whenever state is within range, even when no caption branch matched.
            currPage = state;
        }
        // Values 5 and 6 show the last caption whenever captions exist, including when they are
        // above the caption count and the table above was skipped.
        if (picTextList.size() > 0) {
            if (state == 5) {

                picText.setText(picTextList.get(picTextList.size() - 1));
            } else if (state == 6) {

                picText.setText(picTextList.get(picTextList.size() - 1));
            }

        }
    }

    /**
     * Scroll offsets are not used; captions change only on state and page callbacks.
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Maps a carousel page to a caption: page k from 1 to n shows caption k-1, and page 0 shows
     * the last caption, where n is the caption count (1 to 5).
     */
    public void onPageSelected(int position) {
        // Example: with four captions, page 2 shows caption 1, pages 0 and 4 show caption 3, and
        // currPage becomes the page number. Page 5 is outside this range, so only the block below
        // applies to it.
        if (position <= picTextList.size()) {

            if (picTextList.size() == 4) {
                if (position == 1) {

                    picText.setText(picTextList.get(0));
                } else if (position == 2) {
                    picText.setText(picTextList.get(1));
                } else if (position == 3) {
                    picText.setText(picTextList.get(2));
                } else if (position == 4) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                } else if (position == 0) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 5) {
                if (position == 1) {

                    picText.setText(picTextList.get(0));
                } else if (position == 2) {
                    picText.setText(picTextList.get(1));
                } else if (position == 3) {
                    picText.setText(picTextList.get(2));
                } else if (position == 4) {
                    picText.setText(picTextList.get(3));
                } else if (position == 0) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 3) {
                if (position == 1) {

                    picText.setText(picTextList.get(0));
                } else if (position == 2) {
                    picText.setText(picTextList.get(1));
                } else if (position == 3) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }  else if (position == 0) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 2) {
                if (position == 1) {

                    picText.setText(picTextList.get(0));
                } else if (position == 2) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                } else if (position == 0) {
                    picText.setText(picTextList.get(picTextList.size() - 1));
                }
            } else if (picTextList.size() == 1) {
                picText.setText(picTextList.get(picTextList.size() - 1));
            }


            // Pages above the caption count leave currPage unchanged.
            currPage = position;
        }
        // Pages 5 and 6 fall back to the last caption while any caption exists; any other
        // out-of-range page leaves the text as it was.
        if (picTextList.size() > 0) {
            if (position == 5) {

                picText.setText(picTextList.get(picTextList.size() - 1));
            } else if (position == 6) {

                picText.setText(picTextList.get(picTextList.size() - 1));
            }

        }


    }

    /** viewpager的item点击事件 */
    public void onItemClick(View v, int flag) {
        // The tap is passed on only while a network is available; otherwise a toast appears and no
        // message is sent.
        if (NetworkMonitor.checkNetworkInfo()) {
            Message m = new Message();
            m.what = 99;
            // Here flag is the tapped position and hides the field of the same name; handler case
            // 99 unboxes it as an Integer.
            m.obj = flag;
            handler.sendMessage(m);
        } else {
            ToastUtils.show(R.string.activity_net_error);
        }
    }

    /** 我的学习中点击事件 */
    public void onClick(View v) {
        switch (v.getId()) {
            // The location title only shows a fixed toast; it opens no screen.
            case R.id.tvtitle_address:
                ToastUtils.show("南京");
                break;
            case R.id.ivtitle_message:
                // Started with FLAG_ACTIVITY_NEW_TASK and the extra jpush=1 for NoticeActivity to
                // read.
                Intent it=new Intent(getActivity(),NoticeActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("jpush",1);
                getActivity().startActivity(it);
                break;
            case R.id.me_course: //我的课程
                // "My courses" checks the network first and then login; the error-book and
                // analysis shortcuts below check login only.
                if (NetworkMonitor.checkNetworkInfo()) {
                    if (!ApplicationContext.isLogin) {
                        ActivityLauncher.showLogin(getActivity(), flag,
                                20);
                    } else {
                        ActivityLauncher.showMyClass(getActivity(),"", "","");
                    }
                }else {
                    ToastUtils.show(R.string.activity_net_error);
                }

                break;
            case R.id.course_center://课程中心
                ActivityLauncher.showCourseCenter(getActivity());
                break;
            case R.id.mistake_library://智能错题本
                if (!ApplicationContext.isLogin) {
                    ActivityLauncher.showLogin(getActivity(), flag,
                            20);
                } else {
                    ActivityLauncher.showErrorsSubjectList(getActivity());
                }

                break;
            case R.id.stdy_fenxi://学能分析
                if (!ApplicationContext.isLogin) {
                    ActivityLauncher.showLogin(getActivity(), flag,
                            20);
                } else {
                    ActivityLauncher.showLearningAnalytics(getActivity());
                }

                break;
            // Both "more" links and the course center shortcut open screens without checking
            // login.
            case R.id.mestudy_more: //更多
                ActivityLauncher.showMyStudy(getActivity());
                break;
            case R.id.recommand_course_more: //更多
                ActivityLauncher.showCourseCenter(getActivity());
                break;
        }
    }

    /**
     * A pull requests homepage info and the ad list through connect. The indicator stops when
     * handler message 10 runs or when the homepage request fails; the ad request does not stop it.
     */
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        connect.getHomepageInfo();
        connect.getSchoolPushByUserId();
    }

    /**
     * Runs each time the tab becomes visible, and reloads data according to the shared flags and
     * the instance field.
     */
    @Override
    public void onResume() {
        // Rebuilt so that callbacks from this resume are tied to the current activity.
        connect = new OkHttpConnect(getActivity(),
                new MainCallBack(getActivity()));
        // On logout, both study lists are emptied and the four counters are reset to "0", so data
        // from a previous user is not shown.
        if(ApplicationContext.isLogin){//如果登陆成功，显示“我的学习”，否则隐藏
            rl_my_study.setVisibility(View.VISIBLE);
        }else {
            learningInfolist.clear();
            myStudyAdapter.getInfo().clear();
            rl_my_study.setVisibility(View.GONE);
            tv_learning_time.setText("0");
            tv_number_answering_questions.setText("0");
            tv_wrong_number.setText("0");
            tv_questions.setText("0");
        }
        // isRefresh is set by onActivityCreated. The homepage is fetched through OkGo and parsed
        // in Callback, and the flag is cleared so later resumes skip this fetch until something
        // sets it again.
        if (ApplicationContext.isRefresh) {
            connect.getSchoolPushByUserId();
            // The query string is the toString of ConnectParams.getHomepageInfoParams(), appended
            // after "&" to the base URL.
            String   url = UrlConstans.GET_HOME_PAGE_INFO+"&"+ConnectParams.getHomepageInfoParams().toString();
            OkGo.get(url)
                    .tag(this)
                    .execute(new  Callback());
            ApplicationContext.isRefresh = false;
        }
        // Refreshes the unread badge from the local store and also starts a server request for new
        // push messages.
        checkMsgCount();
        // A single page has nothing to loop through, so looping starts only with two or more
        // images; onStop stops it.
        if(picImgList.size()>1){
            adViewpagerUtil.startLoopViewPager();
        }

        // Set by other code to request new ads; it is cleared here, and it is also cleared on
        // every school-push success.
        if (ApplicationContext.isRefreshAdvertising) {
            connect.getSchoolPushByUserId();
            ApplicationContext.isRefreshAdvertising = false;
        }
        // Set by a tap on a recommended course; returning from that course reloads homepage info
        // through connect, and the result arrives in MainCallBack.
        if(instance){
            connect.getHomepageInfo();
            instance=false;
        }

        super.onResume();
    }


    /**
     * 查看未读消息个数
     */
    private void checkMsgCount() {
        // The badge shows only when an unread entry exists and the count is above zero; if unread
        // entries exist but the count is 0, the badge stays as it was.
        if (SQLiteUtils.getInstance().isExistNotRead()) {
            int count = SQLiteUtils.getInstance().getNotReadMessageCount();
            if (count > 0) {

                mIvMessageNum.setVisibility(View.VISIBLE);
                mTvMessageNum.setVisibility(View.VISIBLE);
                mTvMessageNum.setText(count + "");
            }
        } else {
            // With no unread entries the text is reset to "0" and both badge views are removed
            // from the layout.
            mTvMessageNum.setText("0");
            mIvMessageNum.setVisibility(View.GONE);
            mTvMessageNum.setVisibility(View.GONE);
        }

        SQLiteUtils.getInstance().getMessageLastTime();

        // The response goes to MainCallBack, which reads the count again and can show the badge
        // but never hides it.
        connect.getPushInfo();
    }

    /**
     * Stops automatic paging so the carousel does not keep turning while the fragment is off
     * screen.
     */
    public void onStop() {
        adViewpagerUtil.stopLoopViewPager();
        super.onStop();
    }

    /**
     * Receives every connect result, with the request's URL constant in element 0 and, for
     * successes, the parsed payload in element 1.
     */
    class MainCallBack extends OkNoDialogConnectImpl {

        public MainCallBack(Context mcontext) {
            super(mcontext);
        }

        /**
         * NewApi is suppressed because View.setBackground needs API 16.
         */
        @SuppressLint("NewApi")
        public void success(Object... success) {
            // After new push messages are fetched, the badge is updated from the local unread
            // count, but only to show it.
            if (UrlConstans.GET_PUSH_INFO.equals(success[0])) {
                if (SQLiteUtils.getInstance().isExistNotRead()) {
                    int count = SQLiteUtils.getInstance().getNotReadMessageCount();
                    if (count > 0) {
                        mIvMessageNum.setVisibility(View.VISIBLE);
                        mTvMessageNum.setVisibility(View.VISIBLE);
                        mTvMessageNum.setText(count + "");
                    }
                }
            } else if (UrlConstans.GET_SCHOOL_PUSH_BY_USERID.equals(success[0])) {
                // The received list replaces schoolPushInfosList, so handler message 99 indexes
                // the same items the carousel now shows.
                ArrayList<SchoolPushInfo> schoolPushInfo = (ArrayList<SchoolPushInfo>) success[1];

                schoolPushInfosList.clear();
                schoolPushInfosList = schoolPushInfo;
                ApplicationContext.isRefreshAdvertising = false;
                Log.e("=====", "  " + schoolPushInfo.toString());
                // An empty response keeps the current carousel and captions.
                if (schoolPushInfo.size() > 0) {
                    picImgList.clear();
                    picTextList.clear();
                    picTextList = new ArrayList<>();
                    // At most five items are shown, which matches the five caption tables in the
                    // page callbacks. Example: seven pushed items give five images and five
                    // captions, and three give three of each.
                    if (schoolPushInfo.size() < 5) {
                        for (int i = 0; i < schoolPushInfo.size(); i++) {
                            picImgList.add(schoolPushInfo.get(i).getPushImg());
                            picTextList.add(schoolPushInfo.get(i).getPushContent());
                        }
                    } else {
                        for (int i = 0; i < 5; i++) {
                            picImgList.add(schoolPushInfo.get(i).getPushImg());
                            picTextList.add(schoolPushInfo.get(i).getPushContent());
                        }
                    }

                    // Looping is stopped before the pager is rebuilt from the image URLs in mode
                    // 1.
                    adViewpagerUtil.stopLoopViewPager();
                    adViewpagerUtil.AdViewpagerUtils(getActivity(), viewPager,
                            mIconLayout, 8, 4, picImgList, 1);
                    // With exactly one image the loop stays off and its caption is shown at once,
                    // because no page change will fire.
                    if (picImgList.size() == 1) {
                        adViewpagerUtil.stopLoopViewPager();
                        picText.setText(picTextList.get(picTextList.size() - 1));
                    }
                    // A non-empty response always leaves captions here, so the caption and its
                    // background image are shown.
                    if (picTextList.size() == 0) {
                        picText.setVisibility(View.INVISIBLE);
                        rlbg.setBackground(null);
                    } else {
                        picText.setVisibility(View.VISIBLE);
                        rlbg.setBackgroundResource(R.drawable.main_pic_background);
                    }


                }
            } else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
                // Opens the course center only when the student has at least one school address.
                List<StudentSchoolAddressInfo> studentSchoolAddressInfos = (List<StudentSchoolAddressInfo>) success[1];
                if (studentSchoolAddressInfos.size() != 0) {

                    ActivityLauncher.showCourseCenter(getActivity());
                }
            } else if (UrlConstans.GET_HOME_PAGE_INFO.equals(success[0])) {
                // Same handling as the end of Callback.onSuccess: all four lists are cleared, the
                // counters are filled when weekInfo is present, both adapters get the new rows and
                // message 10 redraws.
                homepageInfo = (HomepageInfo) success[1];
                learningInfolist.clear();
                RecommendCourseInfolist.clear();
                recadapter.getInfo().clear();
                myStudyAdapter.getInfo().clear();
                // If weekInfo is empty the counters keep their previous text.
                if (!StringUtils.isEmpty(homepageInfo.getWeekInfo())) {

                    tv_learning_time.setText(String.valueOf(homepageInfo
                            .getWeekInfo().getLearningTime()));
                    tv_number_answering_questions.setText(String
                            .valueOf(homepageInfo.getWeekInfo()
                                    .getAnswerCount()));
                    tv_wrong_number.setText(String.valueOf(homepageInfo
                            .getWeekInfo().getErrorCount()));
                    tv_questions.setText(String.valueOf(homepageInfo
                            .getWeekInfo().getAskCount()));

                }
                // Study rows are added only when present; otherwise the nested list stays empty
                // and message 10 shows the "none" text.
                if (!StringUtils.isEmpty(homepageInfo.getLearningInfo())) {
                    learningInfolist = (ArrayList<HomepageInfo.LearningInfoBean>) homepageInfo.getLearningInfo();
                    myStudyAdapter.addInfo(learningInfolist);
                }
                // Recommended courses are added without an emptiness check.
                RecommendCourseInfolist = (ArrayList<HomepageInfo.RecommendCourseInfoBean>) homepageInfo.getRecommendCourseInfo();
                recadapter.addInfo(RecommendCourseInfolist);
                // The adapters are notified through the handler, where the header wrapper is
                // unwrapped and the nested list is resized.
                handler.sendEmptyMessage(10);
            }

        }

        /**
         * Handles failed connect requests, again identified by the URL constant in element 0, with
         * any message text in element 1.
         */
        @SuppressLint("NewApi")
        public void failure(Object... failure) {
            // When loading ads fails, the carousel goes back to the two bundled drawables and the
            // captions and the old pushed items are cleared.
            if (UrlConstans.GET_SCHOOL_PUSH_BY_USERID.equals(failure[0])) {
                picTextList.clear();
                schoolPushInfosList.clear();

                int[] urls = new int[]{R.drawable.main_view_icon_01,
                        R.drawable.main_view_icon_02};
                adViewpagerUtil.stopLoopViewPager();
                adViewpagerUtil.AdViewpagerUtils(getActivity(), viewPager,
                        mIconLayout, 8, 4, urls, 0);
                // The captions were just cleared, so the caption view is hidden and its background
                // is removed.
                if (picTextList.size() == 0) {
                    picText.setVisibility(View.INVISIBLE);
                    rlbg.setBackground(null);
                }

            } else if (UrlConstans.GET_PUSH_INFO.equals(failure[0])) {

            } else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS
                    .equals(failure[0])) {
                if (!"学生信息不存在！".equals(failure[1])) {
                    boolean isCodeOk = "300".equals(failure[2]);
                }
            } else if (UrlConstans.GET_COURSE.equals(failure[0])) {
                ToastUtils.show(failure[1].toString());
            } else if (UrlConstans.GET_HOME_PAGE_INFO.equals(failure[0])) {
                // Stops the pull indicator so it does not keep spinning after a failed homepage
                // request.
                liv_mystdy.onRefreshComplete();
            } else if (UrlConstans.GET_HOME_PAGE_INFO.equals(failure[0])) {
                ToastUtils.show(failure[1].toString());
            }
        }

    }



    /**
     * Handles the raw JSON of the OkGo homepage GET sent from onResume, building a HomepageInfo
     * field by field.
     */
    class Callback extends StringCallback {


        /**
         * Any key read with get, getInt, getString, getBoolean or getJSONArray that is missing
         * throws JSONException. The whole parse then stops in the catch block, before the lists
         * are cleared and before message 10 is sent.
         */
        @Override
        public void onSuccess(String arg0, Call arg1, Response arg2) {
            System.err.println(">>>>>>>>>>>>arg0>>>>>>>>>>>"+arg0);
            JSONObject jsonObject;
            try {
                // The response must be an object with a "data" array. Only its first element is
                // read, and an empty array leaves hInfo without week, study or course data.
                jsonObject = new JSONObject(arg0);

                HomepageInfo hInfo = new HomepageInfo();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    JSONObject homepageData = (JSONObject) jsonArray.get(0);//json数组里只有一个对象   所以取0
                    HomepageInfo.WeekInfoBean weekInfoBean = new HomepageInfo.WeekInfoBean();
                    // The week block is parsed unless both checks find weekInfo empty: the first
                    // compares it with "", the second uses StringUtils.isEmpty, and the two
                    // results are ORed.
                    boolean weekInfoFlag = "".equals(homepageData.get("weekInfo"))?false:true;
                    boolean weekInfoNullFlag = StringUtils.isEmpty(homepageData.get("weekInfo")) ? false
                            : true;
                    boolean weekInfoErrorFlag = weekInfoFlag | weekInfoNullFlag;
                    // When parsed, weekInfo must be a JSON object with all four integer counters.
                    if (weekInfoErrorFlag) {
                        JSONObject weekinfo = (JSONObject) homepageData.get("weekInfo");
                        weekInfoBean.setAnswerCount(weekinfo.getInt("answerCount"));
                        weekInfoBean.setAskCount(weekinfo.getInt("askCount"));
                        weekInfoBean.setErrorCount(weekinfo.getInt("errorCount"));
                        weekInfoBean.setLearningTime(weekinfo.getInt("learningTime"));

                    }
                    List<HomepageInfo.LearningInfoBean> learningInfoBeans = new ArrayList<>();
                    // homeworkInfo uses the same two-check rule as weekInfo, and each of its
                    // entries becomes a LearningInfoBean.
                    boolean learningInfoFlag = "".equals(homepageData.get("homeworkInfo"))?false:true;
                    boolean learningInfoNullFlag = StringUtils.isEmpty(homepageData.get("homeworkInfo")) ? false
                            : true;

                    boolean learningInfoErrorFlag = learningInfoFlag | learningInfoNullFlag;
                    if (learningInfoErrorFlag) {
                        // Every one of the fifteen keys read below must exist in every entry.
                        JSONArray learningInfo = (JSONArray) homepageData.getJSONArray("homeworkInfo");
                        for (int i = 0; i < learningInfo.length(); i++) {
                            JSONObject object = (JSONObject) learningInfo.get(i);
                            HomepageInfo.LearningInfoBean learningInfoBean = new HomepageInfo.LearningInfoBean();
                            learningInfoBean.setComplete(object.getBoolean("isComplete"));
                            learningInfoBean.setDetailIds(object.getString("detailIds"));
                            learningInfoBean.setClassId(object.getInt("classId"));
                            learningInfoBean.setStatus(object.getString("status"));
                            learningInfoBean.setTeacherServer(object.getString("teacherServer"));
                            learningInfoBean.setCOURSE_ENDTIME(object.getString("COURSE_ENDTIME"));
                            learningInfoBean.setHomeworkName(object.getString("homeworkName"));
                            learningInfoBean.setCourseId(object.getInt("courseId"));
                            learningInfoBean.setCourseExpiredState(object.getBoolean("courseExpiredState"));
                            learningInfoBean.setQUES_ID(object.getString("QUES_ID"));
                            learningInfoBean.setHomeworkId(object.getInt("homeworkId"));
                            learningInfoBean.setCutoffTime(object.getString("cutoffTime"));
                            learningInfoBean.setQuestionCount(object.getInt("questionCount"));
                            learningInfoBean.setSubjectId(object.getString("subjectId"));
                            learningInfoBean.setCourseName(object.getString("courseName"));
                            learningInfoBeans.add(learningInfoBean);
                        }

                    }
                    List<HomepageInfo.RecommendCourseInfoBean> recommendCourseInfoBeans = new ArrayList<HomepageInfo.RecommendCourseInfoBean>();
                    // recommendCourseInfo has no emptiness check and must be an array.
                    JSONArray recommendCourseInfo = (JSONArray) homepageData.getJSONArray("recommendCourseInfo");
                    for (int j=0;j<recommendCourseInfo.length();j++){
                        JSONObject course = (JSONObject)recommendCourseInfo.get(j);
                        HomepageInfo.RecommendCourseInfoBean   rBean=new HomepageInfo.RecommendCourseInfoBean() ;
                        // A key's presence is tested by searching the object's JSON text for its
                        // name. The test is therefore true wherever that text appears, not only
                        // when it is a key; an absent classId becomes "".
                        boolean isclassId = course.toString().contains("classId");
                        if (isclassId){
                            rBean.setClassId(course.getString("classId"));
                        }else {
                            rBean.setClassId("");
                        }
                        rBean.setCourseId(course.getInt("courseId"));
                        rBean.setCourseImg(course.getString("courseImg"));
                        rBean.setCourseName(course.getString("courseName"));
                        rBean.setEndTime(course.getString("endTime"));
                        // A missing isBuy is stored as false; when present, its boolean value is
                        // stored unless StringUtils.isEmpty reports it empty.
                        boolean isBuy = course.toString().contains("isBuy");
                        if (isBuy){
                            boolean isBuyNumStrFlag = StringUtils.isEmpty(course
                                    .getBoolean("isBuy"));
                            if (isBuyNumStrFlag) {
                                rBean.setBuy(false);

                            } else {

                                rBean.setBuy(course.getBoolean("isBuy"));
                            }
                        }else {
                            rBean.setBuy(false);
                        }
                        // The price is read as a double and narrowed to float.
                        rBean.setPrice((float)course.getDouble("price"));
                        rBean.setStartTime(course.getString("startTime"));
                        // userType follows the same rule as isBuy and defaults to false.
                        boolean userType = course.toString().contains("userType");
                        if (userType){
                            boolean userTypeNumStrFlag = StringUtils.isEmpty(course.getBoolean("userType"));
                            if (userTypeNumStrFlag) {
                                rBean.setUserType(false);
                            } else {
                                rBean.setUserType(course.getBoolean("userType"));
                            }
                        }else {
                            rBean.setUserType(false);
                        }
                        // A missing learningCount is stored as 0.
                        boolean learningCountBool = course.toString().contains("learningCount");
                        if (learningCountBool){
                            boolean learningCount = StringUtils.isEmpty(course.getInt("learningCount"));
                            if (learningCount) {

                                rBean.setLearningCount(0);
                            } else {

                                rBean.setLearningCount(course.getInt("learningCount"));
                            }
                        }else {
                            rBean.setLearningCount(0);
                        }

                        recommendCourseInfoBeans.add(rBean);
                    }

                    // The week bean is stored even when its block was skipped, and in that case it
                    // carries no values from the response.
                    hInfo.setWeekInfo(weekInfoBean);
                    hInfo.setLearningInfo(learningInfoBeans);
                    hInfo.setRecommendCourseInfo(recommendCourseInfoBeans);

                }
                // From here on the steps are the same as the GET_HOME_PAGE_INFO branch of
                // MainCallBack.success.
                homepageInfo = hInfo;

                // The lists are cleared first so the new rows replace the old ones instead of
                // being added after them.
                learningInfolist.clear();
                RecommendCourseInfolist.clear();
                recadapter.getInfo().clear();
                myStudyAdapter.getInfo().clear();
                if (!StringUtils.isEmpty(homepageInfo.getWeekInfo())) {

                    tv_learning_time.setText(String.valueOf(homepageInfo.getWeekInfo().getLearningTime()));
                    tv_number_answering_questions.setText(String.valueOf(homepageInfo.getWeekInfo().getAnswerCount()));
                    tv_wrong_number.setText(String.valueOf(homepageInfo.getWeekInfo().getErrorCount()));
                    tv_questions.setText(String.valueOf(homepageInfo.getWeekInfo().getAskCount()));
                }
                if (!StringUtils.isEmpty(homepageInfo.getLearningInfo())) {
                    learningInfolist = (ArrayList<HomepageInfo.LearningInfoBean>) homepageInfo.getLearningInfo();
                    myStudyAdapter.addInfo(learningInfolist);
                }


                RecommendCourseInfolist = (ArrayList<HomepageInfo.RecommendCourseInfoBean>) homepageInfo.getRecommendCourseInfo();
                recadapter.addInfo(RecommendCourseInfolist);
                handler.sendEmptyMessage(10);


            } catch (JSONException e) {
                // A parse error is only printed; the adapters keep their previous rows.
                e.printStackTrace();
            }


        }

        /**
         * Leaves error handling to StringCallback; the screen is not changed.
         */
        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
        }
    }


}
