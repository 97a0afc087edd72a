/*
 * Shows a centered list dialog of AddressInfo entries. When a row is tapped, it passes the chosen
 * entry to a caller-supplied Handler as a message with what 11, then closes. showDialog rebuilds
 * the Dialog and Message on every call, and an empty list only shows a toast and sends nothing.
 * Delivery calls handleMessage directly, so the handler runs synchronously on the thread that
 * received the tap.
 */
package com.telravan.rollclass.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.AddressInfo;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssignTaskCityDialog implements AdapterView.OnItemClickListener {
    private Context mContext;
    private Display display;
    private Dialog mDialog;
    private ListView mLvClass;
    private SimpleAdapter mAdapter;
    private Handler mHandler;
    /**
     * Created in showDialog; onItemClick fills and delivers this instance, so showDialog must come
     * before any click.
     */
    private Message mMassage;
    private List<AddressInfo> mList;

    public AssignTaskCityDialog(Context context, Handler handler, List<AddressInfo> list) {
        mContext = context;
        mHandler = handler;
        mList = list;
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void createDialog() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_choose_class, null);

        mDialog = new Dialog(mContext, R.style.loadindDialog);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // With more than 7 entries the height is fixed at 550 pixels so the list scrolls;
        // otherwise it wraps. Width is four fifths of the display width, e.g. 720 gives 576.
        if (mList != null) {
            if (mList.size() <= 7) {
                window.setLayout(display.getWidth() * 4 / 5, LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(display.getWidth() * 4 / 5, 550);
            }
        }

        mLvClass = (ListView) view.findViewById(R.id.lv_choose_class_dialog_list);
        mAdapter = new SimpleAdapter(
                mContext,
                getData(),
                R.layout.item_assign_task_choose_class_dialog,
                new String[]{"className"},
                new int[]{R.id.tv_assign_task_choose_class_name});
        mLvClass.setAdapter(mAdapter);
        mLvClass.setOnItemClickListener(this);
    }

    /**
     * Each row's map carries the entry's getProvinceName under className, the single key bound to
     * the row's text view.
     */
    private List<HashMap<String, Object>> getData() {
        List<HashMap<String, Object>> list = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("className", mList.get(i).getProvinceName());
            list.add(map);
        }
        return list;
    }

    public void showDialog() {
        createDialog();

        mMassage = new Message();

        if (null != mDialog) {
            if (mList.size() > 0) {
            mDialog.show();
            }else {
            	ToastUtils.show("暂无数据");
            }
        }
    }

    /**
     * Depends on createDialog having assigned mDialog through showDialog.
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Sends what 11 with obj set to the tapped AddressInfo; arg1 keeps the Message default of
        // 0.
        mMassage.what = 11;
        mMassage.obj = mList.get(position);
        mHandler.handleMessage(mMassage);
        mDialog.dismiss();
    }
}
