package com.taobao.homeai.totalk.modules.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomListActivityTest {

    /** The room list shows its title and the rooms' feed (no server here: its error view); outside debug the create entry is hidden. */
    @Test
    public void thePageShowsTheRoomFeed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomListActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/roomList?from=test"));
        ChatRoomListActivity page = Robolectric.buildActivity(ChatRoomListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup bar = page.findViewById(R.id.actionbar_container);
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertEquals("直播广场", title.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.creat_btn).getVisibility());
        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);
        assertNotNull(feed);
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
    }
}
