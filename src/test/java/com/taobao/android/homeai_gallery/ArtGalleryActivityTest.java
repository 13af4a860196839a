package com.taobao.android.homeai_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtGalleryActivityTest {

    /** The gallery's link opens the screen with its fragment; the album request fails here, which shows the error view. */
    @Test
    public void theGalleryLinkShowsTheGalleryAndItsErrorWhenTheAlbumFailsToLoad() {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri("http://m.artapp.example/artgallery?activityId=42");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ArtGalleryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ArtGalleryActivity activity = Robolectric.buildActivity(ArtGalleryActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArtGalleryFragment fragment = activity.findFragment(ArtGalleryFragment.class);
        assertNotNull(fragment);
        assertNotNull(activity.findViewById(R.id.sky_wheel));
        assertNotNull(activity.findViewById(R.id.gallery_seekbar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());
    }
}
