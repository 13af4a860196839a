package com.taobao.android.publisher.modules.pick.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IHomeImagePickActivityTest {

    @Test
    public void thePickLinkOpensThePickerWithItsBottomBar() {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri("https://m.shop.example/home/flipped_pick.html?pickBizType=2&maxPickCount=9&showCamera=true");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeImagePickActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        IHomeImagePickActivity activity = Robolectric.buildActivity(IHomeImagePickActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.tv_pick_confirm));
        assertNotNull(activity.findViewById(R.id.tabLayout));
    }

    @Test
    public void aPickLinkWhoseBizTypeIsNotANumberStillOpensThePicker() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/home/flipped_pick.html?pickBizType=abc&maxPickCount=9"));
        ActivityController<IHomeImagePickActivity> controller = Robolectric.buildActivity(IHomeImagePickActivity.class, intent);
        // the pick config is kept for the whole flow; this link starts a new one
        controller.get().resetPickConfig();
        IHomeImagePickActivity activity = controller.setup().get();
        assertNotNull(activity.findViewById(R.id.tv_pick_confirm));
    }
}
