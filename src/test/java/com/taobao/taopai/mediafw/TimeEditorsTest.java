package com.taobao.taopai.mediafw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodec;

import com.taobao.taopai.mediafw.impl.ClockSource;
import com.taobao.taopai.mediafw.impl.TimeRangeTrimmer;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.taopai.mediafw.impl.TimeWindow;
import com.taobao.tixel.dom.nle.impl.DefaultAudioTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTimeRangeTimeEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time editors the players and the transcoder ask about each sample: keep it, drop it, seek
 * back or end the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeEditorsTest {

    @Test
    public void musicCutToARangeIsPlayedRoundAndRoundWithinIt() {
        DefaultAudioTrack music = new DefaultAudioTrack();
        assertNull(AudioNodes.createAudioNode(music));

        DefaultTimeRangeTimeEdit range = new DefaultTimeRangeTimeEdit();
        range.setRangeStart(1f);
        range.setRangeEnd(3f);
        music.setTimeEdit(range);
        TimeSource player = AudioNodes.createAudioNode(music);

        assertEquals(1_000_000L, player.getPresentationTime());
        assertEquals(ClockSource.SAMPLE_ACTION_DROP, player.decide(500_000L, 0));
        assertEquals(ClockSource.SAMPLE_ACTION_NORMAL, player.decide(2_000_000L, 0));
        assertEquals(2_000_000L, player.normalize(2_000_000L));
        assertEquals(ClockSource.SAMPLE_ACTION_SEEK, player.decide(3_000_000L, 0));
        // a position past the range's end plays from within it again
        assertEquals(1_500_000L, player.convertTime(2_500_000L));
        assertEquals(ClockSource.SAMPLE_ACTION_SEEK, player.indexOfTime(3_000_000L));
    }

    @Test
    public void theTranscodersTrimKeepsItsWindowFromZeroAndEndsAfterIt() {
        TimeWindow window = new TimeWindow(1_000_000L, 2_000_000L);
        assertEquals(ClockSource.SAMPLE_ACTION_DROP, window.decide(999_999L, 0));
        assertEquals(ClockSource.SAMPLE_ACTION_NORMAL, window.decide(1_000_000L, 0));
        assertEquals(500_000L, window.normalize(1_500_000L));
        assertEquals(ClockSource.SAMPLE_ACTION_EOS, window.decide(2_000_000L, 0));
    }

    @Test
    public void theExtractorsTrimEndsOnlyAtAKeyFrameAfterItsEndAndStaysEnded() {
        TimeRangeTrimmer trimmer = new TimeRangeTrimmer(1_000_000L, 2_000_000L);
        assertEquals(1_000_000L, trimmer.getPresentationTime());
        assertEquals(ClockSource.SAMPLE_ACTION_NORMAL, trimmer.decide(2_500_000L, 0));
        assertEquals(ClockSource.SAMPLE_ACTION_EOS,
                trimmer.decide(2_600_000L, MediaCodec.BUFFER_FLAG_KEY_FRAME));
        assertEquals(ClockSource.SAMPLE_ACTION_EOS, trimmer.decide(1_500_000L, 0));
        assertEquals(500_000L, trimmer.normalize(1_500_000L));
    }
}
