package com.taobao.homeai.homepage.fragment.maintab.follow;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowUnreadManagerTest {

    @Test
    public void failedLoadKeepsTheLastUnreadDataAndClearForgetsIt() throws Exception {
        FollowUnreadManager manager = new FollowUnreadManager();
        JSONObject last = new JSONObject()
                .put("module", new JSONObject().put("unreadUserAvatarUrl", "file:///a.png").put("refreshInterval", 30));
        manager.getUnreadData().setValue(last);

        manager.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, manager.getUnreadData().getValue());

        manager.clearUnread();
        assertNull(manager.getUnreadData().getValue());
    }
}
