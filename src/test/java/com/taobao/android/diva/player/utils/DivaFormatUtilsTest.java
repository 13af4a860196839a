package com.taobao.android.diva.player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.media.FrameIndex;

@RunWith(RobolectricTestRunner.class)
public class DivaFormatUtilsTest {

    /** An index file whose header counts more frames than it holds loads only the stored entries. */
    @Test
    public void aTruncatedIndexLoadsOnlyItsStoredEntries() throws Exception {
        FrameIndex saved = new FrameIndex();
        saved.addEntry(0, 40);
        saved.setFrameCount(3);
        File file = File.createTempFile("diva", ".idx");
        DivaFormatUtils.saveDivaFormat(file.getAbsolutePath(), saved);

        FrameIndex loaded = DivaFormatUtils.loadDivaFormat(file.getAbsolutePath());

        assertEquals(1, loaded.getEntryCount());
        assertEquals(40, loaded.getEntry(0).duration);
    }
}
