package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The group card's join page, opened as the scan result opens it: the group's name and member count
 * under its title; a signed-in user's join goes to the server and its refusal is told. The scan
 * result, opened from a group card's link, asks the server for the group.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the IM start keeps per run what other tests' starts and sign-outs left, and the
// group member facade is then not found for this test's user
@Config(instrumentedPackages = "com.taobao.message.groupchat.activity")
public class GroupCodeConfirmActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theJoinPageShowsTheGroupItIsOpenedWith() {
        Group group = new Group();
        group.setTargetId("900001");
        group.setDisplayName("Weekend makers");
        group.setMembers(Arrays.asList(Target.obtain("3", "1"), Target.obtain("3", "2"), Target.obtain("3", "3")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCodeConfirmActivity.class)
                .putExtra("group", group)
                .putExtra("creatorUserID", "1");
        GroupCodeConfirmActivity page = Robolectric.buildActivity(GroupCodeConfirmActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("群二维码名片", page.getSupportActionBar().getTitle().toString());
        assertEquals("Weekend makers", ((TextView) page.findViewById(R.id.group_name)).getText().toString());
        assertEquals("（共 3 人）", ((TextView) page.findViewById(R.id.group_count)).getText().toString());
    }

    @Test
    public void aJoinThatTheServerRefusesIsToldAndStaysOnThePage() throws Exception {
        String userId = "2200000093";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        Group group = new Group();
        group.setTargetId("900002");
        group.setDisplayName("Weekend makers");
        group.setMembers(Arrays.asList(Target.obtain("3", "1")));
        GroupCodeConfirmActivity page = Robolectric.buildActivity(GroupCodeConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCodeConfirmActivity.class).putExtra("group", group)).setup().visible().get();

        page.findViewById(R.id.confirm_btn).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the join goes to the server through the group member facade; the server stand-in is not
        // reachable, and its error is shown as it is; the chat is not opened
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theScanResultOfAGroupTheServerDoesNotFindOpensTheErrorPage() throws Exception {
        String userId = "2200000094";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://qr.example/act/ygwwhp.html?targetId=900003"));
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GroupScanCodeResultActivity.class.getName(), resolved.activityInfo.name);
        GroupScanCodeResultActivity page = Robolectric.buildActivity(GroupScanCodeResultActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), GroupScanCodeResultActivity.class)).setup().get();

        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            // the group is asked on the IM SDK's own threads, in real time
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(page).getNextStartedActivity();
        }
        // the group is asked of the server, which is not reachable here: the group card's error page
        assertEquals(MsgCenterErrorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("群名片", next.getStringExtra(MsgCenterErrorActivity.TITLE_CONVERSION));
        assertEquals("该群已不存在", next.getStringExtra(MsgCenterErrorActivity.ERROR_TITLE_CONVERSION));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
