package com.taobao.android.publisher.modules.videopreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class IHomeVideoPreviewActivityTest {

    private static IHomeVideoPreviewActivity open(String localPath) {
        Application app = RuntimeEnvironment.getApplication();
        UgcPost post = new UgcPost();
        UgcVideo video = new UgcVideo();
        video.localPath = localPath;
        post.setVideo(video);
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", post);
        Nav.from(app).withExtras(extras).toUri("http://m.app.example/ihome/flipped_video_preview.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeVideoPreviewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(IHomeVideoPreviewActivity.class, intent).setup().get();
    }

    /** The video post's preview link plays the post's video; delete hands an OK result back. */
    @Test
    public void thePreviewLinkPlaysThePostVideoAndDeleteReturnsOk() throws IOException {
        File file = File.createTempFile("clip", ".mp4");
        IHomeVideoPreviewActivity activity = open(file.getAbsolutePath());

        ViewGroup container = activity.findViewById(R.id.fl_videoview_container);
        assertTrue(container.getChildAt(0) instanceof VideoView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pickcover).getVisibility());

        activity.findViewById(R.id.btn_delete).performClick();
        // the confirm dialog's right button
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.util.ArrayList<View> confirm = new java.util.ArrayList<>();
        dialog.findViewsWithText(confirm, "\u786e\u5b9a", View.FIND_VIEWS_WITH_TEXT);
        for (View button : confirm) {
            if (button instanceof android.widget.Button) {
                button.performClick();
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A video whose local file is gone can't have its cover picked or be deleted. */
    @Test
    public void aMissingLocalFileHidesCoverPickAndDelete() {
        IHomeVideoPreviewActivity activity = open("/sdcard/gone.mp4");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_pickcover).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
    }
}
