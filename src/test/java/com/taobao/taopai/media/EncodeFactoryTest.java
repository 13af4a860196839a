package com.taobao.taopai.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The export's encoder settings, as EncodeFactory hands them to the codec for each mode. */
@RunWith(RobolectricTestRunner.class)
public class EncodeFactoryTest {

    private static MediaFormat audio(int sampleRate, int channels) {
        return MediaFormat.createAudioFormat("audio/raw", sampleRate, channels);
    }

    @Test
    public void exportedAudioIsAacAtTheBitrateSetAndKeepsTheInputsRateAndChannels() throws Exception {
        EncodeFactory factory = new EncodeFactory(EncodeFactory.MODE_EXPORT, 0);
        factory.setAudioBitrate(96000);
        EncoderSession session = (EncoderSession) factory.create(audio(44100, 2));
        MediaFormat format = session.getFormat();
        assertEquals("audio/mp4a-latm", format.getString(MediaFormat.KEY_MIME));
        assertEquals(44100, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(2, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        assertEquals(96000, format.getInteger(MediaFormat.KEY_BIT_RATE));
        session.getCodec().release();
    }

    @Test
    public void exportedAudioWithoutRateOrChannelsIs48kMonoAtTheDefaultBitrate() throws Exception {
        EncoderSession session = (EncoderSession) new EncodeFactory(EncodeFactory.MODE_EXPORT, 0)
                .create(audio(0, 0));
        MediaFormat format = session.getFormat();
        assertEquals(48000, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(1, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        assertEquals(EncodeFactory.DEFAULT_EXPORT_AUDIO_BITRATE, format.getInteger(MediaFormat.KEY_BIT_RATE));
        session.getCodec().release();
    }

    @Test
    public void recordedAudioIgnoresTheBitrateSetAndCapsItsInputBuffers() throws Exception {
        EncodeFactory factory = new EncodeFactory(EncodeFactory.MODE_RECORD, 0);
        factory.setAudioBitrate(64000);
        EncoderSession session = (EncoderSession) factory.create(audio(16000, 1));
        MediaFormat format = session.getFormat();
        assertEquals(EncodeFactory.DEFAULT_EXPORT_AUDIO_BITRATE, format.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(5120, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        assertEquals(16000, format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        session.getCodec().release();
    }

    @Test
    public void aFormatThatIsNeitherVideoNorAudioIsRefused() {
        MediaFormat text = new MediaFormat();
        text.setString(MediaFormat.KEY_MIME, "text/plain");
        assertThrows(IllegalArgumentException.class,
                () -> new EncodeFactory(EncodeFactory.MODE_EXPORT, 0).create(text));
    }
    @Test
    public void recordedVideoGoesToTheHardwareEncoderWithABitrateByPixelCount() throws Exception {
        // the device's AVC encoder in the codec list (Robolectric names a codec made by type after the type)
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("video/avc")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .build())
                .build());
        MediaFormat input = MediaFormat.createVideoFormat("video/raw", 1280, 720);
        EncoderSession session = (EncoderSession) new EncodeFactory(EncodeFactory.MODE_RECORD, 0).create(input);
        MediaFormat format = session.getFormat();
        assertEquals("video/avc", format.getString(MediaFormat.KEY_MIME));
        // 17.36 bits a pixel, truncated
        assertEquals((int) (EncodeFactory.DEFAULT_RECORD_MEDIA_CODEC_BITRATE_PER_PIXEL * 1280 * 720),
                format.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(30, format.getInteger(MediaFormat.KEY_FRAME_RATE));
        // a 3-frame GOP at 30 fps rounds to 0 s and is raised to 1
        assertEquals(1, format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL));
        session.getCodec().release();
    }
}
