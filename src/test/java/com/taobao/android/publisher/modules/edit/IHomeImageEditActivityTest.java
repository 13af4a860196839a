package com.taobao.android.publisher.modules.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IHomeImageEditActivityTest {

    private static UgcPic pic(String path) {
        UgcPic pic = new UgcPic();
        pic.setOriginPath(path);
        pic.setWidth(300);
        pic.setHeight(400);
        return pic;
    }

    /** Opens the editor as the photo picker does (its flipped_photoedit link, the post in the extras). */
    private static IHomeImageEditActivity open(UgcPic... pics) {
        UgcPost post = new UgcPost();
        ArrayList<UgcPic> list = new ArrayList<>();
        for (UgcPic pic : pics) {
            list.add(pic);
        }
        post.setPicList(list);
        Bundle extras = new Bundle();
        extras.putParcelable(BaseActivity.INTENT_KEY_UGC_POST, post);
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(picker).withExtras(extras).forResult(181).toUri("http://m.taobao.com/ihome/flipped_photoedit.html"));
        Intent started = Shadows.shadowOf(picker).getNextStartedActivity();
        IHomeImageEditActivity screen = Robolectric.buildActivity(IHomeImageEditActivity.class, started).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The picker's link opens the editor on the post's pictures (the page count in the bar); back hands the
     *  pictures back and closes. */
    @Test
    public void theLinkShowsThePicturesAndBackHandsThemBack() {
        IHomeImageEditActivity screen = open(pic("/sdcard/a.jpg"), pic("/sdcard/b.jpg"));

        ViewPager pager = screen.findViewById(R.id.fun_photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        screen.onBackPressed();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<UgcPic> back = shadow.getResultIntent().getParcelableArrayListExtra("key_selected_pic");
        assertEquals(2, back.size());
        assertTrue(screen.isFinishing());
    }
}
