package com.taobao.android.publisher.modules.publish.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taobao.android.nav.Nav;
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
}
