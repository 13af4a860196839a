/*
 * Collects timing and media statistics for an export and reports them to two trackers: the shared
 * VideoExportTracker and a per-session logger made in the constructor. onProgress marks the start
 * time and logs the export begin, while onPrepared and onFormatChanged update counters. onError
 * closes the run: it reads the output file's format, fills in a missing frame rate, and reports
 * either the failure or the resulting track. getEncoder returns this object, so it serves as the
 * encoder listener too.
 */
package app.core;

import android.media.MediaFormat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.HashMap;
import java.util.Map;

import app.media.TrackGroupConverter;

public class VideoExporter implements EncoderListener, RecorderListener {
    public static transient volatile IpChange $ipChange;
    private final TaopaiParams params;

    private long startTime;

    private AbstractTrackingLogger reporter;

    public VideoExporter(TaopaiParams params, Session session) {
        this.params = params;
        reporter = session.getComponents().createTracker(session);
    }

    @Override
    public void onPrepared() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("s_.()V", new Object[]{this});
            return;
        }

        // Counts prepared callbacks; onError divides this count by the output duration to estimate
        // a frame rate.
        renderedFrames ++;
    }

    @Override
    public void onProgress(int percent, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(percent), new Integer(position)});
            return;
        }

        // Each onProgress call resets the start time, so the elapsed time reported in onError runs
        // from the last progress call.
        startTime = elapsedRealtimeMillis();
        VideoExportTracker.TRACKER.trackMergeBegin(params);
        reporter.logMessage("export");
    }

    @Override
    public void onError(String outputPath, int errorCode, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Throwable;)V",
                    new Object[]{this, outputPath, new Integer(errorCode), throwable});
            return;
        }

        MediaFormat mediaFormat;
        // A read failure leaves an empty MediaFormat rather than null, so estimation and reporting
        // still run; a null result from the reader skips estimation.
        try {
            mediaFormat = MediaUtils.readMediaFormat(outputPath);
        } catch (Throwable fault) {
            // suppress.
            mediaFormat = new MediaFormat();
        }

        // attempts to estimate the frame rate.
        if (mediaFormat != null && 0.f >= MediaFormatUtils.getFrameRate(mediaFormat, 0.f)) {
            // determines media duration in microseconds.
            long duration = MediaFormatUtils.getDurationUs(mediaFormat, 0);
            if (0 < duration) {
                // Frames per second from a microsecond duration: 300 frames over 10,000,000 us
                // gives 1e6 * 300 / 10,000,000 = 30.
                float frameRate = 1e6f * renderedFrames / duration;
                mediaFormat.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
            }
        }

        final long elapsedMillis = elapsedRealtimeMillis() - startTime;
        VideoExportTracker.TRACKER.trackMergeResult(params, errorCode, throwable, elapsedMillis, mediaFormat);

        LogUtils2.logInfo("VideoExportTracker", "time = " + elapsedMillis + "  path = " + outputPath);

        // A non-null throwable marks failure regardless of errorCode, which only goes to the
        // shared tracker.
        if (throwable != null) {
            reporter.logFailure("export", false, throwable);
        } else {
            // The frame count written here is the number of video format changes counted by
            // onFormatChanged, not renderedFrames.
            MediaFormatUtils.setFrameCount(mediaFormat, videoFrameCount);
            TrackGroup media = TrackGroupConverter.convert(mediaFormat);
            Map<String, Object> extra = new HashMap<>();
            extra.put("mediaTrack", media);
            reporter.logProperties("export", extra);
        }
    }

    @Override
    public EncoderListener getEncoder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EncoderListener) ipChange.ipc$dispatch("b.()Ltb/ean;", new Object[]{this});
        }

        return this;
    }

    private static long elapsedRealtimeMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[0])).longValue();
        }

        // elapsedRealtime keeps counting through deep sleep, unlike uptimeMillis.
        return android.os.SystemClock.elapsedRealtime();
    }

    private long videoFrameCount;

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Only the format-change counter is reset here; renderedFrames keeps accumulating across
        // runs.
        videoFrameCount = 0;
    }

    private int renderedFrames;

    @Override
    public void onFormatChanged(MediaFormat format) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;)V", new Object[]{this, format});
            return;
        }

        if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
            videoFrameCount++;
        }
    }

    @Override
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("t_.()V", new Object[]{this});
            return;
        }

    }

}
