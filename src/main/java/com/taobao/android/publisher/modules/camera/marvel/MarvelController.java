/*
 * Drives a Marvel SDK project that previews and exports a templated video. The caller sets the
 * source clip and callback with setMediaSource, then calls loadMaterial. That loads the material's
 * marvel.json and meta.json and swaps each tagged template clip for the source media. It also sets
 * up a looping preview on a SurfaceView. The viewer, editor and meEditor taken from the loaded
 * project are shared by the effect, text-property and playback methods until releaseResources
 * nulls them. exportVideo encodes the same project to a file and reports through the
 * ExportCallback, so it must run after loadMaterial while the project is still alive.
 */
package com.taobao.android.publisher.modules.camera.marvel;

import android.os.Handler;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.alibaba.marvel.C;
import com.alibaba.marvel.Const;
import com.alibaba.marvel.Editor;
import com.alibaba.marvel.Marvel;
import com.alibaba.marvel.MeEditor;
import com.alibaba.marvel.Project;
import com.alibaba.marvel.Viewer;
import com.alibaba.marvel.exporter.MediaExporter;
import com.alibaba.marvel.java.AudioConfiguration;
import com.alibaba.marvel.java.OnCompleteListener;
import com.alibaba.marvel.java.OnErrorListener;
import com.alibaba.marvel.java.OnPrepareListener;
import com.alibaba.marvel.java.OnProgressListener;
import com.alibaba.marvel.java.OnStatListener;
import com.alibaba.marvel.java.ScaleType;
import com.alibaba.marvel.java.VideoConfiguration;
import com.alibaba.marvel.java.VideoEncodeFormat;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;
import com.taobao.taopai.material.bean.MaterialResource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.media.DensityUtil2;
import app.media.EffectApplier;
import app.media.PublishFileManager;
import app.media.PublishConfig;

/**
 * Marvel SDK 控制器
 */

public class MarvelController {


    /**
     * When this static field is set, every method forwards its receiver and arguments to it and
     * returns that result instead of running its own body; the body below each guard runs only
     * when it is null.
     */
    public static transient volatile IpChange $ipChange;
    public static final String MARVEL_DATA_TYPE_MAIN = "main";
    public static final String MARVEL_DATA_TYPE_PIP = "pip";

    public static final String MARVEL_DATA_TYPE_TEXT = "text";
    public static final String MARVEL_DATA_TYPE_STICKER = "sticker";
    public static final String MARVEL_DATA_TYPE_LOOKUP = "lookup";

    public static final String MARVEL_META_TYPE_PLACEHOLDER = "mediasPlaceHolder";
    public static final String MARVEL_META_TYPE_FIXED = "mediasPlaceFixed";

    private Viewer viewer;
    private Editor editor;
    private MeEditor meEditor;
    private Project project;
    private String mediaPath;
    private boolean prepared;
    private ExportCallback callback;
    private AudioConfiguration audioConfig;
    private VideoConfiguration videoConfig;
    private String outputPath;

    /**
     * Clip ids in the order meta.json lists them; each is looked up in mediaTags during
     * loadMaterial.
     */
    private LinkedList<Integer> clipIds = new LinkedList<>();

    /**
     * Filled from marvel.json by TimelineJsonParser.collectStickerClipIds; unlike clipIds and
     * mediaTags, loadMaterial does not recreate it.
     */
    private LinkedList<String> materialNames = new LinkedList<>();
    /**
     * Keyed by clip id; each MediaTag's mTargetClip names the template clip whose resource is
     * replaced with the source media.
     */
    private SparseArray<MediaTag> mediaTags = new SparseArray<>();

    private List<EffectApplier> effects = new ArrayList<>();

    private int width;
    private int height;

    /**
     * Holds the duration of the last clip replaced in loadMaterial, in microseconds.
     */
    private long clipDurationUs;

    /**
     * Built on the thread that constructs this controller, so the delayed loop restart in
     * loadMaterial runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * 预览、导出视频回调接口
     */
    public interface ExportCallback {
        /**
         * Receives the exporter's progress value unchanged.
         */
        public void onProgress(float progress);

        /**
         * Receives outputPath once the exporter reports completion.
         */
        public void onSuccess(String path);

        /**
         * Receives the SDK's errorMsg, or a fixed message when project.export returns -1.
         */
        public void onError(String msg);
    }

    /**
     * Must run before loadMaterial, whose clip replacement reads mediaPath, and before
     * exportVideo, whose listeners call this callback.
     */
    public void setMediaSource(String path, ExportCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/modules/camera/marvel/d$a;)V", new Object[]{this, path, callback});
            return;
        }

        this.mediaPath = path;
        this.callback = callback;
    }

    public void loadMaterial(MaterialResource material, SurfaceView surfaceView, int width, int height, boolean isProject) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;Landroid/view/SurfaceView;IIZ)V", new Object[]{this, material, surfaceView, new Integer(width), new Integer(height), new Boolean(isProject)});
            return;
        }

        // Cleared first so start() ignores calls until the new project reports onPrepared.
        prepared = false;

        // 先释放Marvel资源
        releaseResources();

        // 清除全部特效
        effects.clear();

        String marvelPath = joinPath(material.getDirPath(), "marvel.json");
        project = Marvel.createProject();
        // The project built here owns the viewer and editors below; releaseResources destroys it
        // on the next load or on release.
        project.load(marvelPath, null);

        viewer = project.getViewer();
        editor = project.getEditor();
        meEditor = project.getMeEditor();

        // 获取媒体片段索引
        List<String> trackList = new ArrayList<>();
        ArrayList<String> clipList = new ArrayList<>();

        meEditor.getTrackIdList(MARVEL_DATA_TYPE_MAIN, trackList);
        if (!trackList.isEmpty()) {
            meEditor.getClipIdList(trackList.get(0), clipList);
        }

        // New containers per load, so tags parsed for an earlier material cannot target clips of
        // this one.
        this.clipIds = new LinkedList<>();
        this.mediaTags = new SparseArray<>();
        String metaPath = joinPath(material.getDirPath(), "meta.json");
        // Parses meta.json, filling mediaTags by clip id and appending the ids to clipIds in
        // order.
        TimelineJsonParser.parseMediaTags(metaPath, this.mediaTags, this.clipIds);
        TimelineJsonParser.collectStickerClipIds(joinPath(material.getDirPath(), "marvel.json"), this.materialNames);

        // 替换视频
        for (int key : clipIds) {
            // Ids with no tag are skipped and keep their template resource.
            MediaTag targetTag = mediaTags.get(key);
            if (targetTag != null) {
                long start = meEditor.getClipStartTimeUs(targetTag.mTargetClip); // 微秒
                long end = meEditor.getClipEndTimeUs(targetTag.mTargetClip); // 微秒
                // Example: a target clip spanning 1,000,000 to 3,500,000 µs gives 2,500,000, so
                // only the first 2.5 s of the source media, starting at 0, is placed in that slot.
                clipDurationUs = end - start;
                meEditor.changeClipRes(targetTag.mTargetClip, mediaPath, 0L, clipDurationUs);
            }
        }

        viewer.setScaleType(ScaleType.kCenterCrop);
        meEditor.setCanvasScaleType(ScaleType.kCenterCrop);
        // The canvas takes the caller's width and height; getFontSize later derives its default
        // from these dimensions.
        meEditor.setCanvasSize(width, height);
        // With a null surface the project is still loaded and editable, just not attached for
        // display.
        if (surfaceView != null) {
            viewer.attachTo(surfaceView);
        }

        // For a project load no prepare, autoplay or loop is set up, so prepared stays false and
        // start() does nothing.
        if (!isProject) {
            // 准备完成后自动播放
            viewer.setOnPrepareListener(new OnPrepareListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepared() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onPrepared.()V", new Object[]{this});
                        return;
                    }

                    // The flag is set only after playback begins, which is what lets later start()
                    // calls through.
                    viewer.start();
                    prepared = true;
                }
            });
            // The prepare listener is registered before prepare() is called, so the first
            // onPrepared has a handler.
            viewer.prepare();
            // 播放结束后从头循环播放
            viewer.setOnCompleteListener(new OnCompleteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onComplete() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("onComplete.()V", new Object[]{this});
                        return;
                    }

                    // Drops any restart still pending so repeated completions never stack
                    // restarts.
                    handler.removeCallbacksAndMessages(null);
                    // The restart waits 200 ms after completion; releaseResources clears this
                    // handler so a pending restart cannot reach a nulled viewer.
                    handler.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if (change != null && change instanceof IpChange) {
                                change.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }

                            // Rewinds to time 0 with the SeekEnd flag and resumes playback.
                            viewer.seekTo(0L, Const.SeekFlag.SeekEnd);
                            viewer.start();
                        }
                    }, 200);
                }

            });
        }

        /**
         * 设置播放错误监听器
         */
        viewer.setOnErrorListener(new OnErrorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(String errorSource, String errorType, int errorCode, String errorMsg) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, errorSource, errorType, new Integer(errorCode), errorMsg});
                    return;
                }
            }
        });

        /**
         * 设置统计监听器
         */
        project.setOnStatListener(new OnStatListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStat(String event, Map<String, String> params) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onStat.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, event, params});
                    return;
                }
            }
        });

        // 应用特效
        for (EffectApplier applier : effects) {
            if (!applier.active) {
                applier.apply(editor, meEditor);
            }
        }

    }

    /**
     * Does nothing until loadMaterial has produced editors, and then the applier is neither stored
     * nor applied.
     */
    public void addEffect(EffectApplier applier) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/crs;)V", new Object[]{this, applier});
            return;
        }

        if (editor == null || meEditor == null) {
            return;
        }
        // An applier already in the list is not added twice, but it is applied again on every
        // call.
        if (!effects.contains(applier)) {
            effects.add(applier);
        }
        applier.apply(editor, meEditor);
    }

    public String getTextValue(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, layerId});
        }

        // With no project loaded, or a null or empty id, an empty string is returned instead of
        // querying the editor.
        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            return "";
        }
        return meEditor.getText(layerId);
    }

    public long getTextColor(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b.(Ljava/lang/String;)J", new Object[]{this, layerId})).longValue();
        }

        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            // This fallback is the same value used as the property default below, so a missing
            // layer and an unset color read alike.
            return -16777216L;
        }

        long color = editor.getProperty(layerId, "text", "TextColor", -16777216L);
        return color;
    }

    public boolean isBold(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, layerId});
        }

        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            return false;
        }

        // The flag is stored as a long; only the value 1 counts as bold, and any other value or a
        // missing property gives false.
        return editor.getProperty(layerId, "text", "Bold", 0L) == 1L;
    }

    public boolean isItalic(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, layerId});
        }

        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            return false;
        }

        // Same encoding as isBold: only 1 counts as italic.
        return editor.getProperty(layerId, "text", "Italics", 0L) == 1L;
    }

    public String getResourcePath(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, layerId});
        }

        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            return "";
        }
        return meEditor.getResPath(layerId);
    }

    public String getFontFile(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("f.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, layerId});
        }

        if (editor == null || layerId == null || layerId.isEmpty()) {
            return "";
        }

        // The font file is read under a key built by C.ResIdKey, not under a plain property name
        // as the other text properties are.
        return editor.getProperty(layerId, "text", C.ResIdKey("FontFile"), "");
    }

    public float getFontSize(String layerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("g.(Ljava/lang/String;)F", new Object[]{this, layerId})).floatValue();
        }

        if (meEditor == null || layerId == null || layerId.isEmpty()) {
            // Fixed fallback used when no project is loaded.
            return 22;
        }

        // Example: a 720 by 1280 canvas gives min 720, divided by 80 is 9, which
        // DensityUtil2.dpToPx converts; that becomes the default when the layer has no FontSize.
        float defFontSize = DensityUtil2.dpToPx(Math.min(meEditor.getCanvasWidth(), meEditor.getCanvasHeight()) / 80f);
        return (float) editor.getProperty(layerId, "text", "FontSize", defFontSize);
    }

    public String getMarvelJsonPath(MaterialResource material) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;)Ljava/lang/String;", new Object[]{this, material});
        }

        // Builds the same marvel.json path that loadMaterial loads.
        return joinPath(material.getDirPath(), "marvel.json");
    }

    private String joinPath(String dir, String file) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dir, file});
        }

        // Joins with a single slash and no normalization, so a dir ending in "/" yields a double
        // slash.
        return dir + "/" + file;
    }

    public boolean isPrepared() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }

        return prepared;
    }

    /**
     * 释放Marvel资源
     */
    public void releaseResources() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Playback is stopped before the project is destroyed.
        if (viewer != null) {
            viewer.stop();
        }
        if (project != null) {
            project.destroy();
        }
        // With these null, the text getters return their fallbacks and start, pause and addEffect
        // do nothing until the next loadMaterial.
        meEditor = null;
        editor = null;
        viewer = null;
        project = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        if (viewer != null && prepared) {
            viewer.start();
        }
    }

    public void pause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        if (viewer != null) {
            viewer.pause();
        }
    }

    /**
     * Same teardown as releaseResources; the controller can be reused by calling loadMaterial
     * again.
     */
    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        releaseResources();
    }

    public void exportVideo(final int originWidth, final int originHeight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(originWidth), new Integer(originHeight)});
            return;
        }

        // Example: with a maximum of 1280 and a 1920 by 1080 source, dimW is 1.5 and dimH is
        // 0.84375. The larger, 1.5, divides both, giving 1280 by 720 with the aspect ratio kept.
        // Sizes within the limit keep dim at 1.
        int maxSize = PublishConfig.getOutputCameraVideoMaxSize();

        // 超过最大尺寸时按比例缩小
        float dim = 1f;
        if (originWidth > maxSize || originHeight > maxSize) {
            float dimW = originWidth / (float) maxSize;
            float dimH = originHeight / (float) maxSize;
            dim = Math.max(dimW, dimH);
        }

        // The int casts truncate, so scaled sizes round down.
        width = (int) (originWidth / dim);
        height = (int) (originHeight / dim);

        outputPath = PublishFileManager.getPublishVideoPath(Globals.getApplication());

        // Audio is always encoded as stereo, using bit rate and sample rate from PublishConfig.
        audioConfig = new AudioConfiguration.Builder()
                .setBps(PublishConfig.getOutputAudioBitRate())
                .setFrequency(PublishConfig.getOutputAudioSampleRate())
                .setChannel(AudioConfiguration.ChannelType.CHANNEL_IN_STEREO)
                .build();
        videoConfig = new VideoConfiguration.Builder()
                .setFps(PublishConfig.getOutputVideoFps())
                .setBps(PublishConfig.getOutputVideoBitRate())
                .setSize(width, height)
                .setUseSoftWareCodec(false)  // 硬件编码优先
                .setVideoEncodeFormat(VideoEncodeFormat.H264)
                .build();

        final MediaExporter exporter = new MediaExporter.Builder()
                .setAudioConfig(audioConfig)
                .setVideoConfig(videoConfig)
                .setScaleType(ScaleType.kCenterCrop.value())
                .setOutputPath(outputPath)
                .build();

        // 为视频导出器增加监听
        exporter.setOnCompleteListener(new OnCompleteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }

                // Calls the callback set by setMediaSource; the path reported is the one chosen at
                // the start of this export.
                callback.onSuccess(outputPath);
            }
        });
        exporter.setOnProgressListener(new OnProgressListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgress(float progress) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onProgress.(F)V", new Object[]{this, new Float(progress)});
                    return;
                }

                callback.onProgress(progress);
            }
        });
        exporter.setOnErrorListener(new OnErrorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(String errorSource, String errorType, int errorCode, String errorMsg) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, errorSource, errorType, new Integer(errorCode), errorMsg});
                    return;
                }

                callback.onError(errorMsg);
            }
        });
        // Relies on the project from loadMaterial; a return of -1 is reported with a fixed
        // message, and any other result leaves reporting to the listeners above.
        long result = project.export(exporter);
        if (result == -1) {
            callback.onError("视频合成失败，请稍后重试～");
        }
    }

}
