package com.taobao.homeai.totalk.modules.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatAudiencesActivityTest {

    /** A room's listeners open from the room's detail in a grid, and back closes the page; a room without listeners opens nothing. */
    @Test
    public void theRoomsListenersShowInAGrid() {
        Activity roomScreen = Robolectric.buildActivity(Activity.class).setup().get();
        RoomDetailViewModel room = new RoomDetailViewModel();
        ChatAudiencesActivity.start(roomScreen, room);
        assertNull(shadowOf(roomScreen).getNextStartedActivity());

        for (String nick : new String[]{"a", "b"}) {
            UserInfoViewModel user = new UserInfoViewModel();
            user.nick = nick;
            user.userStrId = nick;
            room.audiences.add(user);
        }
        ChatAudiencesActivity.start(roomScreen, room);
        Intent intent = shadowOf(roomScreen).getNextStartedActivity();
        assertEquals(ChatAudiencesActivity.class.getName(), roomScreen.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ChatAudiencesActivity page = Robolectric.buildActivity(ChatAudiencesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = page.findViewById(R.id.ry_audiences);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
