/*
 * Covers the shipping-address screens under the Me tab. pickArea opens an area field's dialog and
 * clicks a row; type fills a field, and saved reads the stored default address. The first test
 * adds a default address, edits it to non-default and deletes it, checking the list row, toast and
 * preferences after each step. The second checks Back on a list the server refused. The third
 * walks the form's checks in the order they fire.
 */
package com.telravan.rollclass.activities.coursecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.user.PersonInfoActivity;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile → 收货地址: the list, the form with its area pickers, edit, delete and the default address. */
public class AddShippingAddressManageActivityTest extends MeTabCase {

    /** Taps an area field and picks the row `position` of the list the server gave. */
    private static void pickArea(AddShippingAddressEditActivity form, int field, int position) {
        form.findViewById(field).performClick();
        // dialogWith finds the shown dialog that holds the area list; the row is then clicked by
        // position.
        ListView areas = dialogWith(R.id.lv_choose_class_dialog_list).findViewById(R.id.lv_choose_class_dialog_list);
        areas.performItemClick(null, position, position);
    }

    private static void type(AddShippingAddressEditActivity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    private static String saved(String key) {
        // The default address is mirrored into the user_shopaddress preferences.
        return SharedPreferencesUtils.getStringPreferences("user_shopaddress", key);
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() {
        MainMenuActivity main = meTab("13800000001", "123456");
        meRow(main, 0);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        info.findViewById(R.id.iv_top_right).performClick();
        info.findViewById(R.id.ll_person_info_shipping_address_layout).performClick();
        ActivityController<AddShippingAddressManageActivity> manage = nextScreen(info, AddShippingAddressManageActivity.class);
        ListView list = manage.get().findViewById(R.id.lv_take_over_address_list);
        // The adapter is set only once the address request returns.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        manage.get().findViewById(R.id.iv_top_right).performClick();
        AddShippingAddressEditActivity form = next(manage.get(), AddShippingAddressEditActivity.class);
        type(form, R.id.et_address_name, "张三");
        type(form, R.id.et_address_phone, "13900000000");
        // Row 0 at each level gives the first province, city and district, whose names begin the
        // address text checked below.
        pickArea(form, R.id.tv_province, 0);
        pickArea(form, R.id.tv_city, 0);
        pickArea(form, R.id.tv_district, 0);
        type(form, R.id.et_address_detail, "中关村大街1号");
        // Checking the box makes this the default address.
        form.findViewById(R.id.cb_isdefault_address).performClick();
        form.findViewById(R.id.tv_top_right).performClick();
        waitFor(form::isFinishing);
        assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the screen reloads the list.
        manage.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = rowOf(list, 0);
        assertEquals("北京市北京市海淀区中关村大街1号", ((TextView) row.findViewById(R.id.tv_over_address)).getText().toString());
        // A default address shows its marker row and is copied into the preferences.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_address).getVisibility());
        assertEquals("张三", saved("ReceiveName"));
        assertEquals("中关村大街1号", saved("Address"));

        row.findViewById(R.id.tv_address_edit).performClick();
        form = next(manage.get(), AddShippingAddressEditActivity.class);
        assertEquals("海淀区", ((TextView) form.findViewById(R.id.tv_district)).getText().toString());
        type(form, R.id.et_address_detail, "中关村大街2号");
        // Clicking the box again clears the default.
        form.findViewById(R.id.cb_isdefault_address).performClick();
        form.findViewById(R.id.tv_top_right).performClick();
        waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        manage.pause().resume();
        // Polls until the stored Address is emptied, which follows once the address stops being
        // the default.
        waitFor(() -> list.getAdapter().getCount() == 1 && "".equals(saved("Address")));
        row = rowOf(list, 0);
        assertEquals("北京市北京市海淀区中关村大街2号", ((TextView) row.findViewById(R.id.tv_over_address)).getText().toString());
        // A non-default row hides the marker but keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_address).getVisibility());

        row.findViewById(R.id.tv_address_delete).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该地址吗？", shadowOf(confirm).getMessage().toString());
        // On this dialog, the negative button is the one that confirms the deletion.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithNoListClosesTheScreen() {
        logIn("13800000001", "123456");
        // The server refuses the list to an ended session.
        ApplicationContext.session = "ended";
        // The screen is built after the session value is changed, so its list request fails.
        AddShippingAddressManageActivity manage = Robolectric.buildActivity(AddShippingAddressManageActivity.class).setup().get();
        // Waits for the failed request so that Back meets the no-list state.
        waitForRequests();
        manage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no list, Back sets RESULT_CANCELED and finishes the screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(manage).getResultCode());
        assertTrue(manage.isFinishing());
    }

    @Test
    public void theFormRefusesWhatIsMissingInOrder() {
        logIn("13800000001", "123456");
        // addEdit false opens the form empty, for a new address.
        AddShippingAddressEditActivity form = Robolectric.buildActivity(AddShippingAddressEditActivity.class,
                new Intent().putExtra("addEdit", false)).setup().get();
        View save = form.findViewById(R.id.tv_top_right);
        save.performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_address_name, "张三");
        save.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_address_phone, "13900000000");
        save.performClick();
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        // Each area picker asks for its parent first: district asks for the city, and city asks
        // for the province.
        form.findViewById(R.id.tv_district).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_city).performClick();
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        pickArea(form, R.id.tv_province, 0);
        save.performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        pickArea(form, R.id.tv_city, 0);
        save.performClick();
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        pickArea(form, R.id.tv_district, 0);
        save.performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
    }
}
