package com.taobao.android.ultron.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UltronSwitchActivityTest {

    @Test
    public void routesItsLinkToThePageThatServesItAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UltronSwitchActivity.class)
                .setData(Uri.parse("ihome://m.shop.example/textDetail?id=1"));
        UltronSwitchActivity activity = Robolectric.buildActivity(UltronSwitchActivity.class, intent).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.android.cmykit.biz.TextDetailActivity",
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("ihome://m.shop.example/textDetail?id=1", next.getDataString());
        assertTrue(activity.isFinishing());
    }
}
