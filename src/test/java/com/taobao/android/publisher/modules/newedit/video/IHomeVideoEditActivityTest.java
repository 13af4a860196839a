package com.taobao.android.publisher.modules.newedit.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.media.PageUrls;

@RunWith(RobolectricTestRunner.class)
public class IHomeVideoEditActivityTest {

    private ActivityController<IHomeVideoEditActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The video editor's link opens it on the post's video: its four containers in place, back closes it. */
    @Test
    public void theLinkShowsTheEditorAndBackCloses() {
        UgcPost post = new UgcPost();
        UgcVideo video = new UgcVideo();
        video.localPath = "/sdcard/DCIM/clip.mp4";
        video.duration = 5000;
        post.setVideo(video);
        Bundle extras = new Bundle();
        extras.putParcelable(BaseActivity.INTENT_KEY_UGC_POST, post);
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(before).withExtras(extras).toUri(PageUrls.PAGE_VIDEO_EDIT_URL));
        Intent started = Shadows.shadowOf(before).getNextStartedActivity();

        controller = Robolectric.buildActivity(IHomeVideoEditActivity.class, started).setup().visible();
        IHomeVideoEditActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = screen.findViewById(R.id.fl_rootview);
        assertEquals(4, root.getChildCount());
        ViewGroup actionBar = (ViewGroup) root.getChildAt(1);
        assertEquals(1, actionBar.getChildCount());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
