package com.taobao.taopai.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.taobao.tixel.android.media.MediaSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The timeline's thumbnails: a frame range read through the video thumbnail loader. */
@RunWith(RobolectricTestRunner.class)
public class VideoFrameExtractorTest {

    private static final String PATH = "/sdcard/clip.mp4";

    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static List<Object[]> extract(long start, long end, int count) throws InterruptedException {
        final List<Object[]> frames = new ArrayList<>();
        VideoFrameExtractor extractor = new VideoFrameExtractor();
        extractor.setSource(Single.just(new MediaSource(PATH)));
        extractor.seek(100);
        extractor.decodeRange(start, end, count);
        extractor.setFrameListener((source, index, bitmap) -> frames.add(new Object[]{index, bitmap}));
        extractor.subscribe();
        for (int i = 0; i < 300 && frames.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return frames;
    }

    @Test
    public void aRangeGivesItsFramesEvenlySpacedInOrderAndScaledToTheSize() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < colors.length; i++) {
            ShadowMediaMetadataRetriever.addFrame(PATH, i * 250_000L, frame(colors[i]));
        }

        List<Object[]> frames = extract(0, 1_000_000, 4);

        assertEquals(4, frames.size());
        for (int i = 0; i < colors.length; i++) {
            assertEquals(i, frames.get(i)[0]);
            Bitmap bitmap = (Bitmap) frames.get(i)[1];
            assertEquals(colors[i], bitmap.getPixel(10, 10));
            assertEquals(100, bitmap.getWidth());
            assertEquals(50, bitmap.getHeight());
        }
    }

    @Test
    public void aFrameThatCannotBeReadComesAsNullAndTheRestGoOn() throws Exception {
        ShadowMediaMetadataRetriever.addFrame(PATH, 0L, frame(Color.RED));
        ShadowMediaMetadataRetriever.addFrame(PATH, 1_000_000L, frame(Color.BLUE));

        List<Object[]> frames = extract(0, 2_000_000, 2);

        assertEquals(2, frames.size());
        assertEquals(Color.RED, ((Bitmap) frames.get(0)[1]).getPixel(1, 1));
        assertEquals(Color.BLUE, ((Bitmap) frames.get(1)[1]).getPixel(1, 1));
        assertNull(extract(500_000, 1_500_000, 1).get(0)[1]);
    }
}
