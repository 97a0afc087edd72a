/*
 * Tests the 最近浏览 screen, opened from the Me tab's second row. It lists views stored per user in
 * the local database through SQLiteUtils. The tests write views for the logged-in user id in
 * ApplicationContext.userInfo, then open the screen and read its rows. Tapping a row opens the
 * wait screen for that goods item. Per-row delete, long-press delete and clear-all each go through
 * the same confirm dialog. They must touch only the current user's rows.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.scanCode.NetworkScanWaitNewActivity;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.utils.SQLiteUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Me → 最近浏览: what the student viewed while logged in, kept in the local database. */
public class UserHistoryActivityTest extends MeTabCase {

    /** Records a view of the goods at the time, as the resource page does for the logged-in student. */
    private static void viewed(String goodsId, String name, String code, String time) {
        HistoryGoods goods = new HistoryGoods();
        goods.goodsId = goodsId;
        goods.goodsName = name;
        goods.codeNumber = code;
        goods.time = time;
        // saveGoodsId files the view under whatever ApplicationContext.userInfo.userId is at the
        // time, which the second test switches to write another account's row.
        SQLiteUtils.getInstance().saveGoodsId(goods);
    }

    private static UserHistoryActivity openHistory(MainMenuActivity main) {
        meRow(main, 1);
        return next(main, UserHistoryActivity.class);
    }

    private static TextView cell(ListView list, int position, int id) {
        // rowOf waits until the row is laid out, so cells can be read straight after the screen
        // opens.
        return rowOf(list, position).findViewById(id);
    }

    private static void confirm() {
        dialogWith(R.id.tv_user_history_delete_confirm).findViewById(R.id.tv_user_history_delete_confirm).performClick();
    }

    @Test
    public void viewedResourcesAreListedNewestFirstAndATapReopensOne() {
        // Logging in first sets the user id that viewed() saves under.
        MainMenuActivity main = meTab("13800000001", "123456");
        viewed("1001", "语文·春", "PC1001", "2024-09-05 20:00:00");
        viewed("1002", "语文·济南的冬天", "PC1002", "2024-10-01 08:00:00");
        UserHistoryActivity history = openHistory(main);
        ListView list = history.findViewById(R.id.lv_user_history_list);

        // The list is ordered by view time, newest first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("语文·济南的冬天", cell(list, 0, R.id.tv_user_resource_name).getText().toString());
        // Only the day of the stored time is shown.
        assertEquals("2024-10-01", cell(list, 0, R.id.tv_user_history_date).getText().toString());
        assertEquals("2024-09-05", cell(list, 1, R.id.tv_user_history_date).getText().toString());
        // The two views fall on different days, so both rows show their date.
        assertEquals(View.VISIBLE, cell(list, 1, R.id.tv_user_history_date).getVisibility());

        // Tapping 1001 hands the wait screen a RepositoryBundleInfo for that goods item and sets
        // ApplicationContext.contentPageCode to its code, PC1001.
        list.performItemClick(rowOf(list, 1), 1, 1);
        NetworkScanWaitNewActivity wait = next(history, NetworkScanWaitNewActivity.class);
        Bundle bundle = wait.getIntent().getBundleExtra(BundleConstants.REPOSITORY_BUNDLE_NAME);
        RepositoryBundleInfo opened = (RepositoryBundleInfo) bundle.getSerializable(BundleConstants.REPOSITORY_BUNDLE_KEY);
        assertEquals("1001", opened.goodsId);
        assertEquals("PC1001", ApplicationContext.contentPageCode);
    }

    @Test
    public void aSecondViewMovesToTheTopAndDeletingAndClearingLeaveOtherAccountsAlone() {
        MainMenuActivity main = meTab("13800000001", "123456");
        viewed("1001", "语文·春", "PC1001", "2024-10-01 08:00:00");
        viewed("1002", "语文·济南的冬天", "PC1002", "2024-10-01 09:00:00");
        viewed("2001", "数学·有理数", "PC2001", "2024-10-01 10:00:00");
        // A second view of 1001 replaces its first row instead of adding one, so the list has 3
        // rows, with 1001 at the top at 11:00.
        viewed("1001", "语文·春", "PC1001", "2024-10-01 11:00:00");
        // For a moment the user id is 10002, so this view is filed under that account and must not
        // show up here.
        ApplicationContext.userInfo.userId = "10002";
        viewed("1002", "语文·济南的冬天", "PC1002", "2024-10-02 08:00:00");
        ApplicationContext.userInfo.userId = "10001";
        UserHistoryActivity history = openHistory(main);
        ListView list = history.findViewById(R.id.lv_user_history_list);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("语文·春", cell(list, 0, R.id.tv_user_resource_name).getText().toString());
        assertEquals("数学·有理数", cell(list, 1, R.id.tv_user_resource_name).getText().toString());
        // All three views are on 2024-10-01, so only the first row of the day shows the date and
        // later rows hide it with GONE.
        assertEquals(View.VISIBLE, cell(list, 0, R.id.tv_user_history_date).getVisibility());
        assertEquals(View.GONE, cell(list, 1, R.id.tv_user_history_date).getVisibility());

        rowOf(list, 1).findViewById(R.id.ll_user_history_list_delete_layout).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After 数学·有理数 is deleted, the stored history for 10001 is 语文·春, then 语文·济南的冬天.
        assertEquals("语文·济南的冬天", SQLiteUtils.getInstance().getHistoryGoods("10001").get(1).goodsName);

        // A long press on a row asks to delete it too.
        list.showContextMenuForChild(rowOf(list, 0));
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("语文·济南的冬天", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).goodsName);

        // The top-right button clears the whole history after confirming. The other account's row
        // survives, and the button hides once the list is empty.
        history.findViewById(R.id.iv_top_right).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(SQLiteUtils.getInstance().getHistoryGoods("10001").isEmpty());
        assertEquals(1, SQLiteUtils.getInstance().getHistoryGoods("10002").size());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.iv_top_right).getVisibility());
    }
}
