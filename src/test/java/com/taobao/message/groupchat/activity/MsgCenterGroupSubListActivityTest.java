package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.groupchat.util.VGroupHelper;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The group chat's sub-list of a virtual group: opened with the group it shows the group's name
 * as its title; without one it says so. The group's management link names the group.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.groupchat.activity")
public class MsgCenterGroupSubListActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void aVirtualGroupIsShownUnderItsName() throws Exception {
        String userId = "2200000191";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        Group group = new Group();
        group.setTargetId("900031");
        group.setBizType("10");
        group.setDisplayName("Street groups");
        MsgCenterGroupSubListActivity page = Robolectric.buildActivity(MsgCenterGroupSubListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterGroupSubListActivity.class)
                        .putExtra(MsgCenterGroupSubListActivity.VIRTUAL_GROUP_MODEL, group)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Street groups", page.getSupportActionBar().getTitle().toString());

        Robolectric.buildActivity(MsgCenterGroupSubListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgCenterGroupSubListActivity.class)).setup();
        assertEquals("群信息为空，返回", ShadowToast.getTextOfLatestToast());

        GroupVO vo = new GroupVO();
        vo.targetId = "9000/31";
        vo.bizType = "10";
        assertTrue(VGroupHelper.navVGroupUrl(vo).endsWith("layerType=VGroup&targetId=9000%2F31&bizType=10"));
    }
}
