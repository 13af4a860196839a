package com.taobao.android.cmykit.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextDetailActivityTest {

    @Test
    public void theLauncherOpensTheTextPostInItsTemplateAndATapClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TextDetailLauncher.launch(app, "1001_light_comma", "Morning light on the shelf", 300);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TextDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        TextDetailActivity activity = Robolectric.buildActivity(TextDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.content);
        assertEquals("Morning light on the shelf", content.getText().toString());
        assertEquals(Color.parseColor("#4A4A4A"), content.getCurrentTextColor());

        assertFalse(activity.isFinishing());
        content.performClick();
        assertTrue(activity.isFinishing());
    }
}
