package com.taobao.taopai.business.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleExchange;
import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

/** The video export, as the editor runs it and the user cancels it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultCompositionExporterTest {

    @Test
    public void anExportCancelledBeforeItsSnapshotIsReadyEndsAsCancelled() {
        final List<Integer> ends = new ArrayList<>();
        TrackingListener2 tracking = new TrackingListener2() {
            @Override
            public void setSize(int width, int height) {
            }

            @Override
            public void logError(String output, int kind, Throwable error) {
                ends.add(kind);
            }

            @Override
            public EncoderCallbacks getSession() {
                return null;
            }

            @Override
            public void flush() {
            }
        };
        // the snapshot of the project's clips is still being made
        DefaultProject project = new DefaultProject(null) {
            @Override
            public Single<VideoTrack> getSnapshotVideoTrack() {
                return Single.never();
            }
        };
        DefaultCompositionExporter exporter = new DefaultCompositionExporter(null, project, null, tracking, null, 0);
        exporter.setOutputFile(new File("/sdcard/export.mp4"));

        exporter.start();
        exporter.cancel();
        assertEquals(Arrays.asList(-4), ends);
    }

    @Test
    public void theLastDecodedAudioLargerThanAnEncoderBufferEndsTheStreamOnlyWithItsLastBytes() {
        ByteBufferSampleExchange exchange = DefaultCompositionExporter.wrapExchangeNode(Looper.getMainLooper(), new NodeContext() {
            @Override public int getId() { return 30; }
            @Override public String getName() { return "AudioExchange"; }
            @Override public String getTag() { return "AudioExchange"; }
            @Override public void setLimit(int limit) { }
            @Override public void setFlags(int flags) { }
            @Override public void setPriority(int priority) { }
            @Override public void setState(MediaNode.State state) { }
            @Override public void setSize(int width, int height) { }
            @Override public void setRate(float rate) { }
            @Override public void post(Runnable command) { command.run(); }
            @Override public void reportError(Throwable error, int code) { }
            @Override public void checkThread() { }
        });
        // 16-bit mono at 1000 Hz: 2 bytes a frame, 1000 us a frame
        exchange.setFormat(MediaFormat.createAudioFormat("audio/raw", 1000, 1));
        final List<MediaBuffer<ByteBuffer>> sent = new ArrayList<>();
        exchange.setConsumer(sent::add);
        exchange.setSink((MediaNode2) (index, timestamp) -> { });

        // the decoder's last buffer: 14 bytes, flagged end of stream
        MediaBuffer<ByteBuffer> decoded = new MediaBuffer<>();
        decoded.value = ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14});
        decoded.timestampUs = 1_000_000L;
        decoded.durationUs = 1_000_000L;
        decoded.count = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        exchange.onCommandAsync(0, 0, decoded);
        // the encoder's input buffers hold 8 bytes each
        exchange.onDelayed(0, 0, ByteBuffer.allocate(8));
        exchange.onDelayed(1, 0, ByteBuffer.allocate(8));

        assertEquals(2, sent.size());
        assertEquals(0, sent.get(0).count & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        assertEquals(8, sent.get(0).value.remaining());
        MediaBuffer<ByteBuffer> last = sent.get(1);
        assertEquals(MediaCodec.BUFFER_FLAG_END_OF_STREAM, last.count & MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        assertEquals(6, last.value.remaining());
        assertEquals(9, last.value.get(0));
        // 4 frames in: presentation and decode time both move on 4 ms
        assertEquals(1_004_000L, last.timestampUs);
        assertEquals(1_004_000L, last.durationUs);
    }
}
