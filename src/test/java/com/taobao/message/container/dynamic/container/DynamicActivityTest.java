package com.taobao.message.container.dynamic.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM container's screen, opened from its intent as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {
    @Test
    public void itShowsItsContainerWhichHearsTheBackPress() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), DynamicActivity.class.getName())
                .putExtra("datasourceType", "im_cc");
        assertEquals(DynamicActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();

        DynamicContainer container = (DynamicContainer) activity.getDynamicContainer();
        assertSame(container.getView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
