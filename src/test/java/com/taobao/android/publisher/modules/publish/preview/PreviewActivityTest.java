package com.taobao.android.publisher.modules.publish.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taobao.android.label.LabelContainer;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.modules.publish.ui.ImagePreviewAdapter;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /** The record page's preview link shows the photo just taken; "use photo" hands back a copy of it. */
    @Test
    public void theTakenPhotoIsPreviewedAndUsingItReturnsACopy() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("shot", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        Bundle extras = new Bundle();
        extras.putString(PreviewActivity.IMAGE_PATH, photo.getAbsolutePath());
        Nav.from(app).withExtras(extras).forResult(260).toUri("http://m.taobao.com/ihome/flipped_photopreview.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PreviewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_retake).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_take_done).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.preview_del).getVisibility());

        activity.findViewById(R.id.preview_take_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String copy = shadowOf(activity).getResultIntent().getStringExtra("mTakePhotoPath");
        assertNotEquals(photo.getAbsolutePath(), copy);
        assertArrayEquals(bytes, Files.readAllBytes(new File(copy).toPath()));
        assertTrue(activity.isFinishing());
    }

    /** Deleting the first of the picked pictures moves an untagged one onto the tagged one's page, which then shows no labels. */
    @Test
    public void aPageShowsNoLabelsOfTheDeletedPicturesNeighbour() {
        TagModel tag = new TagModel();
        tag.displayName = "sofa";
        ArrayList<UgcPic> pics = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pics.add(new UgcPic());
        }
        ArrayList<TagModel> tags = new ArrayList<>();
        tags.add(tag);
        pics.get(1).setTagList(tags);
        GroupSelectPresenter.setPicList(pics);
        try {
            PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, new Intent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ImagePreviewAdapter adapter = (ImagePreviewAdapter) ((ViewPager) activity.findViewById(R.id.fun_photo_pager)).getAdapter();
            LabelContainer second = (LabelContainer) adapter.views.get(1).findViewById(R.id.label_container);
            assertFalse(second.getMarkList().isEmpty());

            activity.findViewById(R.id.preview_del).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(second.getMarkList().isEmpty());
        } finally {
            GroupSelectPresenter.setPicList(null);
        }
    }
}
