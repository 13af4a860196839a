package com.taobao.taopai.business.bizrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestControllerActivityTest {

    @Test
    public void opensFromItsIntentAndTakesNewIntentsAndResults() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(context, TestControllerActivity.class.getName());
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));

        ActivityController<TestControllerActivity> controller =
                Robolectric.buildActivity(TestControllerActivity.class, intent).setup();
        TestControllerActivity activity = controller.get();
        controller.newIntent(new Intent(intent).putExtra("step", 2));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(false, activity.isFinishing());
    }
}
