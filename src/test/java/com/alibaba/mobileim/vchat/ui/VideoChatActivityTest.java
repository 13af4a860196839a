package com.alibaba.mobileim.vchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.vchat.model.VideoChatPushParam;
import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.videochat.VChatQuickReplyManager;
import com.taobao.message.chatbiz.videochat.VideoChatCustomServiceimpl;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An accepted video call invite opens the video call screen with whom the call is. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {

    @Test
    public void anAcceptedInviteShowsThePeerAndHangUp() {
        // The intent VChatQuickReplyManager.startVideoChatActivity builds.
        Intent intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), VideoChatActivity.class);
        intent.putExtra("user_context", new UserContext("cntaobaobob", "u1", "im_bc"));
        intent.putExtra("EXTRA_TARGET_ID", "cntaobaoalice");
        intent.putExtra("EXTRA_CHANNEL_ID", "room-7");
        intent.putExtra("VideoChatNick", "alice");
        intent.putExtra("EXTRA_OPEN_TYPE", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity activity = Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.vchat_video_nick)).getText().toString());
        assertTrue(activity.findViewById(R.id.vchat_video_hangup).isShown());
    }

    @Test
    public void anInviteWhoseBannerCannotShowLeavesTheLineFree() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        VideoChatCustomManager.getInstance().registerVideoChatCustomService(new VideoChatCustomServiceimpl());
        UserContext user = new UserContext("cntaobaobob", "u1", "im_bc");
        final List<String> busy = new ArrayList<>();
        VChatQuickReplyManager replies = new VChatQuickReplyManager(user, new VideoChatPresenter(user) {
            @Override
            public void sendLineBusyMsg(boolean isV, String sessionId, String receiverId) {
                busy.add(sessionId);
            }
        });
        VideoChatPushParam invite = new VideoChatPushParam();
        invite.setCustomType(13001);
        invite.setRoomId("room-7");
        invite.setSenderId("cntaobaoalice");

        // The push handler shows the banner on the application, where no banner can be built:
        // the next invite still finds the line free.
        replies.showQuickReplyView(RuntimeEnvironment.getApplication(), invite);
        replies.showQuickReplyView(RuntimeEnvironment.getApplication(), invite);
        assertTrue(busy.isEmpty());
    }
}
