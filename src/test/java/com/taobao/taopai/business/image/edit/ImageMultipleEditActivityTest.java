package com.taobao.taopai.business.image.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.fragment.PasterLoadConsumer;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.ImageConfigManager;

/**
 * The picture editor for several pictures, opened from its link (the workflow's imageEditOld page)
 * with the pictures in the link's elements.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMultipleEditActivityTest {

    @After
    public void resetConfig() {
        ImageConfigManager.getInstance().setConfig(null);
    }

    private static Intent link(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/imageedit.html" + query));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ImageMultipleEditActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void theLinkShowsEachPictureOfItsElementsAsAPage() {
        String elements = "[{\"fileUrl\":\"/sdcard/DCIM/a.jpg\"},{\"cdnUrl\":\"http://img.example/b.jpg\"}]";
        Activity activity = Robolectric.buildActivity(ImageMultipleEditActivity.class,
                link("?biz_scene=social&elements=" + Uri.encode(elements))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.ensure));
        assertNotNull(activity.findViewById(R.id.bottom_container));
        // the image export session finds the edit session and its components through the screen
        ImageMultipleEditActivity editor = (ImageMultipleEditActivity) activity;
        assertNotNull(editor.locate(null, Session.class));
        assertNotNull(editor.locate(null, SessionComponents.class));
    }

    @Test
    public void aPictureWhoseDraftIsNoLongerStoredClosesTheEditorWithAToast() {
        String elements = "[{\"fileUrl\":\"/sdcard/DCIM/a.jpg\",\"draftId\":\"gone\"}]";
        Activity activity = Robolectric.buildActivity(ImageMultipleEditActivity.class,
                link("?biz_scene=social&elements=" + Uri.encode(elements))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.taopai_restore_draft_error_message), ShadowToast.getTextOfLatestToast());
    }

    /** A chosen paster's bitmap, once loaded, stands as a sticker on the current page, tagged with the paster. */
    @Test
    public void aLoadedPasterIsAddedAsAStickerOfTheCurrentPage() {
        String elements = "[{\"fileUrl\":\"/sdcard/DCIM/a.jpg\"}]";
        org.robolectric.android.controller.ActivityController<ImageMultipleEditActivity> controller =
                Robolectric.buildActivity(ImageMultipleEditActivity.class,
                        link("?biz_scene=social&elements=" + Uri.encode(elements))).setup();
        try {
            FragmentActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ImageMultipleEditFragment fragment = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ImageMultipleEditFragment) fragment = (ImageMultipleEditFragment) f;
            }
            Paster paster = new Paster();
            new PasterLoadConsumer(fragment, paster).accept(new BitmapDrawable(activity.getResources(),
                    Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
            View sticker = findTagged(activity.getWindow().getDecorView(), paster);
            assertTrue(sticker instanceof SinglePointTouchView);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static View findTagged(View view, Object tag) {
        if (view.getTag() == tag) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aLinkWithoutPicturesClosesTheEditor() {
        Activity activity = Robolectric.buildActivity(ImageMultipleEditActivity.class,
                link("?biz_scene=social")).setup().get();
        assertTrue(activity.isFinishing());
    }
}
