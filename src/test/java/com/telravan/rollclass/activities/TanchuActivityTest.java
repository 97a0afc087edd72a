/*
 * Tests the popup screen that a push opens. The popup takes its text from
 * ApplicationContext.popup_text and a JSON payload from ApplicationContext.tanchuxiaoxi, and a tap
 * on rl_tanchu starts a screen chosen from them. tap() sets both statics before building a new
 * popup, so each call stands alone. The other tests reach the popup through a JPush broadcast,
 * feed it a second message through a new intent, or close it with the cross.
 */
package com.telravan.rollclass.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telravan.rollclass.AppTestCase;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.askQuestion.AskQuestionNewActivity;
import com.telravan.rollclass.activities.notice.NoticeActivity;
import com.telravan.rollclass.activities.user.AddressActivity;
import com.telravan.rollclass.activities.user.UserPrepareActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The popup a push brings: its text decides where a tap on it leads. */
public class TanchuActivityTest extends AppTestCase {

    @Test
    public void theTextOfThePopupChoosesTheScreen() {
        // With empty popup text, a purchase message in the JSON's text field is expected to lead
        // to UserPrepareActivity.
        assertEquals(UserPrepareActivity.class.getName(), tap("", "{\"text\": \"您已成功购买七年级数学提高课\"}").getComponent().getClassName());
        assertEquals(MainMenuActivity.class.getName(), tap("您已成功加入初一(1)班", "").getComponent().getClassName());
        assertEquals(AddressActivity.class.getName(), tap("老师已将您移出班级，请重新绑定", "").getComponent().getClassName());
        assertEquals(AddressActivity.class.getName(), tap("请重新选择班级", "").getComponent().getClassName());
        assertEquals(UserPrepareActivity.class.getName(), tap("老师推送微课：第一课时 春", "").getComponent().getClassName());
        // The answer screen gets the payload's baseOutLineDetailId plus a sign of "1".
        Intent answer = tap("老师已经回答了你的问题",
                "{\"courseId\": \"301\", \"baseOutlineId\": \"401\", \"baseOutLineDetailId\": \"501\"}");
        assertEquals(AskQuestionNewActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("501", answer.getStringExtra("baseOutLineDetailId"));
        assertEquals("1", answer.getStringExtra("sign"));
        // This text is expected to lead to NoticeActivity, marked with a jpush extra of 1.
        Intent other = tap("作业已批改", "");
        assertEquals(NoticeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(1, other.getIntExtra("jpush", 0));
    }

    @Test
    public void aPushedMessageOpensThePopupWhichLeadsToItsAnswer() {
        // A JPush message broadcast with the app's package as its category. The popup is started
        // from the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.telravan.rollclass")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "老师已经回答了你的问题")
                .putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"courseId\": \"302\", \"baseOutlineId\": \"402\", \"baseOutLineDetailId\": \"602\"}"));
        // Idling delivers the broadcast on the main looper before the started intent is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TanchuActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Built from the captured intent, so the popup shows what the broadcast carried.
        TanchuActivity popup = Robolectric.buildActivity(TanchuActivity.class, started).setup().get();
        assertEquals("老师已经回答了你的问题", ((TextView) popup.findViewById(R.id.tv_tanchu)).getText().toString());
        popup.findViewById(R.id.rl_tanchu).performClick();
        Intent answer = shadowOf(popup).getNextStartedActivity();
        assertEquals(AskQuestionNewActivity.class.getName(), answer.getComponent().getClassName());
        // Each payload id is passed on under its own extra name.
        assertEquals("302", answer.getStringExtra("courseId"));
        assertEquals("402", answer.getStringExtra("baseOutlineId"));
        assertEquals("602", answer.getStringExtra("baseOutLineDetailId"));
    }

    @Test
    public void aSecondPushToTheOpenPopupShowsItsOwnTextAndLeadsToItsOwnAnswer() {
        ApplicationContext.popup_text = "老师已经回答了你的问题";
        ApplicationContext.tanchuxiaoxi = "{\"courseId\": \"301\", \"baseOutlineId\": \"401\", \"baseOutLineDetailId\": \"501\"}";
        ActivityController<TanchuActivity> popup = Robolectric.buildActivity(TanchuActivity.class).setup();
        // The popup was built with the first message. The statics now change and a new intent
        // arrives, as when a second push reaches the open popup, and both the text and the tap
        // must follow the second message.
        ApplicationContext.popup_text = "老师已经回答了你的第二个问题";
        ApplicationContext.tanchuxiaoxi = "{\"courseId\": \"302\", \"baseOutlineId\": \"402\", \"baseOutLineDetailId\": \"602\"}";
        // newIntent delivers onNewIntent to the same instance instead of building another.
        popup.newIntent(new Intent(ApplicationContext.mContext, TanchuActivity.class));
        assertEquals("老师已经回答了你的第二个问题", ((TextView) popup.get().findViewById(R.id.tv_tanchu)).getText().toString());
        popup.get().findViewById(R.id.rl_tanchu).performClick();
        assertEquals("602", shadowOf(popup.get()).getNextStartedActivity().getStringExtra("baseOutLineDetailId"));
    }

    @Test
    public void theCrossClosesThePopup() {
        ApplicationContext.popup_text = "作业已批改";
        TanchuActivity popup = Robolectric.buildActivity(TanchuActivity.class).setup().get();
        assertEquals("作业已批改", ((TextView) popup.findViewById(R.id.tv_tanchu)).getText().toString());
        // The cross view iv_cancle finishes the popup.
        popup.findViewById(R.id.iv_cancle).performClick();
        assertTrue(popup.isFinishing());
    }

    /**
     * Sets both statics before building, because the popup takes them when it is created; returns
     * whatever the tap starts, or null if it starts nothing.
     */
    private static Intent tap(String popupText, String message) {
        ApplicationContext.popup_text = popupText;
        ApplicationContext.tanchuxiaoxi = message;
        TanchuActivity popup = Robolectric.buildActivity(TanchuActivity.class).setup().get();
        popup.findViewById(R.id.rl_tanchu).performClick();
        return shadowOf(popup).getNextStartedActivity();
    }
}
