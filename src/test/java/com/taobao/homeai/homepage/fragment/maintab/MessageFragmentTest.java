package com.taobao.homeai.homepage.fragment.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private static View show(MessageFragment fragment) {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        controller.get().loadRootFragment(android.R.id.content, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * The older message tab, shown in its host: the conversation list with its title, and, while the
     * system's notifications are off, the tip to turn them on; closing the tip keeps it away.
     */
    @Test
    public void theTabShowsItsListAndTheNotificationTipUntilClosed() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Login.signInForTest("1001", "me");
        View root = show(new MessageFragment());

        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_msg).getVisibility());
        RecyclerView list = root.findViewById(R.id.recycler_msg);
        assertNotNull(list.getAdapter());
        View tips = root.findViewById(R.id.fl_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());

        root.findViewById(R.id.fl_tips_close).performClick();
        assertEquals(View.GONE, tips.getVisibility());
        assertFalse(SpUtils.getBoolean("ihome", "message_notification_tip", true));
        Login.logout();
    }

    /** Signed out and opened by its route alone, the tab has no host fragment and still shows. */
    @Test
    public void signedOutTheTabShowsWithoutAHostFragment() {
        View root = show(new MessageFragment());

        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_msg).getVisibility());
    }
}
