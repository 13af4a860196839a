package com.taobao.homeai.topic.ui.awardresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AwardResultActivityTest {

    /** The page shows the award feed over the page (no server here: its error view) and the close button closes it. */
    @Test
    public void thePageShowsTheAwardFeedAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardResultActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?topicId=42"));
        AwardResultActivity page = Robolectric.buildActivity(AwardResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);
        assertNotNull(feed);
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.close_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
