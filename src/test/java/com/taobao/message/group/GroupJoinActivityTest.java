package com.taobao.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.widget.grid.GridOverviewWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The older group join page (the group copy), opened with a group's id: its member grid is the
 * widget it looks up; it asks the server for the group (not reachable here), says it could not
 * get it and takes its progress mask down; its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the IM start keeps per run whom it has started for
@Config(instrumentedPackages = "com.taobao.message.group.GroupJoinActivity")
public class GroupJoinActivityTest {

    private ActivityController<GroupJoinActivity> controller;

    @After
    public void signOut() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void aGroupTheServerDoesNotGiveIsToldAndTheMaskComesDown() throws Exception {
        String userId = "2200000321";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        controller = Robolectric.buildActivity(GroupJoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJoinActivity.class).putExtra("groupId", "900061")).setup().visible();
        GroupJoinActivity page = controller.get();
        View mask = page.findViewById(R.id.group_chat_progressLayout);
        assertTrue(page.findViewById(R.id.chat_log_list) instanceof GridOverviewWidget);

        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("获取群信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mask.getVisibility());

        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
