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
import com.taobao.homeai.totalk.modules.room.dialog.HandUpAdminFragment;
import com.taobao.homeai.totalk.modules.room.dialog.InviteFollowersFragment;
import com.taobao.homeai.totalk.modules.room.dialog.UserInfoFragment;
import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherInitTotalkTest {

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
}
