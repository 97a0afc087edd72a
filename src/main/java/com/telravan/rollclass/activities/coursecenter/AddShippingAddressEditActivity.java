/*
 * Lets the user enter a receiver name, phone, province, city, district and street detail, then
 * creates or updates that shipping address on the server. The intent flag "addEdit" picks the
 * mode: edit mode fills the form from a UserAddress extra and saves it under that address's id,
 * while new mode may prefill name and phone from stored preferences. Region picking is chained:
 * tapping a region label asks the connection for a list, the callback builds a dialog and routes a
 * message to mHandler to show it, and mHandler's other cases write the picked name and code back
 * into the labels and areaCode fields. Saving disables the top-right button until the callback's
 * save success or any failure re-enables it.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.AddressInfo;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.CustomSharedUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.AssignDistrictDialog;
import com.telravan.rollclass.view.AssignTaskCityDialog;
import com.telravan.rollclass.view.AssignTaskProvinceDialog;
import com.telravan.rollclass.view.swipelist.SwipeMenuListView;

import java.util.ArrayList;

/**
 * The activity is its own click and checked-change listener; onClick dispatches on the view id.
 */
public class AddShippingAddressEditActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText			etAddressName, etAddressPhone, etAddressDetail;
	private TextView			tvTopRight, tvAddressProvince, tvAddressCity, tvAddressDistrict;
	private CheckBox			mCbDefaultAddress;
	private OkHttpConnect		mConnect;
	private Context				mContext;
	private SwipeMenuListView	lvAdresses;
	/**
	 * Address being edited, read from the intent only in edit mode; its id ties an update to the
	 * existing record.
	 */
	private UserAddress			addressInfos;
	/**
	 * Taken from the intent extra "addEdit" and decides whether saving calls update or create.
	 */
	private boolean				isEdit				= false;
	/**
	 * Codes sent with the saved address, set from the edited address or by mHandler. City and
	 * district lookups are refused while the code above them is empty.
	 */
	private String				areaCodeProvince	= null;
	private String				areaCodeCity		= null;
	private String				areaCodeCountry		= null;
	private AddressInfo			mAddressInfo;
	/**
	 * Latest region list from the server, replaced on each province, city or district response and
	 * handed to the dialog built for it.
	 */
	private ArrayList<AddressInfo>	mAddressInfos;
	private AssignTaskProvinceDialog	mProvinceDialog;
	private AssignTaskCityDialog	mCityDialog;
	private AssignDistrictDialog	mDistrictDialog;
	/**
	 * Offset where the latest change began in each field, written by beforeTextChanged and used by
	 * afterTextChanged as the start of the range to delete.
	 */
	private int mAddressNameTempEnd;
	private int mAddressPhoneTempEnd;
	private int mAddressDetailTempEnd;
	private CharSequence tempText;
	private int metAddressNameSelectionStart;
	private int metAddressNameSelectionEnd;
	private int metetAddressPhoneSelectionStart;
	private int metetAddressPhoneSelectionEnd;
	private int metAddressDetailSelectionStart;
	private int metAddressDetailSelectionEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address_edit);
		initUI();
		initData();
		initListener();
	}

	private void initData() {

	}

	private void initUI() {
		// Set first because the connection and its callback, built below, both receive it.
		mContext = this;
		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.shipping_address_management);
		tvTopRight = (TextView) findViewById(R.id.tv_top_right);
		tvAddressProvince = (TextView) findViewById(R.id.tv_province);
		tvAddressCity = (TextView) findViewById(R.id.tv_city);
		tvAddressDistrict = (TextView) findViewById(R.id.tv_district);
		mCbDefaultAddress = (CheckBox) findViewById(R.id.cb_isdefault_address);
		etAddressName = (EditText) findViewById(R.id.et_address_name);
		etAddressPhone = (EditText) findViewById(R.id.et_address_phone);
		etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
		tvTopRight.setVisibility(View.VISIBLE);
		mAddressInfos = new ArrayList<>();

		tvTopRight.setText(R.string.activity_address_save);
		// The callback is an inner class, so its success branches can update this activity's views
		// and finish it.
		mConnect = new OkHttpConnect(mContext, new AddShippingAddressEditCallBack(mContext));
		isEdit = getIntent().getBooleanExtra("addEdit", false);
		// Each of the three fields gets the same emoji filter, each with its own start offset
		// field.
		etAddressName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// tempText is shared by all three watchers. It holds the text inserted into
				// whichever field changed last.
				tempText = s.subSequence(start, start + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The start of the changed range marks where the inserted text starts.
				// afterTextChanged uses it as the start of the range to delete.
				mAddressNameTempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				metAddressNameSelectionStart = etAddressName.getSelectionStart();
				metAddressNameSelectionEnd = etAddressName.getSelectionEnd();

				// If the inserted text contains an emoji, the user is told, and that text is
				// removed. Then the cursor is put where it started.
				if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					// Example: typing an emoji stored as a surrogate pair after "abc" gives start
					// 3 and tempText of length 2, so delete(3, 5) brings the field back to "abc".
					s.delete(mAddressNameTempEnd, mAddressNameTempEnd + tempText.length());
					int tempSelection = mAddressNameTempEnd;
					// Resetting the text runs the watchers again on the new content, then the
					// cursor returns to where the rejected insert began.
					etAddressName.setText(s);
					etAddressName.setSelection(tempSelection);
				}
			}
		});
		etAddressPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempText = s.subSequence(start, start + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mAddressPhoneTempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				metetAddressPhoneSelectionStart = etAddressPhone.getSelectionStart();
				metetAddressPhoneSelectionEnd = etAddressPhone.getSelectionEnd();

				if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					s.delete(mAddressPhoneTempEnd, mAddressPhoneTempEnd + tempText.length());
					int tempSelection = mAddressPhoneTempEnd;
					etAddressPhone.setText(s);
					etAddressPhone.setSelection(tempSelection);
				}
			}
		});
		etAddressDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempText = s.subSequence(start, start + count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mAddressDetailTempEnd = start;
			}

			@Override
			public void afterTextChanged(Editable s) {
				metAddressDetailSelectionStart = etAddressDetail.getSelectionStart();
				metAddressDetailSelectionEnd = etAddressDetail.getSelectionEnd();

				if (tempText != null && StringUtils.containsEmoji(tempText.toString())) {
					ToastUtils.show(R.string.my_question_enter_symbol_not_support);
					s.delete(mAddressDetailTempEnd, mAddressDetailTempEnd + tempText.length());
					int tempSelection = mAddressDetailTempEnd;
					etAddressDetail.setText(s);
					etAddressDetail.setSelection(tempSelection);
				}
			}
		});

		// New-address mode: the form starts empty apart from an optional prefill.
		if (!isEdit) {
			isEdit = false;
			// Name and phone are prefilled only when the stored address's userId matches the
			// logged-in user, so another account's data is not shown.
			if (SharedPreferencesUtils.getStringPreferences("user_shopaddress", "userId").equals(ApplicationContext.userInfo.userId)) {
				etAddressName.setText(SharedPreferencesUtils.getStringPreferences("user_shopaddress", "ReceiveName"));
				etAddressName.setSelection(etAddressName.getText().length());
				etAddressPhone.setText(SharedPreferencesUtils.getStringPreferences("user_shopaddress", "TelNo"));
			}
			mCbDefaultAddress.setChecked(false);
		} else {
			isEdit = true;
			// Edit mode needs an "addressInfo" extra holding a UserAddress; the form, the area
			// codes and the region labels are all filled from it.
			addressInfos = (UserAddress) getIntent().getExtras().get("addressInfo");
			etAddressName.setText(addressInfos.getReceiveName());
			etAddressPhone.setText(addressInfos.getTelNo());
			etAddressDetail.setText(addressInfos.getAddress());
			areaCodeProvince = addressInfos.getAreaCodeProvince();
			areaCodeCity = addressInfos.getAreaCodeCity();
			areaCodeCountry = addressInfos.getAreaCodeCountry();
			tvAddressProvince.setText(addressInfos.getAreaDescProvince());
			tvAddressCity.setText(addressInfos.getAreaDescCity());
			tvAddressDistrict.setText(addressInfos.getAreaDescCountry());
			// "1" marks the default address, the same encoding saving writes; the global flag is
			// set too, so the update callback knows whether to cache the result.
			if (addressInfos.getIsDefault().equals("1")) {
				mCbDefaultAddress.setChecked(true);
				ApplicationContext.default_address = true;
			} else {
				ApplicationContext.default_address = false;
				mCbDefaultAddress.setChecked(false);
			}
		}

	}

	private void initListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		tvTopRight.setOnClickListener(this);
		tvAddressProvince.setOnClickListener(this);
		tvAddressCity.setOnClickListener(this);
		tvAddressDistrict.setOnClickListener(this);
		// onClick has no case for the checkbox id, so its clicks fall to the default branch; state
		// changes are handled in onCheckedChanged.
		mCbDefaultAddress.setOnClickListener(this);
		mCbDefaultAddress.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.iv_top_left:
				finish();
				break;
			case R.id.tv_top_right:
				// Both branches run the same checks in the same order and stop at the first
				// failure with a prompt; only the edit branch carries an id and calls update.
				if (isEdit) {

					UserAddress userAddress = new UserAddress();
					if (StringUtils.isEmpty(etAddressName.getText().toString())) {
						Toast.makeText(mContext, mContext.getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtils.isEmpty(etAddressPhone.getText().toString())) {
						Toast.makeText(mContext, mContext.getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
						return;
					}
					// A region counts as unpicked while its label still shows the please_select
					// text. After mHandler case 10 sets the city and district labels to a single
					// space, these checks pass with empty codes.
					if (tvAddressProvince.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_province_r), Toast.LENGTH_SHORT).show();

						return;
					}
					if (tvAddressCity.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_city_r), Toast.LENGTH_SHORT).show();
						return;
					}
					if (tvAddressDistrict.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_region_r), Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isEmpty(etAddressDetail.getText().toString())){
						ToastUtils.show(mContext.getString(R.string.please_add_detailed_address));
						return;
					}
					userAddress.setReceiveName(etAddressName.getText().toString());
					userAddress.setTelNo(etAddressPhone.getText().toString());
					userAddress.setAddress(etAddressDetail.getText().toString());
					userAddress.setAreaCodeProvince(areaCodeProvince);
					userAddress.setAreaCodeCity(areaCodeCity);
					userAddress.setAreaCodeCountry(areaCodeCountry);
					// Without the id the server could not tell which stored address to change.
					userAddress.setId(addressInfos.getId());

					userAddress.setAreaDescProvince(tvAddressProvince.getText().toString());
					userAddress.setAreaDescCity(tvAddressCity.getText().toString());
					userAddress.setAreaDescCountry(tvAddressDistrict.getText().toString());
					userAddress.setUserId(ApplicationContext.userInfo.userId);

					// The checkbox state at save time decides the flag, whatever the edited
					// address held before.
					if (mCbDefaultAddress.isChecked()) {
						userAddress.setIsDefault("1");
					} else {
						userAddress.setIsDefault("0");
					}
					mConnect.UpdateUserAddress(userAddress);
					// Disabled to block repeat submits; the callback turns it back on after the
					// update succeeds or any request fails.
					tvTopRight.setClickable(false);
				} else {
					UserAddress userAddress = new UserAddress();
					if (StringUtils.isEmpty(etAddressName.getText().toString())) {
						Toast.makeText(mContext, mContext.getString(R.string.please_input_name), Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtils.isEmpty(etAddressPhone.getText().toString())) {
						Toast.makeText(mContext, mContext.getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
						return;
					}
					if (tvAddressProvince.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_province_r), Toast.LENGTH_SHORT).show();
						return;
					}
					if (tvAddressCity.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_city_r), Toast.LENGTH_SHORT).show();
						return;
					}
					if (tvAddressDistrict.getText().toString().equals(mContext.getString(R.string.please_select))) {
						Toast.makeText(mContext, mContext.getString(R.string.please_select_region_r), Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isEmpty(etAddressDetail.getText().toString())){
						ToastUtils.show(mContext.getString(R.string.please_add_detailed_address));
						return;
					}
					userAddress.setReceiveName(etAddressName.getText().toString());
					userAddress.setTelNo(etAddressPhone.getText().toString());
					userAddress.setAddress(etAddressDetail.getText().toString());
					userAddress.setAreaCodeProvince(areaCodeProvince);
					userAddress.setAreaCodeCity(areaCodeCity);
					userAddress.setAreaCodeCountry(areaCodeCountry);
					userAddress.setAreaDescProvince(tvAddressProvince.getText().toString());
					userAddress.setAreaDescCity(tvAddressCity.getText().toString());
					userAddress.setAreaDescCountry(tvAddressDistrict.getText().toString());
					userAddress.setUserId(ApplicationContext.userInfo.userId);

					if (mCbDefaultAddress.isChecked()) {
						userAddress.setIsDefault("1");
					} else {
						userAddress.setIsDefault("0");
					}
					// Create sends no id.
					mConnect.createUserAddress(userAddress);
					tvTopRight.setClickable(false);
				}

				break;
			case R.id.tv_province:
				// The province list is fetched on every tap; the callback builds the dialog and
				// shows it.
				mConnect.getProvince();

				break;
			case R.id.tv_city:
				// A city lookup needs the province code, so without one the user is sent back to
				// pick a province.
				if (StringUtils.isEmpty(areaCodeProvince)) {
					ToastUtils.show(mContext.getString(R.string.please_select_province_r));
				} else {
					mConnect.getCity(areaCodeProvince);
				}			
				break;
			case R.id.tv_district:
				// Same rule one level down: districts are looked up by city code.
				if (StringUtils.isEmpty(areaCodeCity)) {
					ToastUtils.show(mContext.getString(R.string.please_select_city_r));
				} else {
					mConnect.getDistrict(areaCodeCity);
				}			
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The global flag is read by the update success branch to decide whether the saved address
		// is cached locally.
		if (arg1) {
			ApplicationContext.default_address = true;
		} else {
			ApplicationContext.default_address = false;
		}
	}

	/**
	 * Receives each connection result. success gets the request's URL constant at index 0 and, for
	 * region lists, the list at index 1.
	 */
	private class AddShippingAddressEditCallBack extends OkConnectImpl {

		public AddShippingAddressEditCallBack(Context mContext) {
			super(mContext);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			// A new dialog is built for each response, so it shows the list just fetched rather
			// than an earlier one.
			if (success[0].toString().equals(UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE)) {
				mAddressInfos = (ArrayList<AddressInfo>) success[1];
				mProvinceDialog = new AssignTaskProvinceDialog(mContext, mHandler, mAddressInfos);
				Message mMassage = new Message();
				mMassage.what = 22;
				// Calls the handler's case 22 directly, which shows the dialog built on the line
				// above.
				mHandler.handleMessage(mMassage);
			} else if (success[0].toString().equals(UrlConstans.GET_STUDENT_SCHOOL_USER_CITY)) {
				mAddressInfos = (ArrayList<AddressInfo>) success[1];
				mCityDialog = new AssignTaskCityDialog(mContext, mHandler, mAddressInfos);
				Message mMassage = new Message();
				mMassage.what = 23;
				mHandler.handleMessage(mMassage);
			} else if (success[0].toString().equals(UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY)) {
				System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				mAddressInfos = (ArrayList<AddressInfo>) success[1];
				mDistrictDialog = new AssignDistrictDialog(mContext, mHandler, mAddressInfos);
				Message mMassage = new Message();
				mMassage.what = 24;
				mHandler.handleMessage(mMassage);
			} else if (success[0].toString().equals(UrlConstans.CREATE_USER_ADDRESS)) {
				ToastUtils.show(mContext.getString(R.string.shipping_address_increase_succeed));
				tvTopRight.setClickable(true);
				// A created address closes the screen once the user has been told.
				AddShippingAddressEditActivity.this.finish();
			} else if (success[0].toString().equals(UrlConstans.UPDATE_ADDRESS)) {
				ToastUtils.show(mContext.getString(R.string.update_success));
				// Only when the default flag is set is the address cached through
				// CustomSharedUtils. The cached copy is rebuilt from the current form and carries
				// no id or isDefault value.
				if (ApplicationContext.default_address) {
					UserAddress userAddress = new UserAddress();
					userAddress.setReceiveName(etAddressName.getText().toString());
					userAddress.setTelNo(etAddressPhone.getText().toString());
					userAddress.setAddress(etAddressDetail.getText().toString());
					userAddress.setAreaCodeProvince(areaCodeProvince);
					userAddress.setAreaCodeCity(areaCodeCity);
					userAddress.setAreaCodeCountry(areaCodeCountry);
					userAddress.setAreaDescProvince(tvAddressProvince.getText().toString());
					userAddress.setAreaDescCity(tvAddressCity.getText().toString());
					userAddress.setAreaDescCountry(tvAddressDistrict.getText().toString());
					userAddress.setUserId(ApplicationContext.userInfo.userId);
					CustomSharedUtils.saveUserAddress(userAddress);
				}
				tvTopRight.setClickable(true);
				AddShippingAddressEditActivity.this.finish();
			}
		}

		@Override
		public void failure(Object... failure) {
			// A failure carrying a message at index 1 shows that message; any other failure goes
			// to the base class handling.
			if (failure.length > 1) {
				ToastUtils.show(failure[1].toString());
			} else {
				super.failure(failure);
			}
			// Re-enabled on every failure so the user can try saving again.
			tvTopRight.setClickable(true);
		}
	}

	/**
	 * Shared with the three dialogs it is passed to. Cases 10 to 12 take a picked province, city
	 * or district from msg.obj; cases 22 to 24 show the matching dialog.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// For three specific province ids all three codes are cleared and the city and
				// district labels set to a single space, so no city or district is asked for. Any
				// other province resets both labels to please_select, so the user must pick them
				// again.
				case 10:
					mAddressInfo = (AddressInfo) msg.obj;
					tvAddressProvince.setText(mAddressInfo.getProvinceName());
					if (mAddressInfo.getProvinceId().toString().equals("710000")) {
						areaCodeProvince = "";
						areaCodeCity = "";
						areaCodeCountry = "";
						tvAddressCity.setText(" ");
						tvAddressDistrict.setText(" ");
					} else if (mAddressInfo.getProvinceId().toString().equals("820000")) {
						areaCodeProvince = "";
						areaCodeCity = "";
						areaCodeCountry = "";
						tvAddressCity.setText(" ");
						tvAddressDistrict.setText(" ");
					} else if (mAddressInfo.getProvinceId().toString().equals("810000")) {
						areaCodeProvince = "";
						areaCodeCity = "";
						areaCodeCountry = "";
						tvAddressCity.setText(" ");
						tvAddressDistrict.setText(" ");
					} else {
						tvAddressCity.setText(mContext.getString(R.string.please_select));
						tvAddressDistrict.setText(mContext.getString(R.string.please_select));
					}
					// Runs in every case, so for those three ids only the city and district codes
					// stay empty.
					areaCodeProvince = mAddressInfo.getProvinceId() + "";
					break;
				case 11:
					mAddressInfo = (AddressInfo) msg.obj;
					// City entries are read through the same province-named getters of
					// AddressInfo.
					tvAddressCity.setText(mAddressInfo.getProvinceName());
					tvAddressDistrict.setText(mContext.getString(R.string.please_select));
					// A new city resets the district label, but areaCodeCountry keeps its earlier
					// value until a district is picked.
					areaCodeCity = mAddressInfo.getProvinceId() + "";	
					break;
				case 12:
					// arg1 of 0 means no district was picked; the label and the code are both
					// cleared to empty strings.
					if (msg.arg1 == 0) {
						tvAddressDistrict.setText("");
						areaCodeCountry = "" + "";
					} else {
						mAddressInfo = (AddressInfo) msg.obj;
						tvAddressDistrict.setText(mAddressInfo.getProvinceName());
						areaCodeCountry = mAddressInfo.getProvinceId() + "";
					}
					break;

				case 22:
					// Dialogs are normally built in the callback; the null check covers reaching
					// this case before one exists.
					if (mProvinceDialog == null) {
						mProvinceDialog = new AssignTaskProvinceDialog(mContext, mHandler, mAddressInfos);
					}
					mProvinceDialog.showDialog();
					break;

				case 23:
					if (mCityDialog == null) {
						mCityDialog = new AssignTaskCityDialog(mContext, mHandler, mAddressInfos);
					}
					mCityDialog.showDialog();
					break;

				case 24:
					if (mDistrictDialog == null) {
						mDistrictDialog = new AssignDistrictDialog(mContext, mHandler, mAddressInfos);
					}
					mDistrictDialog.showDialog();
					break;

				default:
					break;
			}
		}

	};

}
