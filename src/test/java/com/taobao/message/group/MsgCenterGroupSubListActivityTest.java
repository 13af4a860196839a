package com.taobao.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.service.inter.group.model.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The group list's sub-list: a virtual group is shown under its name, and with no linked groups the
 * page says there is none; without a group it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterGroupSubListActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void aVirtualGroupWithNoLinkedGroupsShowsItsEmptyState() throws Exception {
        String userId = "2200000137";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        Group group = new Group();
        group.setTargetId("900011");
        group.setDisplayName("Neighbours");
        group.setDeleted(false);
        group.setModifyTime(1L);
        group.setServerTime(1L);
        MsgCenterGroupSubListActivity page = Robolectric.buildActivity(MsgCenterGroupSubListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterGroupSubListActivity.class)
                        .putExtra(MsgCenterGroupSubListActivity.VIRTUAL_GROUP_MODEL, group)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("Neighbours", page.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        // the empty state's title ("not a single group"), which the empty status keeps out of sight
        assertTrue(holds(page.findViewById(R.id.error_layout), "竟然一个群都没有"));

        Robolectric.buildActivity(MsgCenterGroupSubListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterGroupSubListActivity.class)).setup();
        assertEquals("群信息为空，返回", ShadowToast.getTextOfLatestToast());
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
