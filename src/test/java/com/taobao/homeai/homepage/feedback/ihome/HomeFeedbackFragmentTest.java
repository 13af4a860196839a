package com.taobao.homeai.homepage.feedback.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The user portrait page of a signed-in user with no server to answer: its fragment ends in the network error view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeFeedbackActivityTest.SignedIn.class)
public class HomeFeedbackFragmentTest {

    @Test
    public void aFailedPortraitShowsTheNetworkErrorView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFeedbackActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/userPortrait?source=feed"));
        HomeFeedbackActivity page = Robolectric.buildActivity(HomeFeedbackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HomeFeedbackFragment portrait = page.findFragment(HomeFeedbackFragment.class);
        assertNotNull(portrait);
        ViewGroup error = portrait.getView().findViewById(R.id.network_error);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, error.getChildCount());
        page.finish();
    }
}
