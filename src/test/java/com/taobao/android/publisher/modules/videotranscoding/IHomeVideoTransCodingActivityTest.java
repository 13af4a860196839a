package com.taobao.android.publisher.modules.videotranscoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IHomeVideoTransCodingActivityTest {

    private static IHomeVideoTransCodingActivity open(String path, int width, int height) {
        Application app = RuntimeEnvironment.getApplication();
        UgcPost post = new UgcPost();
        UgcVideo video = new UgcVideo();
        video.localPath = path;
        video.localWidth = width;
        video.localHeight = height;
        video.duration = 5000;
        post.setVideo(video);
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", post);
        Nav.from(app).withExtras(extras).toUri("http://m.shop.example/ihome/flipped_video_transcoding.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeVideoTransCodingActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(IHomeVideoTransCodingActivity.class, intent).setup().get();
    }

    /** The pickers' transcoding link shows the video; a video small enough goes on with its first frame as cover. */
    @Test
    public void aSmallVideoGoesOnToThePostPageWithItsCover() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(clip.getPath()), 0, 1280, 1280,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        IHomeVideoTransCodingActivity activity = open(clip.getPath(), 640, 360);
        assertNotNull(activity.findViewById(R.id.sv_video_preview));
        assertFalse(((TextView) activity.findViewById(R.id.tv_trans_confirm)).getText().toString().isEmpty());

        final java.util.List<Intent> opened = new java.util.ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent next) {
                opened.add(new Intent(next));
                return true;
            }
        });
        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = opened.get(opened.size() - 1);
        assertEquals("http://m.market.example/ihome/flipped_video_postdescription.html", next.getDataString().split("\\?")[0]);
        UgcPost post = next.getExtras().getParcelable("ugc_post");
        assertTrue(new File(post.getVideo().localCoverPath).exists());
        assertTrue(activity.isFinishing());
    }

    /** A video whose first frame cannot be read keeps the page with its toast, and Next can be tapped again. */
    @Test
    public void aVideoWhoseFrameCannotBeReadKeepsThePage() throws Exception {
        File clip = File.createTempFile("broken", ".mp4");
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(clip.getPath()), new IllegalArgumentException());
        IHomeVideoTransCodingActivity activity = open(clip.getPath(), 640, 360);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("\u8f6c\u7801\u5931\u8d25\uff01", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(activity.getPresenter().transcoding);
    }

    /** A video over the import size is transcoded first; a transcode that fails keeps the page with its toast. */
    @Test
    public void aLargeVideoIsTranscodedAndAFailedTranscodeIsShown() throws Exception {
        File clip = File.createTempFile("big", ".mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        IHomeVideoTransCodingActivity activity = open(clip.getPath(), 3840, 2160);
        activity.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 500 && !"\u8f6c\u7801\u5931\u8d25\uff01".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("\u8f6c\u7801\u5931\u8d25\uff01", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(activity.getPresenter().transcoding);
    }
}
