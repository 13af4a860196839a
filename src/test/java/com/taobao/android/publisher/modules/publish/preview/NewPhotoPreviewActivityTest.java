package com.taobao.android.publisher.modules.publish.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.label.LabelContainer;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterViewPager;

import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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

    /** Each page shows its picture's goods labels (the label plug-in); after a delete the page left shows the other picture's. */
    @Test
    public void thePagesShowTheirPicturesLabelsAlsoAfterADelete() {
        Intent intent = openedBy(PageUrls.PAGE_NEW_PHOTO_PREVIEW_URL, 2);
        UgcPost post = intent.getParcelableExtra(BaseActivity.INTENT_KEY_UGC_POST);
        post.getPicList().get(0).setEditInfo("{\"labels\":[{\"label\":{\"displayName\":\"sofa\",\"posX\":0.5,\"posY\":0.5}}]}");
        post.getPicList().get(1).setEditInfo("{\"labels\":[{\"label\":{\"displayName\":\"lamp\",\"posX\":0.2,\"posY\":0.3}}]}");
        controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().visible();
        ImagePreviewActivity screen = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = screen.findViewById(R.id.fl_rootview);
        FilterViewPager pager = find(root, FilterViewPager.class);
        assertEquals("[sofa, lamp]", labelsOf(pager, new ArrayList<String>()).toString());

        ((ViewGroup) root.getChildAt(1)).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[lamp]", labelsOf(pager, new ArrayList<String>()).toString());
    }

    private static List<String> labelsOf(View view, List<String> found) {
        if (view instanceof LabelContainer) {
            for (int i = 0; i < ((LabelContainer) view).getMarkList().size(); i++) {
                found.add(((LabelContainer) view).getMarkList().get(i).content);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labelsOf(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
