package com.taobao.taopai.business.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.media.MediaMetadataRetriever;

import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.nle.DefaultProject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The record screens' music and sticker, as they are written into the project's document. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDocumentHelperTest {

    @Test
    public void aMusicFileChosenFromAnOffsetPlaysFromThere() throws Exception {
        File music = File.createTempFile("music", ".mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        DefaultProject project = new DefaultProject(null);

        ProjectDocumentHelper.setMusicFile(project, music.getPath(), 1500, "m1");

        assertEquals(1500, ProjectDocumentHelper.getMusicRangeStartMillis(ProjectDocumentHelper.getMusicTrack(project)));
    }

    @Test
    public void aChosenStickerIsTheProjectsSticker() throws Exception {
        File sticker = File.createTempFile("sticker", ".zip");
        PasterItemBean paster = new PasterItemBean();
        paster.name = "hat";
        DefaultProject project = new DefaultProject(null);

        ProjectDocumentHelper.setStickerFile(project, paster, sticker);

        StickerTrack track = ProjectDocumentHelper.getStickerTrack(project);
        assertNotNull(track);
        assertEquals(sticker.getPath(), track.getPath());
    }
}
