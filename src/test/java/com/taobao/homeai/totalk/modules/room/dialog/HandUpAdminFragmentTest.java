package com.taobao.homeai.totalk.modules.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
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
@Config(shadows = HandUpAdminFragmentTest.RoomGateway.class, instrumentedPackages = "com.taobao.homeai.totalk.network")
public class HandUpAdminFragmentTest {

    static final List<String> sent = new ArrayList<>();

    /** The rooms' server: room r1 has two raised hands, every other call is taken. */
    @Implements(RoomApi.class)
    public static class RoomGateway {
        @Implementation
        protected void send(String api, HashMap<String, Object> req, ApiCallback callback) {
            sent.add(api + " " + req.get("roomId") + " " + req.get("targetUserId"));
            if (api.endsWith(".handups") && callback != null) {
                callback.onSuccess(JSONObject.parseObject("{\"fail\":false,\"result\":["
                        + "{\"userStrId\":\"7\",\"nick\":\"seven\"},{\"userStrId\":\"8\",\"nick\":\"eight\"}]}"));
            }
        }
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
}
