package com.taobao.homeai.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.media.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class TestPopActivityTest {

    @Test
    public void aButtonShowsItsInAppNoticeOverThePage() {
        PopRouteRegistrar.register();
        TestPopActivity activity = Robolectric.buildActivity(TestPopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPopActivity.class)).setup().get();
        ActivityStack.getInstance().onActivityResumed(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        activity.findViewById(R.id.test_pop_notify_double).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the /pop link is taken by the pop route (no screen opens) and its notice is laid over the page
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(before + 1, decor.getChildCount());
        ArrayList<android.view.View> found = new ArrayList<>();
        decor.findViewsWithText(found, "今天别忘了签到！", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty() && found.get(0) instanceof TextView);
    }
}
