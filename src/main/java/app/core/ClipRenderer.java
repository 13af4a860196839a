/*
 * Exports a single video clip by transcoding it through a MediaTranscoder and exposing the work as
 * an RxJava Single. Callers set the context, GL pool, assets, listener and clip, then call export,
 * which builds an ExportResult and wires four helper objects around it. RenderOnSubscribe calls
 * back into doRender when the Single is subscribed. DisposableConsumer, SuccessConsumer and
 * ErrorConsumer2 forward the subscribe, success and error events to the optional UploadListener2.
 * Nothing is transcoded until a subscriber arrives, so every setter must be called before
 * subscribing.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.taobao.taopai.media.FormatTransform;
import com.taobao.taopai.media.MediaTranscoder;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.opengl.GlThreadPool;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ClipRenderer extends ExportBuilder {
    private final ArrayList<Clip> clips = new ArrayList<>();
    private Context context;
    private GlThreadPool glContext; // for OpenGL pipeline
    private AssetManager assets;
    private FormatTransform mediaEnv;
    /**
     * Passed unchanged to the MediaTranscoder constructor for each render.
     */
    private final int bufferCount;
    /**
     * Optional; when null, no upload callbacks fire and the transcoder keeps its default muxer
     * config.
     */
    private UploadListener2 listener;
    private File outputDir;

    public ClipRenderer(FormatTransform env, int bufferCount) {
        mediaEnv = env;
        this.bufferCount = bufferCount;
    }

    @Override
    public ExportBuilder withContext(Context context){
        // This context is read later by doRender as the input source context, so it must be set
        // before subscribing.
        this.context = context;

        return this;
    }

    public void setGlContext(GlThreadPool context) {
        glContext = context;
    }

    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }

    public void setListener(UploadListener2 listener) {
        this.listener = listener;
    }


    @Override
    public void setOutputDir(File dir) {
        this.outputDir = dir;
    }

    @Override
    public void addClip(Clip clip) {
        this.clips.add(clip);
    }

    @Override
    public io.reactivex.Single<ExportResult> export(ProgressCallback<Object> options) throws Exception {
        // Any count other than one, including zero, throws here, synchronously and not through the
        // Single.
        if (1 != this.clips.size()) {
            throw new UnsupportedOperationException("unexpected clip count");
        }

        ExportResult clip = new ExportResult();
        clip.clips = clips.toArray(new Clip[0]);
        // The result file is the clip's own output file, which doRender also uses as the
        // transcoder's output sink.
        clip.file = clip.clips[0].outputFile;

        // The Single is lazy: each subscription builds and starts a new pipeline for the same
        // ExportResult.
        return io.reactivex.Single
            .create(new RenderOnSubscribe(this, clip, options))
            .doOnSubscribe(new DisposableConsumer(this, clip))
            .doOnSuccess(new SuccessConsumer(this, clip))
            .doOnError(new ErrorConsumer2(this, clip))
            ;
    }

    public final void renderOnto(ExportResult target, ProgressCallback p, io.reactivex.SingleEmitter<ExportResult> value) throws Exception {

        doRender(value, target, p);
    }

    /**
     * Reports the clip's uri as a string; a null uri becomes "null" through String.valueOf.
     */
    public final void onRenderStart(ExportResult x, Disposable z) throws Exception {
        if (null != this.listener) {
            this.listener.onUploadStart(String.valueOf(x.clips[0].uri));
        }
    }

    public final void onRenderSuccess(ExportResult x, ExportResult y) throws Exception {
        if (null != this.listener) {
            // A null error tells the listener that the file at x.file was written successfully.
            this.listener.onUploadFinished(null, x.file);
        }
    }

    public final void onRenderError(ExportResult x, Throwable err) throws Exception {
        if (null != this.listener) {
            this.listener.onUploadFinished(err, x.file);
        }
    }

    private void doRender(final io.reactivex.SingleEmitter<ExportResult> emitter, final ExportResult result, ProgressCallback<Object> progress) {
        MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
            // The pipeline is closed before emitting, and emission is skipped if the subscriber
            // has already disposed.
            @Override
            public void onComplete(MediaTranscoder pipeline) {
                pipeline.close();

                if (!emitter.isDisposed()) {
                    emitter.onSuccess(result);
                }
            }

            @Override
            public void onError(MediaTranscoder pipeline, MediaPipelineException e) {
                pipeline.close();

                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        };
        // new Handler() binds to the calling thread's Looper, so the subscribing thread must have
        // one or Android throws here.
        MediaTranscoder pipeline = new MediaTranscoder(
            glContext,
            assets,
            new Handler(),
            mediaEnv,
            bufferCount);
        if (null != this.listener) {
            pipeline.setMuxerConfig(this.listener.getEncoder());
        }
        pipeline.setListener(listener);
        pipeline.setProgressListener(progress);

        Clip clip = result.clips[0];
        pipeline.setInputSource(context, clip.uri);
        pipeline.setOutputSink(clip.outputFile);
        // Trimming applies only for a non-negative start before the end; for example 1000 to 3000
        // ms becomes 1,000,000 to 3,000,000 µs, and anything else transcodes the whole source.
        if (0L <= clip.startMs && clip.startMs < clip.endMs) {
            pipeline.setTrimRange(
                TimeUnit.MILLISECONDS.toMicros(clip.startMs),
                TimeUnit.MILLISECONDS.toMicros(clip.endMs));
        }

        int outputWidth = clip.outWidth;
        int outputHeight = clip.outHeight;

        // If either output dimension is 0, both fall back to the crop size, so insertClip need not
        // have run.
        if (0 == outputWidth || 0 == outputHeight) {
            outputWidth = clip.width;
            outputHeight = clip.height;
        }

        pipeline.setOutputSize(outputWidth, outputHeight);
        // The crop rect is given as left, top, right, bottom; x=10 with width 100 spans 10 to 110.
        pipeline.setCropRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);

        // Registered before start so that disposing the Single at any point pauses the pipeline
        // through PipelineCanceller.
        emitter.setCancellable(PipelineCanceller.createCanceller(pipeline));

        pipeline.start();
    }

    /**
     * Scales the clip's output size so that its longer side fits within targetSize,
     * aligning the width to 4 and the height to 2.
     */
    @Override
    public void insertClip(Clip clip, int targetSize) {
        // Example: 1920x1080 with targetSize 720 gives s = 0.375 and 720x405 before alignment; a
        // 640x480 clip keeps its size unchanged.
        int max = Math.max(clip.width, clip.height);
        if (max <= targetSize) {
            clip.outWidth = clip.width;
            clip.outHeight = clip.height;
        }
        else {
            float s = targetSize / (float) max;
            int w = Math.round(clip.width * s);
            int h = Math.round(clip.height * s);
            clip.outWidth = Align.alignUp(w, 4);
            clip.outHeight = Align.alignUp(h, 2);
        }
    }
}
