package com.taobao.taopai.business.image.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.android.pissarro.permission.PermissionActivity;
import com.taobao.android.pissarro.permission.PermissionRequest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.fragment.ImageGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture gallery, opened from its link as the degrade recording screen opens it: with the
 * storage permission it shows its grid (no pictures on this device: the empty tip); refused, it
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): a test class run before it in a shared one left static state behind
@Config(instrumentedPackages = {"com.taobao.taopai.business.image.album"})
public class ImageGalleryActivityTest {

    private static Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/image_gallery.html?biz_scene=tbonion"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ImageGalleryActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void withTheStoragePermissionTheGridShowsTheEmptyTip() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(ImageGalleryActivity.class, link()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.album_container));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image_textview).getVisibility());
        // the config shows the border (no setting turns it off), so the grid is the gallery
        // fragment with its bottom bar
        boolean shown = false;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof ImageGalleryFragment && fragment.isAdded();
        }
        assertTrue(shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ensure_t).getVisibility());
    }

    @Test
    public void aRefusedPermissionClosesTheGallery() {
        Activity activity = Robolectric.buildActivity(ImageGalleryActivity.class, link()).setup().get();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionRequest.onRequestResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
