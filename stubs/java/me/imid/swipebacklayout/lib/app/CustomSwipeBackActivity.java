/*
 * Stand-in for CustomSwipeBackActivity (me.imid.swipebacklayout.lib.app), an activity base that no
 * registry serves: a FragmentActivity, as the app's other screens are, whose
 * scrollToFinishActivity closes it. Only the member the app calls is here.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class CustomSwipeBackActivity extends FragmentActivity {

    public void scrollToFinishActivity() {
        finish();
    }
}
