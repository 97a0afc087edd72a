/*
 * Confirms an order for one course and starts payment. Course id, price, name and optional period
 * or sale extras come on the Intent; the default shipping address is fetched on create and can be
 * replaced through the address manager, and an accepted offer code lowers the price. Each request
 * goes through a new OkHttpConnect whose PayCallBack dispatches on the first success element:
 * address list, offer info, created order, then pay parameters. A created order leads to a WeChat
 * pay request or, for the other method, only a toast. The static c and the three flags are shared
 * with other screens.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.OfferAmount;
import com.telravan.rollclass.bean.OrderInfo;
import com.telravan.rollclass.bean.RechargeRecordInfo;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.pay.wx.WXManager;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;

/**
 * 确认订单并支付：收货地址、优惠码、支付方式；下单后由微信返回 WXPayEntryActivity
 */
public class CourseCenterNewPay extends BaseActivity implements View.OnClickListener {

	/** 支付成功后由 WXPayEntryActivity 关闭 */
	public static CourseCenterNewPay c;
	/** 收货地址页告诉本页：显示的地址变了 / 要重新选 / 显示的地址已被删除 */
	public static boolean isRefresh;
	public static boolean isSelect;
	public static boolean isSelectt;

	private static final int REQUEST_ADDRESS = 1;
	private static final String PAY_ALIPAY = "0002";
	private static final String PAY_WEIXIN = "0003";
	/**
	 * The same id registers the API and fills PayReq.appId, so both stay in step.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/** 支持微信支付的最低微信版本 */
	private static final int WX_PAY_SUPPORTED_API = 570425345;
	private static final String WEIXIN_PAY_PARAM = "http://www.server.example/ssx-student/mobile/exec?m=getWeixinPayParam";
	private static final String ALIPAY_PARAM = "http://www.server.example/ssx-student/mobile/exec?m=getRechargeAlipayParam";

	private Context mContext;
	private TextView tvAddressName;
	private TextView tvAddress;
	private EditText etOfferCode;
	private TextView tvOfferAmount;
	private TextView tvPayAmount;
	private RadioButton rbWeixin;

	private String courseId;
	private String price;
	private UserAddress address;
	/**
	 * offerCode is set only after the server accepts a code, so text typed but not applied never
	 * reaches the order.
	 */
	private String offerCode = "";
	/**
	 * Current discount; it starts at zero and is replaced, not added to, by each accepted offer.
	 */
	private BigDecimal offer = BigDecimal.ZERO;
	private String payWay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_center_new_pay);
		c = this;
		mContext = this;
		// Reset on each create so flags left by an earlier pay screen are not acted on in
		// onActivityResult.
		isRefresh = isSelect = isSelectt = false;
		courseId = getIntent().getStringExtra("courseId");
		price = getIntent().getStringExtra("price");

		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.pay_title);
		((TextView) findViewById(R.id.tv_pay_course_name)).setText(getIntent().getStringExtra("courseName"));
		((TextView) findViewById(R.id.tv_pay_course_price)).setText(getString(R.string.pay_money, money(price)));
		tvAddressName = (TextView) findViewById(R.id.tv_pay_address_name);
		tvAddress = (TextView) findViewById(R.id.tv_pay_address);
		etOfferCode = (EditText) findViewById(R.id.et_pay_offer_code);
		tvOfferAmount = (TextView) findViewById(R.id.tv_pay_offer_amount);
		tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
		rbWeixin = (RadioButton) findViewById(R.id.rb_pay_weixin);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.ll_pay_address).setOnClickListener(this);
		findViewById(R.id.btn_pay_offer).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);

		// The empty state is drawn first; the getUserAddress reply later fills in the default
		// address.
		showAddress();
		showAmount();
		connect().getUserAddress();
	}

	@Override
	protected void onDestroy() {
		if (c == this) {
			c = null;
		}
		super.onDestroy();
	}

	/** OkHttpConnect 的回调是静态的，每次请求前换成本页的 */
	private OkHttpConnect connect() {
		return new OkHttpConnect(mContext, new PayCallBack(mContext));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.ll_pay_address:
			Intent intent = new Intent(mContext, AddShippingAddressManageActivity.class);
			intent.putExtra("isResult", true);
			// The shown address is passed as one string so the manager page knows the current
			// entry; it is empty when none is chosen.
			intent.putExtra("name", address == null ? "" : address.getAreaDescProvince() + address.getAreaDescCity()
					+ address.getAreaDescCountry() + address.getAddress());
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.btn_pay_offer:
			String code = etOfferCode.getText().toString().trim();
			if (StringUtils.isEmpty(code)) {
				ToastUtils.show(R.string.pay_offer_code_empty);
			} else {
				// Until the offer reply arrives, the earlier discount and code stay in force.
				connect().getCourseOfferInfo(code, courseId);
			}
			break;
		case R.id.btn_pay:
			pay();
			break;
		default:
			break;
		}
	}

	/**
	 * 下单：微信支付先确认装有能支付的微信；支付结果只由微信返回，本页不把订单当作已支付
	 */
	private void pay() {
		// address.getId() is sent with the order, so no order is submitted without an address.
		if (address == null) {
			ToastUtils.show(R.string.pay_choose_address);
			return;
		}
		// Any choice other than the WeChat button maps to PAY_ALIPAY.
		payWay = rbWeixin.isChecked() ? PAY_WEIXIN : PAY_ALIPAY;
		if (PAY_WEIXIN.equals(payWay)) {
			// The API object is kept in WXManager.api because the WEIXIN_PAY_PARAM reply later
			// calls sendReq on it.
			WXManager.api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
			WXManager.api.registerApp(WX_APP_ID);
			// getWXAppSupportAPI reports the installed WeChat's API level; below the threshold the
			// order is not submitted at all.
			if (WXManager.api.getWXAppSupportAPI() < WX_PAY_SUPPORTED_API) {
				ToastUtils.show(R.string.pay_weixin_not_supported);
				return;
			}
		}
		String aloneSale = getIntent().getStringExtra("alone_sale");
		String periodId = getIntent().getStringExtra("period_id");
		String periodAmount = getIntent().getStringExtra("period_amount");
		String periodCourseId = getIntent().getStringExtra("period_course_id");
		String autoCreateClass = getIntent().getStringExtra("auto_create_class");
		// submitOrder_code is used without an offer code and submitOrder with one; both send the
		// already-discounted payAmount().
		if (StringUtils.isEmpty(offerCode)) {
			connect().submitOrder_code(courseId, payAmount(), payWay, address.getId(), aloneSale,
					periodId, periodAmount, periodCourseId, autoCreateClass);
		} else {
			connect().submitOrder(courseId, payAmount(), payWay, offerCode, address.getId(), aloneSale,
					periodId, periodAmount, periodCourseId, autoCreateClass);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADDRESS) {
			// 地址页把选中的地址和 RESULT_CANCELED 一起返回，所以不看 resultCode
			Bundle extras = data == null ? null : data.getExtras();
			// A returned addressInfo always wins; otherwise the address is dropped and the default
			// fetched again only when the manager set isRefresh or isSelectt.
			if (extras != null && extras.get("addressInfo") != null) {
				address = (UserAddress) extras.get("addressInfo");
			} else if (isRefresh || isSelectt) {
				address = null;
				connect().getUserAddress();
			}
			// The flags are consumed here so they cannot affect the next return from the address
			// page.
			isRefresh = isSelect = isSelectt = false;
			showAddress();
		}
	}

	private void showAddress() {
		if (address == null) {
			tvAddressName.setText("");
			tvAddress.setText(R.string.pay_choose_address);
		} else {
			tvAddressName.setText(address.getReceiveName() + "  " + address.getTelNo());
			tvAddress.setText(address.getAreaDescProvince() + address.getAreaDescCity()
					+ address.getAreaDescCountry() + address.getAddress());
		}
	}

	private void showAmount() {
		tvOfferAmount.setText(getString(R.string.pay_offer_amount, money(offer.toPlainString())));
		tvPayAmount.setText(getString(R.string.pay_money, payAmount()));
	}

	/** 实付金额 = 价格 - 优惠，不小于 0 */
	private String payAmount() {
		// Price 99.9 with offer 20.00 gives 79.90; with offer 120.00 the difference is negative,
		// so "0.00" is returned.
		BigDecimal amount = new BigDecimal(money(price)).subtract(offer);
		return amount.signum() < 0 ? "0.00" : amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String money(String value) {
		try {
			// Half-up rounding turns "12.345" into "12.35". A null value fails on trim() with
			// NullPointerException and text like "abc" with NumberFormatException; both are
			// RuntimeExceptions, so either gives "0.00".
			return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0.00";
		}
	}

	private class PayCallBack extends OkConnectImpl {

		public PayCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			if (UrlConstans.GET_USER_ADDRESS.equals(success[0])) {
				// When several entries are marked default the last one wins; when none is, the
				// address stays as it was.
				for (UserAddress userAddress : (List<UserAddress>) success[1]) {
					if ("1".equals(userAddress.getIsDefault())) {
						address = userAddress;
					}
				}
				showAddress();
			} else if (UrlConstans.GET_COURSE_OFFERINFO.equals(success[0])) {
				OfferAmount offerAmount = (OfferAmount) success[1];
				// An empty offerAmount is the only sign of a rejected code checked here.
				if (StringUtils.isEmpty(offerAmount.offerAmount)) {
					ToastUtils.show(R.string.pay_offer_code_invalid);
				} else {
					offer = new BigDecimal(money(offerAmount.offerAmount));
					offerCode = etOfferCode.getText().toString().trim();
					showAmount();
				}
			} else if (UrlConstans.GET_COURSE_ORDERINFO.equals(success[0])) {
				// success[2] decides whether success[1] is one OrderInfo or a list; an empty list
				// yields "" and the order-fail toast.
				String orderId = orderId(success[1], success[2]);
				if (StringUtils.isEmpty(orderId)) {
					ToastUtils.show(R.string.pay_order_fail);
				} else if (PAY_WEIXIN.equals(payWay)) {
					connect().getWeixinPayParam(orderId, payAmount());
				} else {
					connect().getPayMoney(orderId, payAmount());
				}
			} else if (WEIXIN_PAY_PARAM.equals(success[0])) {
				RechargeRecordInfo info = (RechargeRecordInfo) success[1];
				PayReq req = new PayReq();
				req.appId = WX_APP_ID;
				req.prepayId = info.tradoNO;
				req.nonceStr = info.rechargeId;
				req.timeStamp = info.rechargeTime;
				// "Sign=WXPay" is the fixed package value WeChat app payment expects.
				req.packageValue = "Sign=WXPay";
				req.sign = info.recharge;
				// 支付结果由微信回到 WXPayEntryActivity
				if (!WXManager.api.sendReq(req)) {
					ToastUtils.show(R.string.pay_fail);
				}
			} else if (ALIPAY_PARAM.equals(success[0])) {
				// 应用里没有支付宝客户端，订单保持未支付
				ToastUtils.show(R.string.pay_alipay_not_supported);
			}
		}

		@Override
		public void failure(Object... failure) {
			// Server messages arrive as failure[1] and are shown as given; a reply with only its
			// url falls back to the base handling.
			if (failure.length > 1) {
				ToastUtils.show(failure[1].toString());
			} else {
				super.failure(failure);
			}
		}
	}

	/** 单独售卖（"1"）时返回多个订单，用逗号连起来 */
	private static String orderId(Object orders, Object aloneSale) {
		// With alone_sale "1" and orders A and B the result is "A,B"; any other value, null
		// included, treats orders as a single OrderInfo.
		if (!"1".equals(aloneSale)) {
			return ((OrderInfo) orders).getOrderId();
		}
		StringBuilder ids = new StringBuilder();
		for (OrderInfo info : (List<OrderInfo>) orders) {
			ids.append(ids.length() == 0 ? "" : ",").append(info.getOrderId());
		}
		return ids.toString();
	}
}
