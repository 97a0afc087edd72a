/*
 * Covers the 我的收藏 screen, opened from the Me tab's third row. It seeds goods and favourites on the
 * test server and waits for the pull-to-refresh list to fill. It pulls up past the end to load the
 * next page, then taps items. One test opens a resource through the wait screen into the video
 * screen. Another opens a locally cached goods item in RepositoryActivity, then deletes a
 * favourite after the confirm dialog. Adapter counts carry two entries beyond the favourites, and
 * data rows start at position 1.
 */
package com.telravan.rollclass.activities.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.MainMenuActivity;
import com.telravan.rollclass.activities.codeDisplay.RealVideoActivity;
import com.telravan.rollclass.activities.codeDisplay.RepositoryActivity;
import com.telravan.rollclass.activities.scanCode.NetworkScanWaitNewActivity;
import com.telravan.rollclass.bean.CollectGoodsInfo;
import com.telravan.rollclass.bean.GoodsBaseInfo;
import com.telravan.rollclass.fragment.MeTabCase;
import com.telravan.rollclass.utils.SQLiteUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Me → 我的收藏: the server's list, page by page, and what a tap opens. */
public class UserCollectionActivityTest extends MeTabCase {

    private static UserCollectionActivity openFavourites() {
        MainMenuActivity main = meTab("13800000001", "123456");
        meRow(main, 2);
        return next(main, UserCollectionActivity.class);
    }

    /**
     * The PullToRefreshListView wraps a plain ListView, and rows, positions and clicks all go
     * through that inner view.
     */
    private static ListView listOf(UserCollectionActivity favourites) {
        return ((PullToRefreshListView) favourites.findViewById(R.id.lv_user_common_list)).getRefreshableView();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_user_collection_list_title)).getText().toString();
    }

    /** Scrolls to the last row and pulls the list up past its end, as a finger would. */
    private static void pullUp(UserCollectionActivity favourites) {
        PullToRefreshListView pull = favourites.findViewById(R.id.lv_user_common_list);
        ListView list = pull.getRefreshableView();
        // Selecting count − 2 scrolls the last favourite into view. The library only starts a
        // pull-up when the list is at its end.
        list.setSelection(list.getCount() - 2);
        View root = favourites.getWindow().getDecorView();
        // Measuring and laying out the decor view at its own size gives the pull view a real
        // height, which the touch coordinates below are taken from.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        long t = SystemClock.uptimeMillis();
        // The gesture starts 20 px above the bottom and moves up 40 px per step over ten steps,
        // then lifts 400 px above the start.
        float from = pull.getHeight() - 20;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, from - 40 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, from - 400, 0));
    }

    @Test
    public void favouritesArePagedAndATapOpensTheResource() throws Exception {
        // Twenty goods 2001–2020 with favourite times 2024-10-11 to 2024-10-30, so the newest is
        // 练习20.
        for (int i = 1; i <= 20; i++) {
            server.seed("goods", "{\"goodsId\": \"" + (2000 + i) + "\", \"goodsName\": \"练习" + i + "\", \"freeStatus\": \"01\","
                    + " \"goodsContent\": \"http://www.classroom.example/ssx-student/mWeb/goods/1001.html\"}");
            server.seed("favourites", "{\"userId\": \"10001\", \"goodsId\": \"" + (2000 + i) + "\", \"createTime\": \"2024-10-"
                    + (10 + i) + " 08:00:00\"}");
        }
        UserCollectionActivity favourites = openFavourites();
        ListView list = listOf(favourites);
        // The first page shows all twenty seeded favourites; the extra favourite only arrives with
        // the next page.
        waitFor(() -> list.getAdapter().getCount() == 20 + 2);
        assertEquals("练习20", title(rowOf(list, 1)));
        // Only the date part of createTime is shown.
        assertEquals("2024-10-30", ((TextView) rowOf(list, 1).findViewById(R.id.tv_user_collection_list_time)).getText().toString());

        pullUp(favourites);
        waitFor(() -> list.getAdapter().getCount() == 21 + 2);
        // Position 21 is the last data row, the favourite added by the second page. Its short name
        // drops the subject prefix before "·".
        assertEquals("春", ((CollectGoodsInfo) list.getAdapter().getItem(21)).getShortName());

        // Goods 1001 is not cached locally, so the tap goes through the wait screen to the video
        // screen. Opening it records 1001 first in user 10001's history.
        list.performItemClick(null, 21, 21);
        NetworkScanWaitNewActivity wait = next(favourites, NetworkScanWaitNewActivity.class);
        next(wait, RealVideoActivity.class);
        assertEquals("1001", SQLiteUtils.getInstance().getHistoryGoods("10001").get(0).goodsId);
    }

    @Test
    public void aCachedFavouriteOpensInThePackageViewerAndOneIsDeletedAfterConfirming() throws Exception {
        // The seeded favourite for 1002 is dated 2024-10-01. saveTotalCode caches goods 1002 in
        // the local database, which makes a tap open it directly.
        server.seed("favourites", "{\"userId\": \"10001\", \"goodsId\": \"1002\", \"createTime\": \"2024-10-01 08:00:00\"}");
        GoodsBaseInfo cached = new GoodsBaseInfo();
        cached.goodsId = "1002";
        cached.goodsName = "语文·济南的冬天";
        SQLiteUtils.getInstance().saveTotalCode(cached);
        UserCollectionActivity favourites = openFavourites();
        ListView list = listOf(favourites);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);

        // The cached item opens RepositoryActivity straight away, with no wait screen.
        list.performItemClick(rowOf(list, 1), 1, 1);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(RepositoryActivity.class.getName(), opened.getComponent().getClassName());

        // The delete button sits in each row, and the deletion happens only after the confirm
        // button in the dialog is tapped. Row 1 is then the only one left.
        rowOf(list, 2).findViewById(R.id.ll_user_collection_list_delete_layout).performClick();
        dialogWith(R.id.tv_user_history_delete_confirm).findViewById(R.id.tv_user_history_delete_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The title drops the subject prefix: 语文·济南的冬天 is shown as 济南的冬天.
        assertEquals("济南的冬天", title(rowOf(list, 1)));
    }
}
