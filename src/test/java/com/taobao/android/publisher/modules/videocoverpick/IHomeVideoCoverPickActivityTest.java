package com.taobao.android.publisher.modules.videocoverpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
public class IHomeVideoCoverPickActivityTest {

    /**
     * The cover pick link lists a cover a second of the post's video; confirm saves the chosen
     * frame and uploads it, and the upload stand-in's refusal keeps the page with its toast.
     */
    @Test
    public void theCoverPickListsTheCoversAndAFailedUploadIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = File.createTempFile("clip", ".mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(clip.getPath()), 0, 640, 360,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        UgcPost post = new UgcPost();
        UgcVideo video = new UgcVideo();
        video.localPath = clip.getPath();
        video.localWidth = 640;
        video.localHeight = 360;
        post.setVideo(video);
        Bundle extras = new Bundle();
        extras.putParcelable("ugc_post", post);
        Nav.from(app).withExtras(extras).forResult(1).toUri("http://m.taobao.com/ihome/flipped_video_coverpick.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeVideoCoverPickActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        IHomeVideoCoverPickActivity activity = Robolectric.buildActivity(IHomeVideoCoverPickActivity.class, intent).setup().get();

        RecyclerView covers = activity.findViewById(R.id.rv_video_cover_list);
        assertEquals(3, covers.getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.sv_video_cover_display));

        activity.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("\u9009\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
