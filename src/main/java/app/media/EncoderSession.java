/*
 * Exposes an AudioCaptureDevice built on the given capture handler as a MediaEndpoint. Lifecycle,
 * track and callback calls go to that device and, when audioChannel is set, to it as well. Sink,
 * format, attach and submit go only to output, which is the same device.
 */
package app.media;

import android.media.MediaFormat;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.mediafw.BufferSource;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

public class EncoderSession implements MediaEndpoint {

    private Session session;
    private AudioCaptureDevice pipeline;
    private CodecChannel output;

    private AudioEncoderChannel audioChannel;

    public EncoderSession(Session localSession, Handler captureHandler) {
        session = localSession;
        pipeline = new AudioCaptureDevice(captureHandler);
        // output is the device itself, so calls through output and through pipeline reach one
        // object.
        output = pipeline;
    }

    @Override
    public void setEnabled(boolean enabled) {
        pipeline.setEnabled(enabled);
    }

    @Override
    public boolean isReady() {
        return pipeline.isReady();
    }

    @Override
    public void prepare() {
        pipeline.prepare();
    }

    @Override
    public void finish() {
        pipeline.finish();
    }

    @Override
    public void close() {
        // The device is closed first, then the optional audio channel and its thread.
        pipeline.close();
        if (null != audioChannel) {
            audioChannel.close();
        }
    }

    @Override
    public ByteBufferSink getSink() {
        return output;
    }

    @Override
    @Nullable
    public MediaFormat getFormat() {
        // Reports the device's format, not the audio channel's.
        return output.getFormat();
    }

    @Override
    public void addTrack(int index, @NonNull MediaFormat androidFormat) {
        pipeline.addTrack(index, androidFormat);

        // Each forwarding method passes the same arguments on to audioChannel only when one
        // exists.
        if (null != audioChannel) {
            audioChannel.addTrack(index, androidFormat);
        }
    }

    @Override
    public void setFormatCallback(@Nullable FormatCallback<MediaOutput, MediaFormat> handler) {
        pipeline.setFormatCallback(handler);

        if (null != audioChannel) {
            audioChannel.setFormatCallback(handler);
        }
    }

    @Override
    public void setErrorCallback(@Nullable TriConsumer<MediaOutput, MediaFormat, Throwable> handler) {
        pipeline.setErrorCallback(handler);

        if (null != audioChannel) {
            audioChannel.setErrorCallback(handler);
        }
    }

    @Override
    public void attach(@NonNull BufferSource<ByteBuffer> src) {
        output.attach(src);
    }

    @Override
    public Future<Void> submit(@NonNull BufferSource<ByteBuffer> src) {
        // The device's future is returned as is.
        return output.submit(src);
    }
}
