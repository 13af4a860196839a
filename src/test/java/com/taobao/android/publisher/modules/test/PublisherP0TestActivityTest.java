package com.taobao.android.publisher.modules.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.taobao.android.publisher.modules.entry.UGCPublishEntryActivity;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PublisherP0TestActivityTest {

    /** The test screen lists its nine cases as buttons; the first, the main publish flow, opens the publish entry panel. */
    @Test
    public void theFirstCaseOpensThePublishEntry() {
        PublisherP0TestActivity screen = Robolectric.buildActivity(PublisherP0TestActivity.class).setup().get();
        RecyclerView cases = screen.findViewById(R.id.rv_testcase);
        assertEquals(9, cases.getAdapter().getItemCount());

        Button first = (Button) cases.getChildAt(0);
        assertEquals("主发布流程", first.getText().toString());
        first.performClick();

        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UGCPublishEntryActivity.class.getName(), screen.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}
