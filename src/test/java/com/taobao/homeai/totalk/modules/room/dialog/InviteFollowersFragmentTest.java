package com.taobao.homeai.totalk.modules.room.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InviteFollowersFragmentTest.RoomGateway.class, instrumentedPackages = "com.taobao.homeai.totalk.network")
public class InviteFollowersFragmentTest {

    static final List<String> sent = new ArrayList<>();

    /** The rooms' server: the host follows two users, on one page; every other call is taken. */
    @Implements(RoomApi.class)
    public static class RoomGateway {
        @Implementation
        protected void send(String api, HashMap<String, Object> req, ApiCallback callback) {
            sent.add(api + " " + req.get("roomId") + " " + req.get("targetUserId"));
            if (api.endsWith(".followers") && callback != null) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":{\"follows\":["
                        + "{\"userStrId\":\"7\",\"nick\":\"seven\"},{\"userStrId\":\"8\",\"nick\":\"eight\"}],"
                        + "\"pageCursor\":{\"hasNextPage\":false}}}"));
            }
        }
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
}
