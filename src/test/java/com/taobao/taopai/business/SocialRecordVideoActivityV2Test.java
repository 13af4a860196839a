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
import android.view.KeyEvent;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.unipublish.UniPublishActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older social recording screen, reached as the program reaches it: the unified publish
 * page's media entry opens socialrecord.html.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the render engine's loaders are process-wide
@Config(instrumentedPackages = "com.taobao.taopai.business.SocialRecordVideoActivityV2Test")
public class SocialRecordVideoActivityV2Test {

    private ActivityController<UniPublishActivity> publish;
    private ActivityController<SocialRecordVideoActivityV2> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (publish != null) {
            publish.pause().stop().destroy();
        }
    }

    @Test
    public void thePublishPagesMediaEntryOpensTheRecordingScreenWithItsControls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publish = Robolectric.buildActivity(UniPublishActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/onionpublish.html?biz_scene=unipublish_test"))).setup();
        publish.get().openPublishPage();
        Intent opened = shadowOf(publish.get()).getNextStartedActivity();
        assertEquals("/taopai/socialrecord.html", opened.getData().getPath());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(opened.getAction(), opened.getData()), 0);
        assertNotNull(info);
        assertEquals(SocialRecordVideoActivityV2.class.getName(), info.activityInfo.name);

        screen = Robolectric.buildActivity(SocialRecordVideoActivityV2.class,
                new Intent(opened).setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivityV2.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SocialRecordVideoActivityV2 activity = screen.get();
        assertTrue(activity.findViewById(R.id.btn_record).isShown());
        assertTrue(activity.findViewById(R.id.taopai_recorder_video_topfunction_layout).isShown());
        assertTrue(activity.findViewById(R.id.taopai_social_modle_layout).isShown());
        // no clip yet: nothing to confirm
        assertEquals(View.GONE, activity.findViewById(R.id.taopai_record_video_ok_img).getVisibility());

        // back asks before it quits
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            asked |= f instanceof AlertDialogFragment;
        }
        assertTrue(asked);
        assertTrue(!activity.isFinishing());
    }
}
