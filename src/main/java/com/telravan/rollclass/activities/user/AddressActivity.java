/*
 * Lets a student pick province, city, county, school, grade and class from a cached school
 * package, then saves them with a name and an optional email. The six levels share the parallel
 * arrays codes and names, indexed by level. choose lists the children of the levels above, select
 * writes one level and clears the deeper ones, and commit sends the collected info. The package is
 * loaded once per process into the static schools and only version-checked afterwards; existing
 * values come from the Intent or, when logged in, from the server. After saving, a changed email
 * is bound in a second request before done() finishes.
 */
package com.telravan.rollclass.activities.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.Schools;
import com.telravan.rollclass.bean.Schools_check;
import com.telravan.rollclass.bean.Schools_city;
import com.telravan.rollclass.bean.Schools_class;
import com.telravan.rollclass.bean.Schools_county;
import com.telravan.rollclass.bean.Schools_grade;
import com.telravan.rollclass.bean.Schools_province;
import com.telravan.rollclass.bean.Schools_school;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.List;

/**
 * 设置学校、年级、班级（并绑定邮箱）：登录或注册后没有学校时进入，完成后到首页；
 * 从个人信息进入时把邮箱、学校地址和姓名返回
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

	/** 省、市、区县、学校、年级、班级 */
	private static final int LEVELS = 6;
	/**
	 * Indexes into the level arrays; GRADE also bounds which selections reset gradeCode.
	 */
	private static final int GRADE = 4;
	private static final int CLASS = 5;
	/**
	 * LEVEL_VIEWS and LEVEL_TITLES must stay in level order, 0 for province up to 5 for class;
	 * onCreate stores each index as its view's tag for onClick.
	 */
	private static final int[] LEVEL_VIEWS = {R.id.tv_address_province, R.id.tv_address_city,
			R.id.tv_address_county, R.id.tv_address_school, R.id.tv_address_grade, R.id.tv_address_class};
	private static final int[] LEVEL_TITLES = {R.string.address_province, R.string.address_city,
			R.string.address_district, R.string.address_school, R.string.address_grade, R.string.address_class};

	/** 学校包：进程内保存，再次进入时只检查版本 */
	private static Schools schools;

	private Context mContext;
	/** BundleConstants.LOGINBUNDLEFLAG_MAIN：完成后进入首页；其他：返回结果 */
	private int flag;
	private TextView[] tvLevels = new TextView[LEVELS];
	private EditText etName;
	private EditText etEmail;
	/** 每一级选中的编号和名称 */
	private String[] codes = new String[LEVELS];
	private String[] names = new String[LEVELS];
	/**
	 * Kept apart from codes because the grade's code (GRC) differs from the grade id (GRI) stored
	 * in codes[GRADE].
	 */
	private String gradeCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		mContext = this;
		// Without the extra the flag is 0, which takes the return-a-result path unless 0 equals
		// LOGINBUNDLEFLAG_MAIN.
		flag = getIntent().getIntExtra(BundleConstants.FLAG_STRING, 0);
		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.address_title);
		String loginName = getIntent().getStringExtra("LoginName");
		((TextView) findViewById(R.id.tv_address_login_name)).setText(
				getString(R.string.address_login_name, loginName == null ? "" : loginName));
		for (int i = 0; i < LEVELS; i++) {
			tvLevels[i] = (TextView) findViewById(LEVEL_VIEWS[i]);
			tvLevels[i].setTag(i);
			tvLevels[i].setOnClickListener(this);
		}
		etName = (EditText) findViewById(R.id.et_address_name);
		etEmail = (EditText) findViewById(R.id.et_address_email);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.btn_address_commit).setOnClickListener(this);

		// Name and email start from the logged-in user; fill() replaces the name only when it is
		// still empty.
		etName.setText(ApplicationContext.userInfo.mobileRealName);
		etEmail.setText(ApplicationContext.userInfo.email);
		StudentSchoolAddressInfo info = (StudentSchoolAddressInfo) getIntent()
				.getSerializableExtra(BundleConstants.StudentSchoolAddressInfo);
		// Info passed in wins; the server is asked only when none was given and the user is logged
		// in.
		if (info != null) {
			fill(info);
		} else if (ApplicationContext.isLogin) {
			connect().getStudenSchoolAddR();
		}
		// A package already in memory only needs its version checked, not a full download.
		if (schools == null) {
			connect().getSchoolPackage();
		} else {
			connect().checkAndUpdSchoolPackage(schools.getCurrentVno());
		}
	}

	/** OkHttpConnect 的回调是静态的，每次请求前换成本页的 */
	private OkHttpConnect connect() {
		return new OkHttpConnect(mContext, new AddressCallBack(mContext));
	}

	private void fill(StudentSchoolAddressInfo info) {
		// fill replaces both arrays with new ones in level order, so every level label is
		// rewritten below.
		codes = new String[] {info.getAreaCodeProvince(), info.getAreaCodeCity(), info.getAreaCodeCounty(),
				info.getSchoolId(), info.getGradeId(), info.getClassId()};
		names = new String[] {info.getAreaDescProvince(), info.getAreaDescCity(), info.getAreaDescCounty(),
				info.getSchoolName(), info.getGradeName(), info.getClassName()};
		gradeCode = info.getGradeCode();
		if (StringUtils.isEmpty(etName.getText().toString())) {
			etName.setText(info.getReceiverName());
		}
		for (int i = 0; i < LEVELS; i++) {
			tvLevels[i].setText(names[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			back();
			break;
		case R.id.btn_address_commit:
			commit();
			break;
		default:
			// Every other registered view is one of the six level views, whose tag is its level
			// index.
			choose((Integer) v.getTag());
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key takes the same path as the top-left button, so a post-login user still
		// reaches the home screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 登录后进来的，不设置也进入首页 */
	private void back() {
		if (flag == BundleConstants.LOGINBUNDLEFLAG_MAIN) {
			ActivityLauncher.showMain(mContext);
		}
		finish();
	}

	/**
	 * 选择第 level 级：列出上一级选中项下的全部项
	 */
	private void choose(final int level) {
		// Until the package arrives, tapping any level starts another download and shows a waiting
		// toast.
		if (schools == null) {
			ToastUtils.show(R.string.address_loading);
			connect().getSchoolPackage();
			return;
		}
		final List<?> items = itemsOf(level);
		// Null when an upper level is not chosen, empty when the chosen parent has no children;
		// tapping class before grade gives the choose-upper toast.
		if (items == null || items.isEmpty()) {
			ToastUtils.show(R.string.address_choose_upper);
			return;
		}
		String[] itemNames = new String[items.size()];
		for (int i = 0; i < itemNames.length; i++) {
			itemNames[i] = nameOf(items.get(i));
		}
		new AlertDialog.Builder(mContext).setTitle(LEVEL_TITLES[level])
				.setItems(itemNames, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// items is captured final so the tapped index maps back to the listed
						// object.
						select(level, items.get(which));
					}
				}).show();
	}

	/** 选中一项，清空它下面各级 */
	private void select(int level, Object item) {
		// Picking a new city (level 1) keeps the province, sets codes[1] and names[1], and nulls
		// county through class along with their labels.
		for (int i = level; i < LEVELS; i++) {
			codes[i] = i == level ? codeOf(item) : null;
			names[i] = i == level ? nameOf(item) : null;
			tvLevels[i].setText(names[i]);
		}
		// Picking province, city, county or school clears gradeCode, picking a grade sets it to
		// that grade's GRC, and picking a class leaves it.
		if (level <= GRADE) {
			gradeCode = item instanceof Schools_grade ? ((Schools_grade) item).getGRC() : null;
		}
	}

	/** 顺着已选的编号从学校包里找到第 level 级的列表；上一级没选或找不到时为 null */
	private List<?> itemsOf(int level) {
		// For level 2 this finds the province matching codes[0], then its city matching codes[1],
		// and returns that city's counties; level 0 returns the top list. If several items match,
		// the last one is used; if none does, parent stays null, childrenOf returns null and the
		// loop stops.
		List<?> items = schools.getSchools();
		for (int i = 0; i < level && items != null; i++) {
			Object parent = null;
			for (Object item : items) {
				if (codeOf(item) != null && codeOf(item).equals(codes[i])) {
					parent = item;
				}
			}
			items = childrenOf(parent);
		}
		return items;
	}

	/**
	 * Items of none of the five other types are treated as Schools_class.
	 */
	private static String codeOf(Object item) {
		if (item instanceof Schools_province) {
			return ((Schools_province) item).getPRC();
		} else if (item instanceof Schools_city) {
			return ((Schools_city) item).getCIC();
		} else if (item instanceof Schools_county) {
			return ((Schools_county) item).getCOC();
		} else if (item instanceof Schools_school) {
			return ((Schools_school) item).getSCI();
		} else if (item instanceof Schools_grade) {
			return ((Schools_grade) item).getGRI();
		}
		return ((Schools_class) item).getCLI();
	}

	private static String nameOf(Object item) {
		if (item instanceof Schools_province) {
			return ((Schools_province) item).getPRN();
		} else if (item instanceof Schools_city) {
			return ((Schools_city) item).getCIN();
		} else if (item instanceof Schools_county) {
			return ((Schools_county) item).getCON();
		} else if (item instanceof Schools_school) {
			return ((Schools_school) item).getSCN();
		} else if (item instanceof Schools_grade) {
			return ((Schools_grade) item).getGRN();
		}
		return ((Schools_class) item).getCLN();
	}

	/**
	 * Classes have no children, so a class or null gives null.
	 */
	private static List<?> childrenOf(Object item) {
		if (item instanceof Schools_province) {
			return ((Schools_province) item).getCHL();
		} else if (item instanceof Schools_city) {
			return ((Schools_city) item).getCHL();
		} else if (item instanceof Schools_county) {
			return ((Schools_county) item).getCHL();
		} else if (item instanceof Schools_school) {
			return ((Schools_school) item).getCHL();
		} else if (item instanceof Schools_grade) {
			return ((Schools_grade) item).getCHL();
		}
		return null;
	}

	private void commit() {
		// A class is required; because select clears deeper levels, a class picked through select
		// means every level above it was picked too.
		if (StringUtils.isEmpty(codes[CLASS])) {
			ToastUtils.show(R.string.address_choose_class);
			return;
		}
		String email = etEmail.getText().toString().trim();
		// Email may be left empty, but a non-empty one must pass isEmail.
		if (!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			ToastUtils.show(R.string.address_email_error);
			return;
		}
		StudentSchoolAddressInfo info = new StudentSchoolAddressInfo();
		info.setReceiverName(etName.getText().toString().trim());
		info.setAreaCodeProvince(codes[0]);
		info.setAreaDescProvince(names[0]);
		info.setAreaCodeCity(codes[1]);
		info.setAreaDescCity(names[1]);
		info.setAreaCodeCounty(codes[2]);
		info.setAreaDescCounty(names[2]);
		info.setSchoolId(codes[3]);
		info.setSchoolName(names[3]);
		info.setGradeId(codes[GRADE]);
		info.setGradeCode(gradeCode);
		info.setGradeName(names[GRADE]);
		info.setClassId(codes[CLASS]);
		info.setClassName(names[CLASS]);
		connect().setStudentInfo(info);
	}

	/** 保存完成：登录后进来的进入首页，否则把邮箱、学校地址、姓名交回 */
	private void done() {
		// The shared userInfo is updated so other screens see the new email and name.
		String email = etEmail.getText().toString().trim();
		String name = etName.getText().toString().trim();
		ApplicationContext.userInfo.email = email;
		ApplicationContext.userInfo.mobileRealName = name;
		if (flag == BundleConstants.LOGINBUNDLEFLAG_MAIN) {
			ActivityLauncher.showMain(mContext);
		} else {
			StringBuilder address = new StringBuilder();
			// Level names are joined with no separator and null levels skipped, so a province,
			// city and county read as one run of text.
			for (String levelName : names) {
				address.append(levelName == null ? "" : levelName);
			}
			Intent data = new Intent();
			data.putExtra("email", email);
			data.putExtra("Address", address.toString());
			data.putExtra("name", name);
			// RESULT_OK is set only here; back() finishes without a result.
			setResult(RESULT_OK, data);
		}
		finish();
	}

	private class AddressCallBack extends OkConnectImpl {

		public AddressCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			if (UrlConstans.GET_SCHOOL_PACKAGE.equals(success[0])) {
				schools = (Schools) success[1];
			} else if (UrlConstans.CHECK_AND_UPD_SCHOOL_PACKAGE.equals(success[0])) {
				Schools_check check = (Schools_check) success[1];
				// Version and list are replaced inside the static package only when the server
				// says an update is needed.
				if (check.getNeedUpdate()) {
					schools.setCurrentVno(check.getCurrentVno());
					schools.setSchools(check.getSchools());
				}
			} else if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(success[0])) {
				List<StudentSchoolAddressInfo> list = (List<StudentSchoolAddressInfo>) success[1];
				// The server address is used only while no class is set, so values from the Intent
				// or the user's picks take priority.
				if (!list.isEmpty() && StringUtils.isEmpty(codes[CLASS])) {
					fill(list.get(0));
				}
			} else if (UrlConstans.SET_STUDENT_INFO.equals(success[0])) {
				String email = etEmail.getText().toString().trim();
				// 只绑定新填的邮箱
				if (StringUtils.isEmpty(email) || email.equals(ApplicationContext.userInfo.email)) {
					done();
				} else {
					connect().commitStudenEmailService(email);
				}
			} else if (UrlConstans.COMMIT_STUDEN_EMAIL.equals(success[0])) {
				done();
			}
		}

		@Override
		public void failure(Object... failure) {
			// A failed fetch of the saved address is silent; the student simply picks every level.
			if (UrlConstans.GET_STUDENT_SCHOOL_ADDRESS.equals(failure[0])) {
				return;
			}
			// Server messages arrive as failure[1] and are shown as given; otherwise the base
			// handling runs.
			if (failure.length > 1) {
				ToastUtils.show(failure[1].toString());
			} else {
				super.failure(failure);
			}
		}
	}
}
