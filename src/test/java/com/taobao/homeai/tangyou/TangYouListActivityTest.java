package com.taobao.homeai.tangyou;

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
public class TangYouListActivityTest {

    /** The page titles itself from its link's title and shows the user feed (no server here: its error view). */
    @Test
    public void thePageShowsItsTitleAndTheFeed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TangYouListActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/tangYouList?title=Neighbours&groupId=7"));
        TangYouListActivity page = Robolectric.buildActivity(TangYouListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup bar = page.findViewById(R.id.actionbar_container);
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertEquals("Neighbours", title.getText().toString());
        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);
        assertNotNull(feed);
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
    }
}
