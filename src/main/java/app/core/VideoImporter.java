/*
 * Reports an import (upload) run to the shared VideoExportTracker and to a per-session Tracker4.
 * onUploadStart reads the input file's format and starts timing. Between onStart and onFinish,
 * onFormatChanged counts video format changes. onUploadFinished then reports the elapsed time to
 * both trackers, together with either the failure's stack trace or the output's track description.
 * getEncoder returns this object for the encoder callbacks.
 */
package app.core;

import android.media.MediaFormat;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.MediaUtils;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoImporter implements EncoderListener, UploadListener2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Event name shared by trackStart, trackResult and trackEventWithParams, so all three refer to
     * the same operation.
     */
    public static final String FUNCTION_IMPORT = "import";
    public static final String KEY_MEDIA_TRACK = "mediaTrack";
    private long startTime;

    private TaopaiParams params;

    public VideoImporter(TaopaiParams params, Session session) {
        this.params = params;
        this.reporter = session.getComponents().createTracker(session);
    }

    private Tracker4 reporter;

    private long videoFrameCount = 0;

    @Override
    public void onUploadStart(String inputPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, inputPath});
            return;
        }

        MediaFormat mediaFormat = null;
        try {
            // An unreadable input leaves mediaFormat null, and that null is still passed to
            // trackImportBegin.
            mediaFormat = MediaUtils.extractMediaFormat(inputPath);
        } catch (Throwable e) {
            // suppress.
        }

        VideoExportTracker.TRACKER.trackImportBegin(params, inputPath, mediaFormat);

        // Uses BaseTracker.elapsedTime, the same clock read in onUploadFinished.
        startTime = BaseTracker.elapsedTime();

        reporter.trackStart(FUNCTION_IMPORT);
    }

    @Override
    public void onUploadFinished(@Nullable Throwable throwable, @Nullable File outputFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;Ljava/io/File;)V", new Object[]{this, throwable, outputFile});
            return;
        }

        final long elapsedMillis = BaseTracker.elapsedTime() - startTime;

        MediaFormat mediaFormat = null;
        try {
            // A null outputFile throws inside the try, so it ends up as a null mediaFormat like
            // any other read failure.
            mediaFormat = MediaUtils.extractMediaFormat(outputFile.getAbsolutePath());
        } catch (Throwable e) {
            // suppress.
        }

        LogUtils2.logInfo("VideoImportTracker", "elapsedMillis = " + elapsedMillis);

        if (throwable != null) {
            String message = ThrowableFormatter.stackTraceOf(throwable);
            // Failures are reported with code -1 and the full stack trace as the message.
            Tracker4.TrackResult result = new Tracker4.TrackResult(-1, message);
            reporter.trackResult(FUNCTION_IMPORT, false, result);
        } else {
            // On success, the count of video format changes is attached as the frame count before
            // the track description is built.
            MediaFormatUtils.setFrameCount(mediaFormat, videoFrameCount);
            TrackGroup media = TrackGroupBuilder.build(mediaFormat);
            Map<String, Object> extra = new HashMap<>();
            extra.put(KEY_MEDIA_TRACK, media);

            reporter.trackEventWithParams(FUNCTION_IMPORT, extra);
        }

        // Runs after the session report on both paths, with the same elapsed time and format.
        VideoExportTracker.TRACKER.trackImportResult(params, throwable, elapsedMillis, outputFile, mediaFormat);
    }

    @Override
    public EncoderListener getEncoder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EncoderListener) ipChange.ipc$dispatch("c.()Ltb/ean;", new Object[]{this});
        }

        return this;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Reset on each encoder start so the count covers only the current run.
        videoFrameCount = 0;
    }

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

        // Only logs the final count; nothing is reset here.
        LogUtils2.logInfo("VideoImportTracker", "mTotalVideoFrameCount = " + videoFrameCount);
    }

}
