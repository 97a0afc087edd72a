/*
 * Drives the course purchase path through Robolectric activities and the web pages' JavaScript
 * bridges. openPaidCourse opens the course centre page, picks its second course and opens it, and
 * toPay then sends that course to the pay screen. payWith and text drive and read the pay screen.
 * Payment never completes inside the app: the tests only see the "not installed" toasts. The
 * bought state comes from the test's own server.markPaid call, after which the centre and the
 * user's course list are read again.
 */
package com.telravan.rollclass.activities.coursecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telravan.rollclass.PageTestCase;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Course centre and buying (J15): browse, open a course, coupon, order, address, payment. */
public class CourseCenterActivityTest extends PageTestCase {

    /**
     * Deliberately left open: each seed appends id, address, isDefault and the closing brace. All
     * seeded rows therefore share the receiver, phone, area codes and creation time, and differ
     * only in those three fields.
     */
    private static final String ADDRESS = "{\"userId\":\"10001\",\"receiveName\":\"王小明\",\"telNo\":\"13800000001\","
            + "\"areaCodeProvince\":\"110000\",\"areaDescProvince\":\"北京市\",\"areaCodeCity\":\"110100\",\"areaDescCity\":\"北京市\","
            + "\"areaCodeCountry\":\"110108\",\"areaDescCountry\":\"海淀区\",\"createTime\":\"2024-09-01 10:00:00\",";

    /** The course centre page lists the courses, and the student opens the second (七年级数学提高课, ¥99). */
    private CourseListActivity openPaidCourse() throws Exception {
        CourseCenterActivity centre = fromStudyTab(R.id.course_center, CourseCenterActivity.class);
        WebView page = page(centre, R.id.wv_course_center);
        // The bridge calls below are made against this page, so the test first checks that the web
        // view loaded the bundled asset page.
        assertEquals("file:///android_asset/myCourse/courseCenter.html", shadowOf(page).getLastLoadedUrl());
        // Index 1 is the second course in the list; only this one is asserted to be the paid,
        // unbought course.
        JSONObject course = data(post(page, "getCourseCenterC", new JSONObject())).getJSONObject(1);
        assertEquals("七年级数学提高课", course.getString("courseName"));
        // This is the baseline: the first test later expects the same entry to report isBuy true
        // once the order is marked paid.
        assertFalse(course.getBoolean("isBuy"));
        // The page script's bridge call is invoked directly with courseId, classId, a false flag,
        // price, a second false flag and name; the bought-course call later passes true as the
        // third argument.
        this.<CourseCenterActivity.JavaScriptinterface>android(page).openCourse(course.getString("courseId"),
                course.getString("classId"), false, course.getString("price"), false, course.getString("courseName"));
        return next(centre, CourseListActivity.class);
    }

    /** The course page's "立即购买" with the course it shows. */
    private static CourseCenterNewPay toPay(CourseListActivity list) throws Exception {
        WebView page = page(list, R.id.wv_course_list);
        // The course id 302 is fixed here and in markPaid, so it must match the id of the course
        // that openPaidCourse opens.
        JSONObject course = data(post(page, "getMyCourseDetailC", new JSONObject().put("courseId", "302"))).getJSONObject(0);
        CourseListActivity.JavaScriptinterface android = android(page);
        // The JSON string the page would post. Only courseName and price come from the server
        // reply; alone_sale, the period fields and auto_create_class are fixed values.
        android.toPay(new JSONObject().put("courseId", "302").put("courseName", course.getString("courseName"))
                .put("price", course.getString("price")).put("alone_sale", "0").put("period_id", "").put("period_amount", "")
                .put("period_course_id", "").put("auto_create_class", "0").toString());
        return next(list, CourseCenterNewPay.class);
    }

    /**
     * way is the id of a payment RadioButton, for example R.id.rb_pay_alipay. It is checked before
     * btn_pay is clicked so that the click uses that channel.
     */
    private static void payWith(CourseCenterNewPay pay, int way) {
        ((RadioButton) pay.findViewById(way)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
    }

    /**
     * Reads the text on each call, so the waitFor lambdas that use it see fresh values while
     * polling.
     */
    private static String text(CourseCenterNewPay pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    @Test
    public void buyACourseWithACouponAndAPickedAddress() throws Exception {
        // Address 7001 is the default and 7002 is not. The pay screen first shows the default,
        // with province, city, district and street joined: 北京市 + 北京市 + 海淀区 + 中关村大街1号.
        server.seed("addresses", "[" + ADDRESS + "\"id\":\"7001\",\"address\":\"中关村大街1号\",\"isDefault\":\"1\"},"
                + ADDRESS + "\"id\":\"7002\",\"address\":\"学院路5号\",\"isDefault\":\"0\"}]");
        CourseListActivity list = openPaidCourse();
        assertEquals("七年级数学提高课", ((TextView) list.findViewById(R.id.tv_top_title)).getText().toString());
        assertTrue(shadowOf(page(list, R.id.wv_course_list)).getLastLoadedUrl().contains("courseCenterSub.html?homeHref=courseCenter"));

        CourseCenterNewPay pay = toPay(list);
        // Polled, because the default address only appears after the request returns.
        waitFor(() -> text(pay, R.id.tv_pay_address).equals("北京市北京市海淀区中关村大街1号"));
        pay.findViewById(R.id.ll_pay_address).performClick();
        AddShippingAddressManageActivity addresses = next(pay, AddShippingAddressManageActivity.class);
        ListView rows = addresses.findViewById(R.id.lv_take_over_address_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 is the second row, address 7002, so the address line changes to 学院路5号.
        rows.performItemClick(null, 1, 1);
        // The picker was started for a result, and Robolectric does not deliver results by itself,
        // so its result code and intent are handed to the pay screen here.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京市北京市海淀区学院路5号", text(pay, R.id.tv_pay_address));

        ((EditText) pay.findViewById(R.id.et_pay_offer_code)).setText("YH10");
        pay.findViewById(R.id.btn_pay_offer).performClick();
        // Coupon YH10 takes ¥10 off the ¥99 price: 99.00 − 10.00 = 89.00, shown as ¥89.00 beside
        // the 优惠：¥10.00 line.
        waitFor(() -> text(pay, R.id.tv_pay_amount).equals("¥89.00"));
        assertEquals("优惠：¥10.00", text(pay, R.id.tv_pay_offer_amount));
        payWith(pay, R.id.rb_pay_alipay);
        // Alipay is absent under Robolectric, so the order is placed but left unpaid, and the
        // toast arrives after the request.
        waitFor(() -> "未安装支付宝，订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // The order is paid only by the test's own call; the course centre then lists it as bought.
        server.markPaid("13800000001", "302");
        // A freshly built centre fetches the list again, which now reflects the paid state.
        CourseCenterActivity centre = Robolectric.buildActivity(CourseCenterActivity.class).setup().get();
        JSONObject bought = data(post(page(centre, R.id.wv_course_center), "getCourseCenterC", new JSONObject())).getJSONObject(1);
        assertTrue(bought.getBoolean("isBuy"));
        this.<CourseCenterActivity.JavaScriptinterface>android(page(centre, R.id.wv_course_center)).openCourse("302", "", true, "99", false,
                bought.getString("courseName"));
        CourseListActivity course = next(centre, CourseListActivity.class);
        this.<CourseListActivity.JavaScriptinterface>android(page(course, R.id.wv_course_list)).goMyCourses();
        UserPrepareActivity mine = next(course, UserPrepareActivity.class);
        JSONArray courses = data(post(page(mine, R.id.wv_user_course_webview), "getMyCourseC", new JSONObject()));
        // The account starts with a single course, 七年级语文同步课 at index 0, so the purchase shows up
        // as the second entry.
        assertEquals(2, courses.length());
        assertEquals("七年级数学提高课", courses.getJSONObject(1).getString("courseName"));
    }

    @Test
    public void unpaidStaysUnpaid() throws Exception {
        // A single default address is enough here, because no address change is tested.
        server.seed("addresses", "[" + ADDRESS + "\"id\":\"7001\",\"address\":\"中关村大街1号\",\"isDefault\":\"1\"}]");
        CourseCenterNewPay pay = toPay(openPaidCourse());
        waitFor(() -> text(pay, R.id.tv_pay_address).contains("中关村大街1号"));

        // WeChat isn't installed: no order is placed.
        payWith(pay, R.id.rb_pay_weixin);
        // Asserted at once without waiting, because the WeChat check runs before any order request
        // is made.
        assertEquals("未安装微信或微信版本过低，无法支付", ShadowToast.getTextOfLatestToast());
        // Alipay places the order, which nothing pays.
        payWith(pay, R.id.rb_pay_alipay);
        waitFor(() -> "未安装支付宝，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // Opened as WeChat would open it, the pay result screen gets no answer and leads nowhere.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Built without an intent from WeChat, the result screen starts no further activity.
        assertNull(shadowOf(result).getNextStartedActivity());

        UserPrepareActivity mine = Robolectric.buildActivity(UserPrepareActivity.class).setup().get();
        JSONArray courses = data(post(page(mine, R.id.wv_user_course_webview), "getMyCourseC", new JSONObject()));
        // The unpaid order adds nothing, so only the starting course remains.
        assertEquals(1, courses.length());
        assertEquals("七年级语文同步课", courses.getJSONObject(0).getString("courseName"));
    }
}
