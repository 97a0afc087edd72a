/*
 * Lists the signed-in user's shipping addresses. They are reloaded from the server on every resume
 * through an OkHttpConnect whose callback stores the list, rebuilds the adapter and syncs the
 * locally saved default address. The adapter is given mHandler, and handler messages drive the
 * rest: what 0 opens the editor for row arg1, what 1 stores arg1 in rewq and asks to confirm
 * deletion, and what 2 removes row rewq once the server confirms. Deletion therefore runs as
 * message 1, dialog confirm, delete request, success callback, message 2. When the page is opened
 * with isResult, tapping a row returns that address to the caller.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.AddressManagerAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.CustomSharedUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理 页面
 */
public class AddShippingAddressManageActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    private Context mContext;

    private ImageView ivTopRight;
    private TextView tvTopRight;

    /**
     * Address last picked by a row tap, an edit message or the delete dialog; the delete callback
     * reads it to choose which flags to set.
     */
    private UserAddress shoppingAddressInfo;
    /**
     * Null until the first address load succeeds; both back handlers treat null like an empty
     * list.
     */
    private List<UserAddress> shoppingAddressInfos;

    private AddressManagerAdapter addressManagerAdapter;

    private ListView lvAdresses;

    private OkHttpConnect mConnect;
    /**
     * Read from the "name" extra on each resume and compared with the joined text of a deleted
     * address.
     */
    private String address_name=null;
    /**
     * From the "isResult" extra; a row tap returns a result and closes the page only when this is
     * true.
     */
    private boolean isResult = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_add_address);

        initUI();
        initListener();

    }

    private void initUI() {
        mContext = this;

        TextView title = (TextView) findViewById(R.id.tv_top_title);
        title.setText(R.string.shipping_address_management);

        ivTopRight = (ImageView) findViewById(R.id.iv_top_right);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_address_bg));

        lvAdresses = (ListView) findViewById(R.id.lv_take_over_address_list);

        // onResume builds a fresh connection before its request and replaces this one.
        mConnect = new OkHttpConnect(mContext, new AddShippingAddressManageCallBack(mContext));

    }

    private void initListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
        lvAdresses.setOnItemClickListener(this);

        isResult = getIntent().getBooleanExtra("isResult", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mConnect = new OkHttpConnect(mContext, new AddShippingAddressManageCallBack(mContext));
        // Reloads on every resume, so coming back from the editor shows the list as the server now
        // has it.
        mConnect.getUserAddress();
        address_name = getIntent().getStringExtra("name");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        shoppingAddressInfo = shoppingAddressInfos.get(position);
        if(isResult){
            // A default address ("1") sets refresh and select on CourseCenterNewPay; any other
            // address clears all three flags.
            if(shoppingAddressInfo.getIsDefault().equals("1")){
                CourseCenterNewPay.isRefresh = true;
                CourseCenterNewPay.isSelect = true;
                CourseCenterNewPay.isSelectt = false;
			 }else{
                CourseCenterNewPay.isRefresh = false;
                CourseCenterNewPay.isSelect = false;
                CourseCenterNewPay.isSelectt = false;
			}
            Intent data=new Intent(mContext,CourseCenterNewPay.class);
            Bundle bunde=new Bundle();
            bunde.putSerializable("addressInfo",  shoppingAddressInfo);
            data.putExtras(bunde);
            // The result code is RESULT_CANCELED, and the chosen address travels in the
            // "addressInfo" serializable extra.
            setResult(RESULT_CANCELED,data);
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_top_left: // 返回
                // The caller gets RESULT_CANCELED when no addresses exist or none have loaded, and
                // RESULT_OK otherwise; onKeyDown applies the same rule to the back key.
                if(shoppingAddressInfos == null || shoppingAddressInfos.size()==0){
                    setResult(RESULT_CANCELED);
                    finish();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case R.id.iv_top_right: // +新增地址
                Intent intent = new Intent(mContext,AddShippingAddressEditActivity.class);

                // false opens the editor without an address, for adding a new one.
                intent.putExtra("addEdit", false);

                startActivity(intent);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0), and returning true stops the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(shoppingAddressInfos == null || shoppingAddressInfos.size()==0){
                setResult(RESULT_CANCELED);
                finish();
            }else{
                setResult(RESULT_OK);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class AddShippingAddressManageCallBack extends OkConnectImpl {

        public AddShippingAddressManageCallBack(Context context) {
            super(context);
        }

        @Override
        public void success(Object... datas) {
            super.success(datas);
            if (datas[0].toString().equals(UrlConstans.GET_USER_ADDRESS)) {
                shoppingAddressInfos = (ArrayList<UserAddress>) datas[1];

                addressManagerAdapter = new AddressManagerAdapter(mContext, shoppingAddressInfos,mHandler);

                lvAdresses.setAdapter(addressManagerAdapter);
                // With at least one address, the current user's id is stored under
                // "user_shopaddress"; with none, the saved address is cleared.
                if(shoppingAddressInfos.size() > 0){
                    SharedPreferencesUtils.setStringPreferences("user_shopaddress", "userId", ApplicationContext.userInfo.userId);
                }else if(shoppingAddressInfos.size()==0){
                    CustomSharedUtils.deleteUserAddress();
                }

                // 没有默认地址时清除本地保存的地址
                boolean b = false;
                // Every address flagged "1" is saved locally, and if none is flagged the saved
                // address is removed. For example, with three addresses where the second is
                // flagged "1", that second entry is saved and b ends true.
                for(int i= 0 ; i<shoppingAddressInfos.size();i++){


                    if(shoppingAddressInfos.get(i).getIsDefault().equals("1")){
                        b = true;
                        CustomSharedUtils.saveUserAddress(shoppingAddressInfos.get(i));
                    }
                }
                if(!b){
                    CustomSharedUtils.deleteUserAddress();
                }


            } else if (datas[0].toString().equals(UrlConstans.DELETE_ADDRESS)) {
                // shoppingAddressInfo here is the entry the delete dialog resolved from rewq, so
                // this branch looks at the address just removed.
                if(shoppingAddressInfo.getIsDefault().equals("1")){
                    if(CourseCenterNewPay.isRefresh){
                        CourseCenterNewPay.isSelect = true;
                        CourseCenterNewPay.isRefresh = true;
                        CourseCenterNewPay.isSelectt=false;
                    }else{
                        CourseCenterNewPay.isRefresh = false;
                    }
                    CustomSharedUtils.deleteUserAddress();
                }
                // The three area fields and the street address are joined with no separator, so
                // parts "A","B","C","D" give "ABCD". That text must equal the "name" extra exactly
                // for all three flags to be set.
                if((shoppingAddressInfo.getAreaDescProvince()+shoppingAddressInfo.getAreaDescCity()+shoppingAddressInfo.getAreaDescCountry()+shoppingAddressInfo.getAddress()).equals(address_name)){
                    CourseCenterNewPay.isRefresh = true;
                    CourseCenterNewPay.isSelect = true;
                    CourseCenterNewPay.isSelectt = true;
                }else{
                    CourseCenterNewPay.isSelectt = false;
                    CourseCenterNewPay.isRefresh = false;
                }
                for(int i=0;i<shoppingAddressInfos.size();i++){
                    System.err.println(">>>>>>>>>>>23424234>>>>>>>>>>>>>"+i+shoppingAddressInfos.get(i));
                }

                // Row removal is posted to the handler, which drops index rewq from the list and
                // refreshes the adapter.
                mHandler.sendEmptyMessage(2);

            }
        }

        @Override
        public void failure(Object... datas) {
            // A failure that carries a second value shows it as a toast; otherwise the base class
            // handles the failure.
            if (datas.length > 1) {
                ToastUtils.show( datas[1].toString());
            } else {
                super.failure(datas);
            }
        }

    }

    /**
     * Position of the row awaiting deletion. Message 1 sets it, the confirm click reads it, and
     * message 2 reads it again to remove the same row. Because it is static, it is shared by every
     * instance of this page.
     */
    public static int rewq;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    System.err.println(">>>>>>>>>>>>>>>>>>>>>"+msg.arg1);
                    // arg1 is the list position; the address goes to the editor in the
                    // "addressInfo" extra with "addEdit" set to true.
                    shoppingAddressInfo = shoppingAddressInfos.get(msg.arg1);
                    Intent intent = new Intent(mContext,
                            AddShippingAddressEditActivity.class);

                    intent.putExtra("addEdit", true);

                    intent.putExtra("addressInfo", shoppingAddressInfo);

                    startActivity(intent);
                    break;
                case 1:
                    rewq = msg.arg1;
                    System.err.println("1>>>>>>removes>>>>>>>>>>>"+rewq);
                    // The dialog is built once and shown again later. Reuse still deletes the
                    // right row because the confirm listener reads rewq when clicked, not when
                    // built.
                    if(mDialog == null){
                        System.err.println(">>>>>>>>>>>>>>>>>>>>>"+msg.arg1);
                        for(int i=0;i<shoppingAddressInfos.size();i++){
                            System.err.println(">>>>>>>>"+i+">>>>>>>"+shoppingAddressInfos.get(i));
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddShippingAddressManageActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("确定要删除该地址吗？");
                        // The negative button carries the confirm text and sends the delete
                        // request; the positive button carries the cancel text and only dismisses.
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                shoppingAddressInfo = shoppingAddressInfos.get(rewq);
                                mConnect.deleteShoppingAddr(shoppingAddressInfo.getId());


                            }
                        });
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mDialog.dismiss();
                            }
                        });
                        mDialog = builder.create();
                        mDialog.show();
                    }else{
                        mDialog.show();
                    }



                    break;
                case 2:
                    // This runs only after the server reports success. If the list becomes empty,
                    // all three CourseCenterNewPay flags are set.
                    shoppingAddressInfos.remove(rewq);
                    addressManagerAdapter.notifyDataSetChanged();
                    if(shoppingAddressInfos.size()==0){
                        CourseCenterNewPay.isRefresh = true;
                        CourseCenterNewPay.isSelect = true;
                        CourseCenterNewPay.isSelectt = true;
                    }
                    System.err.println(">>>>>>>>>"+CourseCenterNewPay.isRefresh);
                    ToastUtils.show( R.string.activity_book_manager_delete_success);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built lazily by message 1 and kept for later delete prompts.
     */
    Dialog mDialog= null;
}
