package com.alibaba.mobileim.vchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.Manifest;

import com.taobao.homeai.R;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.taobao.message.chatbiz.videochat.VideoChatCustomOperationImpl;
import com.taobao.message.chatbiz.videochat.VideoChatCustomServiceimpl;
import com.taobao.message.kit.param.UserContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Back from the floating window (open type 3), the voice call screen shows the running call. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatActivityTest {

    private ActivityController<VoiceChatActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The call's screen as the chat's call button (2) or an incoming call's notice (1) opens it, with a peer of its own. */
    private VoiceChatActivity open(int openType, String peer) {
        VideoChatCustomManager.getInstance().registerVideoChatCustomOperation(new VideoChatCustomOperationImpl());
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class)
                .putExtra("EXTRA_CALLING_TYPE", 256).putExtra("EXTRA_CHANNEL_ID", "4821_1001")
                .putExtra("EXTRA_OPEN_TYPE", openType).putExtra("EXTRA_TARGET_ID", peer)
                .putExtra("user_context", new UserContext("cntaobaobob", "u1", "im_bc"))
                .putExtra("VideoChatNick", "carol").putExtra("VideoChatAvatarUrl", "");
        controller = Robolectric.buildActivity(VoiceChatActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void anIncomingCallShowsItsReceivingPage() {
        VoiceChatActivity activity = open(1, "cntaobaocarol");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.voice_chat_receiving_layout) instanceof VoiceChatReceivingFragment);
    }

    @Test
    public void aCallTheUserMakesShowsItsCallingPage() {
        VoiceChatActivity activity = open(2, "cntaobaodave");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.voice_chat_calling_layout) instanceof VoiceChatCallingFragment);
    }

    @Test
    public void callingThePeerOfTheRunningCallAgainLeavesThatCallRunning() {
        VChatEngineManager.getInstance().setTargetId("cntaobaoerin");
        VoiceChatActivity again = open(2, "cntaobaoerin");
        assertTrue(again.isFinishing());
        controller.pause().stop().destroy();

        assertEquals("cntaobaoerin", VChatEngineManager.getInstance().getTargetId());
        // The running call is still there to go back to from the float window.
        assertFalse(open(3, "cntaobaoerin").isFinishing());
    }

    @Test
    public void reopenedFromTheFloatWindowShowsTheCallWithItsPeer() {
        // The call's operation and service, registered as UIInitializer.initVideoChat does once an
        // account has signed in.
        VideoChatCustomManager.getInstance().registerVideoChatCustomOperation(new VideoChatCustomOperationImpl());
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());
        // The user has let the app use the microphone.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The extras VoiceChatFloatViewManager's click (and VChatEngineManager's home-key
        // notification) put on the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class);
        intent.putExtra("EXTRA_CALLING_TYPE", 256);
        intent.putExtra("EXTRA_CHANNEL_ID", "4821_1000");
        intent.putExtra("EXTRA_OPEN_TYPE", 3);
        intent.putExtra("EXTRA_TARGET_ID", "cntaobaoalice");
        intent.putExtra("user_context", new UserContext("cntaobaobob", "u1", "im_bc"));
        intent.putExtra("VideoChatNick", "alice");
        intent.putExtra("EXTRA_IS_MULTI_CHAT", false);
        intent.putExtra("VideoChatAvatarUrl", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        controller = Robolectric.buildActivity(VoiceChatActivity.class, intent).setup();
        VoiceChatActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.voice_chat_main_action_layout) instanceof VoiceChatMainFragment);
        assertEquals("alice", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.action_hangup_layout).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.receive_bottom_action_layout).getVisibility());
    }
}
