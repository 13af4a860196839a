package com.taobao.taopai.business.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taobao.taopai.business.template.mlt.MLTAnimationFilterElement;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTBlankElement;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTEntryElement;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.taopai.business.template.mlt.MLTTractorElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A template's MLT document as the template loader reads template.json: producers with their
 * range, a tractor's tracks, playlist entries that name a producer (even one listed later) and
 * blanks; only version 2 is read.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateLoaderTest {

    private static File templateDir(String json) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tpl" + System.nanoTime());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "template.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
        return dir;
    }

    @Test
    public void aVersion2DocumentResolvesItsTracksEntriesAndBlanks() throws Exception {
        File dir = templateDir("{\"version\":2,\"mlt\":["
                + "{\"type\":\"tractor\",\"uid\":\"main\",\"multitrack\":["
                + "{\"type\":\"playlist\",\"uid\":\"p\",\"list\":["
                + "{\"type\":\"entry\",\"producer\":\"clip\",\"in\":0.5,\"out\":2},"
                + "{\"type\":\"blank\",\"length\":2}]}]},"
                + "{\"type\":\"producer\",\"uid\":\"clip\",\"in\":1,\"out\":3.5,"
                + "\"property\":{\"resource\":\"a.mp4\",\"type\":\"video\"}}]}");

        MLTDocumentElement document = new TemplateLoader(dir).load();

        MLTBasicProducerElement clip = (MLTBasicProducerElement) document.mlt[1];
        assertEquals(2.5f, clip.getDuration(), 0f);
        assertEquals("a.mp4", clip.getResource());

        MLTTractorElement main = (MLTTractorElement) document.mlt[0];
        MLTPlaylistElement playlist = (MLTPlaylistElement) main.tracks[0];
        MLTEntryElement entry = (MLTEntryElement) playlist.list[0];
        assertSame(clip, entry.producer);
        assertEquals(0.5f, entry.inPoint, 0f);
        assertEquals(2f, entry.outPoint, 0f);
        assertEquals(2f, ((MLTBlankElement) playlist.list[1]).duration, 0f);
        assertEquals(dir.getAbsolutePath(), document.baseDir.getAbsolutePath());
    }

    @Test
    public void anAnimationFilterWithoutItsPropertyBlockIsReadOnNoTrack() throws Exception {
        File dir = templateDir("{\"version\":2,\"mlt\":[{\"type\":\"tractor\",\"uid\":\"main\",\"multitrack\":[],"
                + "\"filter\":[{\"type\":\"animation-filter\",\"in\":1,\"out\":2}]}]}");

        MLTDocumentElement document = new TemplateLoader(dir).load();

        MLTAnimationFilterElement filter = (MLTAnimationFilterElement) ((MLTTractorElement) document.mlt[0]).filter[0];
        assertEquals(-1, filter.getTrack());
        assertEquals(2f, filter.out, 0f);
    }

    @Test
    public void otherVersionsAndUnknownProducersAreRefused() throws Exception {
        try {
            new TemplateLoader(templateDir("{\"version\":1,\"mlt\":[]}")).load();
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("unsupported version"));
        }
        try {
            new TemplateLoader(templateDir("{\"version\":2,\"mlt\":[{\"type\":\"entry\",\"producer\":\"none\"}]}")).load();
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("unresolved producer"));
        }
    }
}
