/*
 * Measures one video import (cut) and reports its result. logMessage must run first: it reads the
 * source format, reports the cut beginning and records the start time. The encoder callbacks
 * returned by getEncoderListener count video output formats. logFailure then computes the elapsed
 * time, reads the output file's format, logs either the failure or the output track under
 * KEY_MEDIA_TRACK, and reports the cut end.
 */
package com.taobao.taopai.business.ut;

import android.media.MediaFormat;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingReporter;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.media.Logger7;
import app.media.TrackGroupConverter;

public class VideoImportTracker implements TrackingReporter, EncoderCallbacks {

    private TaopaiParams params;

    private AbstractTrackingLogger tracker;

    private long videoTrackCount = 0;

    private long startTime;

    public VideoImportTracker(TaopaiParams params, Session session) {
        this.params = params;
        this.tracker = session.getComponents().createTracker(session);
    }

    @Override
    public void logMessage(String sourcePath) {
        // Stays null if the source cannot be read, and the cut-begin report is still sent.
        MediaFormat inputFormat = null;
        try {
            inputFormat = MediaUtils.readMediaFormat(sourcePath);
        }
        catch (Throwable ex) {
        }

        VideoExportTracker.TRACKER.reportCutBegin(params, sourcePath, inputFormat);
        startTime = BaseUtTracker.elapsedRealtime();
        tracker.logMessage("import");
    }

    @Override
    public void logFailure(@Nullable Throwable failure, @Nullable File targetFile) {
        // Measured before the output file is read, so that read is not counted in the duration.
        long elapsedMillis = BaseUtTracker.elapsedRealtime() - startTime;
        MediaFormat outputFormat;
        try {
            // A null targetFile or an unreadable file lands in the catch and yields an empty
            // format.
            outputFormat = MediaUtils.readMediaFormat(targetFile.getAbsolutePath());
        }
        catch (Throwable ex) {
            outputFormat = new MediaFormat();
        }

        Logger7.logInfo("VideoImportTracker", "elapsedMillis = " + elapsedMillis);
        if (failure != null) {
            tracker.logFailure("import", false, failure);
        } else {
            // The counted video output formats are stored as the frame count before the format is
            // converted to a track group.
            MediaFormatUtils.setFrameCount(outputFormat, videoTrackCount);
            TrackGroup mediaTrack = TrackGroupConverter.convert(outputFormat);
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_MEDIA_TRACK, mediaTrack);
            tracker.logProperties("import", map);
        }

        // Sent after the tracking log on both success and failure, using the same format read
        // above.
        VideoExportTracker.TRACKER.reportCutEnd(params, failure, elapsedMillis, targetFile, outputFormat);
    }

    @Override
    public void onStart() {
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
    public void onStop() {
        Logger7.logInfo("VideoImportTracker", "mTotalVideoFrameCount = " + videoTrackCount);
    }

    @Override
    public EncoderCallbacks getEncoderListener() {
        return this;
    }
    public static final String KEY_MEDIA_TRACK = "mediaTrack";
}
