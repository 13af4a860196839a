package com.taobao.android.publisher.modules.camera.marvel;

import static org.junit.Assert.assertEquals;

import android.util.Size;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TimelineJsonParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String write(String json) throws Exception {
        File file = dir.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** A timeline without material library extras still takes each track's resource path from its source. */
    @Test
    public void tracksGetTheirSourcePathWithoutMaterialExtras() throws Exception {
        String path = write("{\"tracks\":[{\"id\":\"t1\",\"type\":\"sticker\",\"clips\":[{\"id\":\"c1\",\"resId\":\"r1\","
                + "\"startTimeUs\":0,\"stopTimeUs\":1000000}]}],\"sources\":{\"extras\":[{\"id\":\"r1\",\"path\":\"a.png\"}]}}");
        assertEquals("a.png", TimelineJsonParser.parseTracks(path).get(0).resPath);
    }

    /** A canvas config that lacks the height gives the default size. */
    @Test
    public void canvasWithoutHeightGivesTheDefaultSize() throws Exception {
        Size size = TimelineJsonParser.parseCanvasSize(write("{\"config\":{\"i64Map\":{\"width\":720}}}"));
        assertEquals(new Size(720, 960), size);
    }
}
