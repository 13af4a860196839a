package com.taobao.android.publisher.modules.publish.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.publisher.modules.newedit.base.filter.FilterViewPager;

import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.media.PageUrls;

import static com.taobao.android.publisher.modules.newedit.image.NewImageEditActivityTest.find;
import static com.taobao.android.publisher.modules.newedit.image.NewImageEditActivityTest.openedBy;

@RunWith(RobolectricTestRunner.class)
public class NewPhotoPreviewActivityTest {

    private ActivityController<ImagePreviewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The photo post's preview link opens the preview on the post's pictures, the bar counting them. */
    @Test
    public void theLinkShowsThePicturesInTheBar() {
        controller = Robolectric.buildActivity(ImagePreviewActivity.class,
                openedBy(PageUrls.PAGE_NEW_PHOTO_PREVIEW_URL, 2)).setup().visible();
        ImagePreviewActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroup root = screen.findViewById(R.id.fl_rootview);
        assertEquals(2, find(root, FilterViewPager.class).getAdapter().getCount());
        ViewGroup actionBar = (ViewGroup) root.getChildAt(1);
        assertEquals(4, actionBar.getChildCount());
        assertEquals("1/2", ((TextView) actionBar.getChildAt(1)).getText().toString());
    }

    /** Delete takes the picture out of the post and the pages; deleting the last one closes the preview. */
    @Test
    public void deleteTakesThePictureOutAndTheLastOneCloses() {
        controller = Robolectric.buildActivity(ImagePreviewActivity.class,
                openedBy(PageUrls.PAGE_NEW_PHOTO_PREVIEW_URL, 2)).setup().visible();
        ImagePreviewActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = screen.findViewById(R.id.fl_rootview);
        ViewGroup actionBar = (ViewGroup) root.getChildAt(1);

        actionBar.getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.getUgcPost().getPicList().size());
        assertEquals(1, find(root, FilterViewPager.class).getAdapter().getCount());
        assertEquals("1/1", ((TextView) actionBar.getChildAt(1)).getText().toString());
        assertFalse(screen.isFinishing());

        actionBar.getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
    }
}
