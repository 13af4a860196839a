/*
 * Reports video merge, import-cut, export and save outcomes for the Page_Taopai page. Merge and
 * import events are built by buildMergeHit, which prefixes the event name and passes the
 * TaopaiParams uri to the inherited appendQueryParams. Result events then add the elapsed time and
 * error details. Through applyMediaFormat they also add the media's size, bitrate, frame rate,
 * dimensions and duration. Export and save failures send no hit and go straight to AppMonitor
 * alarms. errorCodeOf maps a Throwable to a numeric code that both import results and export
 * failures use.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.Nullable;
import android.system.ErrnoException;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.ut.mini.UTHitBuilders;

import java.io.File;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoExportTracker extends TaopaiPageTracker
{
    public static transient volatile IpChange $ipChange;
    /**
     * Shared instance, created with the default Page_Taopai page name and spm value.
     */
    public static final VideoExportTracker TRACKER = new VideoExportTracker();

    private UTHitBuilders.a buildMergeHit(String s, TaopaiParams taopaiparams)
    {
        if (null != $ipChange)
            return (UTHitBuilders.a) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/ut/mini/UTHitBuilders$a;", new Object[] {
                this, s, taopaiparams
            });
        UTHitBuilders.a builder = newEventBuilder(s);
        // taopaiparams is dereferenced here, so every caller of buildMergeHit needs a non-null
        // params object.
        appendQueryParams(builder, taopaiparams.uri);
        return builder;
    }

    public void trackMergeBegin(TaopaiParams taopaiparams)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[] {
                this, taopaiparams
            });
        else
        {
            sendHit(buildMergeHit("merge_video-begin", taopaiparams));
        }
    }

    public void trackMergeResult(TaopaiParams taopaiparams, int i, Throwable tr, long l, @Nullable MediaFormat mediaformat)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;ILjava/lang/Throwable;JLandroid/media/MediaFormat;)V", new Object[] {
                    this, taopaiparams, Integer.valueOf(i), tr, Long.valueOf(l), mediaformat
            });
        } else
        {
            UTHitBuilders.a builder = null;
            // The outcome comes from i alone: 0 means succeed and any other value means failed,
            // even when tr is null.
            if(i==0)
                builder = buildMergeHit("merge_video-succeed", taopaiparams);
            else
                builder = buildMergeHit("merge_video-failed", taopaiparams);
            builder.setProperty("elapsedTime", l + "");
            if (tr != null)
                builder.setProperty("errorMessage", ThrowableFormatter.stackTraceOf(tr));
            applyMediaFormat(builder, mediaformat);
            sendHit(builder);
        }
    }

    public void trackImportBegin(TaopaiParams taopaiparams, String s, MediaFormat mediaformat)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/lang/String;Landroid/media/MediaFormat;)V", new Object[] {
                this, taopaiparams, s, mediaformat
            });
        else
        {
            UTHitBuilders.a builder = buildMergeHit("importCut-begin", taopaiparams);
            applyMediaFormat(builder, mediaformat);
            builder.setProperty("filePath", s);
            sendHit(builder);
        }
    }

    public void trackImportResult(TaopaiParams taopaiparams, @Nullable Throwable tr, long l, @Nullable File file, @Nullable MediaFormat mediaformat)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/lang/Throwable;JLjava/io/File;Landroid/media/MediaFormat;)V", new Object[] {
                    this, taopaiparams, tr, Long.valueOf(l), file, mediaformat
            });
        } else
        {
            UTHitBuilders.a builder = null;
            // Here the outcome comes from tr instead: any non-null Throwable marks the import as
            // failed.
            if(tr!=null)
                builder = buildMergeHit("importCut-fail", taopaiparams);
            else
                builder = buildMergeHit("importCut-success", taopaiparams);
            applyMediaFormat(builder, mediaformat);
            builder.setProperty("elapsedTime", l + "");
            if (file != null)
                builder.setProperty("filePath", file.getAbsolutePath());
            if (tr != null)
            {
                // errorCode is the value from errorCodeOf, which is -1 when the Throwable is not
                // one of the kinds it recognises.
                builder.setProperty("errorCode", errorCodeOf(tr) + "");
                builder.setProperty("errorMessage", ThrowableFormatter.stackTraceOf(tr));
            }
            sendHit(builder);
        }
    }

    /**
     * A null mediaformat adds nothing. Otherwise each absent key falls back to -1 before
     * conversion, so an absent file length gives -1/1048576, about -9.5E-7, rather than -1.
     */
    private void applyMediaFormat(UTHitBuilders.a builder, @Nullable MediaFormat mediaformat) {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Lcom/ut/mini/UTHitBuilders$a;Landroid/media/MediaFormat;)V", new Object[] {
                    this, builder, mediaformat
            });
        } else
        if (mediaformat != null)
        {
            // file size in MiB, duration in seconds
            builder.setProperty("fileSize", MediaFormatUtils.getLong(mediaformat, "tp-file-length", -1L) / 1048576F + "");
            builder.setProperty("bitrate", MediaFormatUtils.getBitrate(mediaformat, -1) + "");
            builder.setProperty("frameRate", MediaFormatUtils.getFrameRate(mediaformat, -1F) + "");
            int width = MediaFormatUtils.getWidth(mediaformat, -1);
            int height = MediaFormatUtils.getHeight(mediaformat, -1);
            builder.setProperty("width", width + "");
            builder.setProperty("height", height + "");
            // For example, a duration of 3500000 us prints as "3.5", and a 5242880-byte file
            // prints as fileSize "5.0".
            builder.setProperty("duration", MediaFormatUtils.getDurationUs(mediaformat, -1L) / 1000000F + "");
        }
    }

    public void trackExportFailure(Throwable tr)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[] {
                this, tr
            });
        else
        {
            // Export failures go to an AppMonitor alarm rather than a hit. tr.toString() fills the
            // third argument, the errorCodeOf value as text the fourth, and the stack trace the
            // fifth.
            String res = ThrowableFormatter.stackTraceOf(tr);
            String err = errorCodeOf(tr)+"";
            AppMonitor.Alarm.commitFail("OrangeConfig", "Video_Export", tr.toString(), err, res);
        }
    }

    public void trackSaveFailure()
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.()V", new Object[] {
                this
            });
        else
        {
            // Save failures carry a fixed INVALID_DATA code and an empty message, with no
            // Throwable involved.
            AppMonitor.Alarm.commitFail("OrangeConfig", "Video_Save", "INVALID_DATA", "");
        }
    }

    public void trackAudioCaptureNotReady()
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("b.()V", new Object[] {
                    this
            });
        } else
            trackEvent("AudioCaptureDeviceNotReady");
    }

    /**
     * Static, so its dispatch call passes tr without this.
     */
    private static int errorCodeOf(Throwable tr)
    {
        int i = -1;
        if (null != $ipChange)
        {
            return ((Number) $ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)I", new Object[]{tr})).intValue();
        } else
        {
            // ErrnoException is checked only from API 21, where android.system.ErrnoException
            // exists. Its errno is negated, so errno 28 yields -28. A MediaPipelineException
            // supplies its own getCode(), and anything else returns -1.
            if(21 <= Build.VERSION.SDK_INT && (tr instanceof ErrnoException))
                return -((ErrnoException)tr).errno;
            else if(tr instanceof MediaPipelineException)
                return ((MediaPipelineException)tr).getCode();
            else return i;
        }
    }
}
