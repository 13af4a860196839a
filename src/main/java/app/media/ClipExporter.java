/*
 * Exports a single clip by transcoding it through a GL-backed DefaultMediaTranscoder and exposes
 * the run as an RxJava Single. Callers supply the context, GL queue, draw surface and optional
 * tracker, add exactly one clip, then subscribe to the Single returned by prepare. Subscribing
 * calls runExport, which configures and starts the transcoder; its listener completes or fails the
 * Single, and disposing the Single stops the transcoder through PipelineCanceller.
 */
package app.media;

import android.content.Context;
import android.os.Handler;

import com.taobao.taopai.media.CodecFactory;
import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.tracking.TrackingReporter;
import com.taobao.tixel.api.media.ProgressCallback;
import com.taobao.tixel.graphics.opengl.DrawEngine;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ClipExporter extends WorkspaceResolver
{
    /**
     * Holds the inputs collected by addInput; prepare accepts the list only when it holds exactly
     * one clip.
     */
    private final ArrayList<Clip> clips = new ArrayList<>();
    private final CodecFactory pipelineFactory;
    private final int mode;

    private Context context;
    private File outputFile;
    private GlCommandQueue2 glContext;
    private DrawEngine glSurface;
    private TrackingReporter tracker;

    public ClipExporter(CodecFactory factory, int mode)
    {
        this.pipelineFactory = factory;
        this.mode = mode;
    }

    @Override
    public WorkspaceResolver setContext(Context ctx)
    {
        context = ctx;
        return this;
    }

    public void setGlContext(GlCommandQueue2 ctx)
    {
        glContext = ctx;
    }

    public void setGlSurface(DrawEngine s)
    {
        glSurface = s;
    }

    public void setTracker(TrackingReporter tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public void setOutputDir(File dir)
    {
        outputFile = dir;
    }

    @Override
    public void addInput(Clip v)
    {
        clips.add(v);
    }

    /**
     * @see WorkspaceResolver#addInputAt(app.media.Clip, int)
     */
    @Override
    public void addInputAt(Clip input, int maxTextureSize)
    {
        // Scales the clip so its longer side fits maxTextureSize while keeping the aspect ratio;
        // clips that already fit keep their source size. Example: 3000x2000 with a limit of 2048
        // gives k of about 0.6827 and targets of 2048x1365, which then go through alignUp with 4
        // and 2.
        int d0 = Math.max(input.width, input.height);
        if (d0 <= maxTextureSize) {
            input.outputWidth = input.width;
            input.outputHeight = input.height;
            return;
        }

        float k = (float) maxTextureSize / d0;

        final int targetWidth = Math.round(k * input.width);
        final int targetHeight = Math.round(k * input.height);
        input.outputWidth = Alignment2.alignUp(targetWidth, 4);
        input.outputHeight = Alignment2.alignUp(targetHeight, 2);
    }

    @Override
    public Single<WorkspaceSpec> prepare(ProgressCallback<Object> progress) throws Exception
    {
        // Zero clips or several clips fail at once, before any Single is built.
        if (1 != clips.size()) {
            throw new UnsupportedOperationException("unexpected clip count");
        }

        WorkspaceSpec workspace = new WorkspaceSpec();
        workspace.entries = clips.toArray(new Clip[0]);
        // The workspace directory is the clip's output path, the same value later given to the
        // transcoder as its secondary input file and reported to the tracker.
        workspace.directory = workspace.entries[0].outputPath;

        // Nothing runs until subscription. Single.create invokes the subscribe callback once per
        // subscriber, so each subscriber gets its own transcoder run.
        Single<WorkspaceSpec> observable = Single.create(new ExportOnSubscribe(this, workspace, progress));

        observable = observable.doOnSubscribe(new SubscribeHook(this, workspace));

        observable = observable.doOnSuccess(new SuccessHook(this, workspace));

        observable = observable.doOnError(new ErrorHook(this, workspace));

        return observable;
    }

    void runExport(WorkspaceSpec workspace, ProgressCallback<Object> progress, SingleEmitter<WorkspaceSpec> subscriber)
    {
        startRecording(subscriber, workspace, progress);
    }

    void onSubscribe(WorkspaceSpec workspace, Disposable disposable)
    {
        if (null != tracker) {
            final Clip clip = workspace.entries[0];
            tracker.logMessage(String.valueOf(clip.uri));
        }
    }

    void onSuccess(WorkspaceSpec workspace, WorkspaceSpec v)
    {
        if (null != tracker) {
            tracker.logFailure(null, workspace.directory);
        }
    }

    void onError(WorkspaceSpec workspace, Throwable e)
    {
        if (null != tracker) {
            tracker.logFailure(e, workspace.directory);
        }
    }

    private void startRecording(final SingleEmitter<WorkspaceSpec> observer, final WorkspaceSpec workspace, ProgressCallback<Object> progress)
    {
        final DefaultMediaTranscoder.TranscodeListener listener = new DefaultMediaTranscoder.TranscodeListener()
        {
            @Override
            public void onCompleted(DefaultMediaTranscoder recorder)
            {
                // Closing before emitting releases the transcoder whether or not anyone still
                // listens. The disposed check avoids emitting into a Single that was already
                // disposed.
                recorder.close();
                if (!observer.isDisposed()) {
                    observer.onSuccess(workspace);
                }
            }

            @Override
            public void onError(DefaultMediaTranscoder recorder, MediaPipelineException e)
            {
                recorder.close();
                if (!observer.isDisposed()) {
                    observer.onError(e);
                }
            }
        };

        // new Handler() binds to the calling thread's Looper, so subscription must happen on a
        // thread that has one, or the constructor throws.
        DefaultMediaTranscoder recorder = new DefaultMediaTranscoder(glContext, glSurface, new Handler(), pipelineFactory, mode);

        if (null != tracker) {
            recorder.setTrackingSink(tracker.getEncoderListener());
        }

        recorder.setListener(listener);
        recorder.setProgressListener(progress);

        Clip entry = workspace.entries[0];
        recorder.setInputUri(context, entry.uri);

        recorder.setSecondaryInputFile(entry.outputPath);

        // Trimming applies only to a valid millisecond range, converted to microseconds; for
        // example, 1500 to 4000 ms becomes 1500000 to 4000000 µs. Otherwise the whole input is
        // used.
        if (0 <= entry.startTime && entry.startTime < entry.endTime) {
            recorder.setTrimRange(TimeUnit.MILLISECONDS.toMicros(entry.startTime), TimeUnit.MILLISECONDS.toMicros(entry.endTime));
        }

        int width;
        int height;

        // Falls back to the source size unless both output dimensions are set, as addInputAt does
        // for every clip it handles.
        if (entry.outputWidth != 0 && entry.outputHeight != 0) {
            width = entry.outputWidth;
            height = entry.outputHeight;
        } else {
            width = entry.width;
            height = entry.height;
        }

        recorder.setOutputSize(width, height);
        // The crop rectangle spans the source width and height from left and top, not the scaled
        // output size.
        recorder.setCropRect(entry.left, entry.top, entry.left + entry.width, entry.top + entry.height);

        // Registered before start, so a disposal during or after start still stops the transcoder.
        observer.setCancellable(new PipelineCanceller(recorder));

        recorder.start();
    }
}
