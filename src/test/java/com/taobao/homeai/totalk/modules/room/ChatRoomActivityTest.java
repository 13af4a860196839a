package com.taobao.homeai.totalk.modules.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.message.accs.model.ChatContent;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.message.TotalkMessageBusiness;
import com.taobao.homeai.totalk.modules.message.enums.MessageEventType;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The chat room screen, opened from its link as a listener. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the audio package instrumented too): RoomApi is a singleton that keeps the shadow it was made with
@Config(shadows = ChatRoomActivityTest.RoomGateway.class,
        instrumentedPackages = {"com.taobao.homeai.totalk.network", "com.taobao.homeai.totalk.audio"})
public class ChatRoomActivityTest {

    static final List<String> sent = new ArrayList<>();

    /** The rooms' server: room 5 has its host speaking and two listeners, the viewer one of them; other calls are taken. */
    @Implements(RoomApi.class)
    public static class RoomGateway {
        @Implementation
        protected void send(String api, HashMap<String, Object> req, ApiCallback callback) {
            sent.add(api.substring(api.lastIndexOf('.') + 1) + " " + req.get("roomId"));
            if (callback != null && api.endsWith(".detail") && "6".equals(req.get("roomId"))) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":{\"id\":6,\"title\":\"Quiet\",\"speakers\":[],"
                        + "\"audiences\":[{\"userStrId\":\"2\",\"nick\":\"two\",\"roleStatus\":1}],"
                        + "\"currentUser\":{\"userStrId\":\"9\",\"nick\":\"nine\",\"roleStatus\":3}}}"));
            } else if (callback != null && api.endsWith(".detail")) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":{\"id\":5,\"title\":\"Talk\","
                        + "\"speakers\":[{\"userStrId\":\"1\",\"nick\":\"host\",\"roleStatus\":3}],"
                        + "\"audiences\":[{\"userStrId\":\"2\",\"nick\":\"two\",\"roleStatus\":1},{\"userStrId\":\"3\",\"nick\":\"three\",\"roleStatus\":1}],"
                        + "\"currentUser\":{\"userStrId\":\"2\",\"nick\":\"two\",\"roleStatus\":1}}}"));
            }
        }
    }

    @Test
    public void theRoomShowsItsMembersHearsItsMessagesAndItsExitLeavesIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/chatRoom?roomId=5&roomName=Talk&enterType=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ChatRoomActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent.contains("detail 5"));
        assertEquals("Talk", ((TextView) room.findViewById(R.id.tv_room_title)).getText().toString());
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.speaker)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, room.findViewById(R.id.audience_ft).getVisibility());
        assertEquals("2", ((TextView) room.findViewById(R.id.tv_audience_count)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_bottom_bar).getVisibility());

        // a listener leaving, heard on the room's message channel: a tip, and the room asked for again
        sent.clear();
        ChatMessageModel left = new ChatMessageModel();
        left.eventType = MessageEventType.ACTIVE_LEAVE_ROOM.getType();
        left.content = new ChatContent();
        left.content.roomId = "5";
        left.content.fromUserNick = "three";
        TotalkMessageBusiness.getInstance().dispatchMessage(left);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.contains("detail 5"));
        assertEquals("three 离开了房间", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // the exit closes the screen and leaves the room
        room.findViewById(R.id.exit).performClick();
        assertTrue(room.isFinishing());
        assertTrue(sent.contains("close 5"));
    }

    /** An admin viewer of a room with no admin speaker leaves it through the exit. */
    @Test
    public void anAdminLeavesARoomWithoutAdminSpeakers() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/chatRoom?roomId=6&roomName=Quiet&enterType=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sent.clear();

        room.findViewById(R.id.exit).performClick();
        assertTrue(room.isFinishing());
        assertTrue(sent.contains("close 6"));
    }
}
