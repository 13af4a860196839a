package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaFormat;

import com.taobao.taopai.business.media.CompositionExporter;
import com.taobao.taopai.business.project.ProjectSceneBuilder;
import com.taobao.taopai.business.project.TemplateLoader;
import com.taobao.taopai.media.EncodeFactory;
import com.taobao.taopai.opengl.GLQueueBuilder;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;

import java.io.File;

public class HomeMvExporter {
    public static final String TAG = "HomeMVTaopaiExporter";

    static {
        try {
            NativeLibLoader.loadNativeLibraries();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private File outputFile;
    private Context context;
    private DefaultProject project;
    private GlThreadPool renderer;
    private ProjectSceneBuilder projectLoader;
    private ExportTask exporter;
    private ExportCallback callback;
    private float durationSeconds;;

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    public HomeMvExporter configure(Context context, String videoPath, String audioPath, int width, int height) {
        this.context = context;
        File videoFile = new File(videoPath);

        outputFile = new File(videoFile.getParent(), "compose-" + System.currentTimeMillis() + "");

        GLQueueBuilder glqBuilder = new GLQueueBuilder()
                .setConfigSpec(GLQueueBuilder.defaultConfigSpec());
        renderer = glqBuilder.createQueue();

        project = new DefaultProject(null);
        project.setProjectDir(context.getExternalCacheDir());
        TixelDocument document = project.getDocument();
        AssetManager assetManager = context.getAssets();
        TemplateLoader templateLoader = new TemplateLoader(assetManager);
        projectLoader = new ProjectSceneBuilder(templateLoader);

        long durationOf = FrameRetriever.getDurationOrDefault(videoPath, 0);
        document.setCanvasSize(width, height);
        VideoTrack videoTrack = document.createNode(VideoTrack.class);
        videoTrack.setInPoint(0);
        videoTrack.setOutPoint(durationOf / 1000f);
        videoTrack.setPath(videoPath);
        durationSeconds = videoTrack.getOutPoint();

        TrackGroup trackGroup = document.createNode(TrackGroup.class);
        document.getDocumentElement().appendChild(trackGroup);
        trackGroup.appendChild(videoTrack);
        document.setDuration(durationSeconds);
        AudioTrack audioTrack = document.createNode(AudioTrack.class);
        trackGroup.appendChild(audioTrack);
        audioTrack.setPath(audioPath);
        audioTrack.setOutPoint(durationSeconds);
        return this;
    }

    private void startExport() {
        final int newVersion = 1;

        EncodeFactory config = createEncodeConfig(newVersion, "profile=high");
        final int FRNEW_VERSION = 1;
        exporter = new CompositionExporter(context, renderer, project, projectLoader, exportListener, config, FRNEW_VERSION);
        exporter.setNameListener(completeListener);
        exporter.setFailureListener(errorListener);
        exporter.setProgressListener(progressListener);
        exporter.setOutputFile(outputFile);
        exporter.execute();
    }

    private EncodeFactory createEncodeConfig(final int version, final String extra) {
        final EncodeFactory config;
        config = new EncodeFactory(version, 0);
        config.setExtraOptions(extra);
        return config;
    }

    public void start() {
        startExport();
    }

    public ResultListener<ExportTask, Throwable> errorListener = new ResultListener<ExportTask, Throwable>() {
        @Override
        public void accept(ExportTask source, Throwable value) {
            HomeMvLog.logInfo(TAG, "failed: " +value.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        }
    };

    public ResultListener<ExportTask, String> completeListener = new ResultListener<ExportTask, String>() {
        @Override
        public void accept(ExportTask task, String value) {
            HomeMvLog.logInfo(TAG, "complete: " +value);
            if(callback != null) {
                callback.onComplete(value);
            }
        }
    };

    private ProgressCallback<ExportTask> progressListener = new ProgressCallback<ExportTask>() {
        @Override
        public void onProgress(ExportTask source, int jobN, float progress) {
            if(callback != null && durationSeconds > 0) {
                // progress is not forwarded to the callback
            }
        }
    };


    private RecorderListener exportListener = new RecorderListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onProgress(int timeInMillis, int state) {

        }

        @Override
        public void onError(String message, int what, Throwable error) {

        }

        @Override
        public EncoderListener getEncoder() {
            return new EncoderListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFormatChanged(MediaFormat format) {

                }
                @Override
                public void onFinish() {
                }
            };
        }
    };

    public interface ExportCallback{
        public void onFailure();
        public void onComplete(String path);
    }
}
