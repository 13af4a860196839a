package com.taobao.taopai.business.project;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;

import com.taobao.tixel.nle.DefaultProject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The recorder's music clip (a template's audio with its start time), as written into the project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTrackUtilsTest {

    @Test
    public void anAudioClipStartsAtItsStartTimeGivenInMilliseconds() throws Exception {
        File music = File.createTempFile("music", ".mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        DefaultProject project = new DefaultProject(null);

        ProjectTrackUtils.setAudioClip(project, music.getPath(), 2000L, "m1");

        assertEquals(2000, ProjectTrackUtils.getAudioRangeStartMs(ProjectTrackUtils.getMusicTrack(project)));
    }
}
