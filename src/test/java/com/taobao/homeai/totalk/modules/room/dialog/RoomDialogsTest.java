package com.taobao.homeai.totalk.modules.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.network.ApiCallback;
import com.taobao.homeai.totalk.network.RoomApi;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RoomDialogsTest.RoomGateway.class, instrumentedPackages = "com.taobao.homeai.totalk.network")
public class RoomDialogsTest {

    static final List<String> sent = new ArrayList<>();

    /** The rooms' server: room r1 has two raised hands and member 9 (a speaker the viewer may mute or remove), its host follows two users on one page; every other call is taken. */
    @Implements(RoomApi.class)
    public static class RoomGateway {
        @Implementation
        protected void send(String api, HashMap<String, Object> req, ApiCallback callback) {
            sent.add(api + " " + req.get("roomId") + " " + req.get("targetUserId"));
            if (callback == null) {
                return;
            }
            if (api.endsWith(".handups")) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":["
                        + "{\"userStrId\":\"7\",\"nick\":\"seven\"},{\"userStrId\":\"8\",\"nick\":\"eight\"}]}"));
            } else if (api.endsWith(".userInRoom")) {
                callback.onSuccess(JSONObject.parseObject("{\"data\":{\"displayName\":\"nine\",\"role\":2,\"followAmount\":3,\"fanAmount\":4,"
                        + "\"vistorFollowed\":false,\"privilegeList\":[\"mic\",\"evict\"]}}"));
            } else if (api.endsWith(".followers")) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":{\"follows\":["
                        + "{\"userStrId\":\"7\",\"nick\":\"seven\"},{\"userStrId\":\"8\",\"nick\":\"eight\"}],"
                        + "\"pageCursor\":{\"hasNextPage\":false}}}"));
            }
        }
    }

    @Before
    public void forget() {
        sent.clear();
    }

    @After
    public void signOut() {
        Login.logout();
    }

    /** The raised-hands dialog lists the room's raised hands; letting one speak asks for it and closes the dialog. */
    @Test
    public void theAdminLetsARaisedHandSpeak() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class).putExtra("roomId", "r1");
        SupportActivity layer = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        HandUpAdminFragment dialog = new HandUpAdminFragment();
        layer.loadRootFragment(android.R.id.content, dialog);
        ShadowLooper.idleMainLooper();

        assertEquals("mtop.homeai.totalk.room.handups r1 null", sent.get(0));
        RecyclerView list = dialog.getView().findViewById(R.id.rv_hand_up_user_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ft_empty_handup).getVisibility());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        second.getChildAt(1).performClick();
        assertEquals("mtop.homeai.totalk.room.agreeSpeak r1 8", sent.get(1));
        assertTrue(layer.isFinishing());
    }

    /** The invite dialog lists whom the host follows, and inviting one asks the server to invite them into the room. */
    @Test
    public void theHostInvitesAFollowedUser() {
        RoomDetailViewModel room = new RoomDetailViewModel();
        room.roomId = "r1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("key_bundle_roomdetail_model", room);
        SupportActivity layer = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        InviteFollowersFragment dialog = new InviteFollowersFragment();
        layer.loadRootFragment(android.R.id.content, dialog);
        ShadowLooper.idleMainLooper();

        assertEquals("mtop.homeai.totalk.room.followers r1 null", sent.get(0));
        RecyclerView list = dialog.getView().findViewById(R.id.rv_follower_list);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View invite = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        invite.performClick();
        assertEquals("mtop.homeai.totalk.room.invite r1 7", sent.get(1));
    }

    /** A member's panel shows them and only the actions the viewer may take on them; muting asks for it and closes the panel. */
    @Test
    public void theAdminMutesAMemberFromTheirPanel() {
        // a room is entered signed in
        Login.signInForTest("1", "host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("roomId", "r1").putExtra("targetUserId", "9");
        SupportActivity layer = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        UserInfoFragment panel = new UserInfoFragment();
        layer.loadRootFragment(android.R.id.content, panel);
        ShadowLooper.idleMainLooper();

        View view = panel.getView();
        assertEquals("mtop.homeai.totalk.room.userInRoom r1 9", sent.get(0));
        assertEquals("nine", ((TextView) view.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.lt_action).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_action_exit_room).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_action_set_admin).getVisibility());
        view.findViewById(R.id.tv_action_mute).performClick();
        assertEquals("mtop.homeai.totalk.room.mute r1 9", sent.get(1));
        assertTrue(layer.isFinishing());
    }
}
