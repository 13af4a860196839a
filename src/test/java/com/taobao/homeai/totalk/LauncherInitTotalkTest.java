package com.taobao.homeai.totalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.homeai.message.accs.AccsDataManager;
import com.taobao.homeai.message.accs.model.ChatContent;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.message.TotalkMessageBusiness;
import com.taobao.homeai.totalk.modules.room.dialog.HandUpAdminFragment;
import com.taobao.homeai.totalk.modules.room.dialog.InviteFollowersFragment;
import com.taobao.homeai.totalk.modules.room.dialog.UserInfoFragment;
import com.taobao.router.core.FragmentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class LauncherInitTotalkTest {

    /**
     * As in a new process: every earlier test's application ran the idle launch stage, whose
     * InitIHomeTotalk left one more observer on the message channel and one more invite listener,
     * so one invite here would show observers x listeners dialogs.
     */
    @Before
    public void startsAsANewProcessWould() {
        ReflectionHelpers.setStaticField(AccsDataManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TotalkMessageBusiness.class, "instance", null);
    }

    @Test
    public void theLaunchJobRegistersTheRoomDialogsAndAsksOnARoomInvite() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeTotalk")).execute();

        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(InviteFollowersFragment.class,
                FragmentRouter.getRouteClass(Uri.parse(app.getString(R.string.url_totalk_room_invite_follower))));
        assertEquals(UserInfoFragment.class,
                FragmentRouter.getRouteClass(Uri.parse(app.getString(R.string.url_totalk_room_user_info))));
        assertEquals(HandUpAdminFragment.class,
                FragmentRouter.getRouteClass(Uri.parse(app.getString(R.string.url_totalk_room_hand_up_admin))));

        Robolectric.buildActivity(Activity.class).setup();
        ChatMessageModel invite = new ChatMessageModel();
        invite.eventType = "1021";
        invite.content = new ChatContent();
        invite.content.roomId = "7";
        invite.content.fromUserNick = "amy";
        AccsDataManager.getInstance(app).dispatchMessage(invite);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    /** While the room is on top, a link to another page goes to the room's broadcast; its own dialogs open as they are. */
    @Test
    public void aLinkLeavingTheRoomGoesToTheRoom() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Activity room = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(app.getString(R.string.url_enter_totalk_room, "7", "t")))).setup().get();
        TotalkNavPreprocessor hook = new TotalkNavPreprocessor();

        assertTrue(hook.beforeNavTo(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.url_totalk_room_user_info)))));
        assertEquals(false, hook.beforeNavTo(new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/myhome?userId=3"))));
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(TotalkNavPreprocessor.ACTION_OPEN_URL, sent.getAction());
        assertEquals("ihome://m.ihome.com/myhome?userId=3", sent.getStringExtra("openUrl"));
        assertTrue(hook.beforeNavTo(new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/myhome?userId=3"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
