/*
 * Measures one video export and reports its result. setSize marks the start and reports the merge
 * beginning, and flush counts frames. onStart and onOutputFormat count video output formats.
 * logError is called at the end for success as well as failure: it reads the written file's
 * format, fills in a missing frame rate, reports the merge end with the elapsed time, and logs
 * either the failure or the output track. getSession hands back this instance, so encoder
 * callbacks feed the same counters.
 */
package com.taobao.taopai.business.ut;

import android.media.MediaFormat;
import android.os.SystemClock;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.HashMap;
import java.util.Map;

import app.media.Logger7;
import app.media.TrackGroupConverter;

public class VideoExportTracker2 implements EncoderCallbacks, TrackingListener2 {

    private final TaopaiParams params;

    private AbstractTrackingLogger tracker;

    /**
     * Incremented on each flush and never reset, so an instance covers a single export.
     */
    private int frameCount;

    private long startTime;

    private long videoTrackCount;

    public VideoExportTracker2(TaopaiParams params, Session session) {
        this.params = params;
        this.tracker = session.getComponents().createTracker(session);
    }

    @Override
    public void flush() {
        ++frameCount;
    }

    @Override
    public void setSize(int width, int height) {
        // Start of the timed interval. If logError runs without setSize first, startTime stays 0
        // and the reported time is the whole uptime.
        startTime = now();
        VideoExportTracker.TRACKER.reportMergeBegin(params);
        tracker.logMessage("export");
    }

    @Override
    public void logError(String targetPath, int reason, Throwable failure) {
        MediaFormat outputFormat;
        try {
            outputFormat = MediaUtils.readMediaFormat(targetPath);
        }
        catch (Throwable ex) {
            // An unreadable file yields an empty format, so the merge-end report is still sent.
            outputFormat = new MediaFormat();
        }

        if (null != outputFormat) {
            float frameRate = MediaFormatUtils.getFrameRate(outputFormat, 0.0f);
            // The frame rate is derived only when the file lacks one. For example, 300 flushed
            // frames over a 10,000,000 µs duration gives 300 × 1,000,000 / 10,000,000 = 30 fps.
            if (0 >= frameRate) {
                long duration = MediaFormatUtils.getDurationUs(outputFormat, 0L);
                if (0 < duration) {
                    outputFormat.setFloat(MediaFormat.KEY_FRAME_RATE, (frameCount * 1000000f) / duration);
                }
            }
        }

        long time = now() - startTime;
        VideoExportTracker.TRACKER.reportMergeEnd(params, reason, failure, time, outputFormat);
        Logger7.logInfo("VideoExportTracker", "time = " + time + "  path = " + targetPath);
        if (failure != null) {
            tracker.logFailure("export", false, failure);
        } else {
            MediaFormatUtils.setFrameCount(outputFormat, videoTrackCount);
            TrackGroup mediaTrack = TrackGroupConverter.convert(outputFormat);
            Map<String, Object> map = new HashMap<>();
            map.put("mediaTrack", mediaTrack);
            tracker.logProperties("export", map);
        }
    }

    private static final long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void onStart() {
        // Reset at each encoder start, so the count covers only that run's output formats.
        videoTrackCount = 0;
    }

    @Override
    public void onOutputFormat(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime.startsWith("video/")) {
            ++videoTrackCount;
        }
    }

    @Override
    public EncoderCallbacks getSession() {
        return this;
    }

    @Override
    public void onStop() {
    }

}
