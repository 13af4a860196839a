package com.taobao.homeai.liquid_ext.core.layer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void aDrawerLinkOpensTheLayerWithItsTitleAndAFailedFirstPageShowsTheErrorView() {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri("ihome://m.ihome.com/drawer?msCode=2019051404&pageName=home&title=Similar%20rooms&postId=42");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("Similar rooms", title.getText().toString());
        // the layer's page is its ContainerFragment, shown in the screen's container
        ContainerFragment page = null;
        for (android.support.v4.app.Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ContainerFragment) {
                page = (ContainerFragment) shown;
            }
        }
        assertTrue(page != null && page.isAdded());

        // the gateway answers no page here, so the layer shows its network error in place of the list
        ViewGroup error = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.pull_to_refresh).getVisibility());
    }
}
