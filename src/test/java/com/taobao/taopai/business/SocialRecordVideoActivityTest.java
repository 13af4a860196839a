package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.PageUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The oldest social recording screen, opened from the link PageUrls names it by.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the render engine's loaders are process-wide
@Config(instrumentedPackages = "com.taobao.taopai.business.SocialRecordVideoActivityTest")
public class SocialRecordVideoActivityTest {

    private ActivityController<SocialRecordVideoActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void itsLinkOpensTheScreenWithItsControls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PageUrls.socialRecordV1Url + "?biz_scene=social&media_type=video"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(SocialRecordVideoActivity.class.getName(), info.activityInfo.name);

        screen = Robolectric.buildActivity(SocialRecordVideoActivity.class,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SocialRecordVideoActivity activity = screen.get();
        assertTrue(activity.findViewById(R.id.btn_record).isShown());
        assertTrue(activity.findViewById(R.id.taopai_recorder_video_topfunction_layout).isShown());
        // no template ids: the follow-recording entry is hidden, and with no clip there is nothing to confirm
        assertEquals(View.GONE, activity.findViewById(R.id.taopai_social_follow_recorder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.taopai_record_video_ok_img).getVisibility());
    }
}
