/*
 * Builds a video from a Marvel template in a material folder: the user's source video replaces the
 * clips tagged in meta.json, the result plays in a loop on a SurfaceView, and export encodes it to
 * a publish path with settings from PublishConfig. Call setResource before loadMaterial, because
 * loadMaterial reads clipResourcePath when it swaps clip resources. export needs a loaded project
 * and a callback. loadMaterial releases any earlier project first, and release removes queued loop
 * restarts from the shared handler.
 */
package com.taobao.android.publisher.modules.camera.marvel;

import android.os.Handler;
import android.util.Size;
import android.util.SparseArray;
import android.view.SurfaceView;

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
import com.taobao.tao.Globals;
import com.taobao.taopai.material.bean.MaterialResource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import app.media.PublishConfig;
import app.media.PublishFileManager;

public class MarvelVideoComposer {

    /**
     * Export results come through here, either from the exporter's listeners or directly from
     * export when project.export returns -1.
     */
    public interface ComposeCallback {

        void onExportProgress(float progress);

        void onExportComplete(String outputVideoPath);

        void onExportError(String error);
    }

    private Project project;
    private Viewer viewer;
    private Editor editor;
    private MeEditor meEditor;
    /**
     * Becomes true only in the viewer's prepare callback and is reset at the start of
     * loadMaterial; resume checks it so the viewer is never started before it is prepared.
     */
    private boolean prepared;
    private String stickerClipId;
    private String clipResourcePath;

    /**
     * tagIds keeps meta.json's tag order, and tagMap looks up each tag by id; both are replaced on
     * every load.
     */
    private LinkedList<Integer> tagIds = new LinkedList<>();
    /**
     * Sticker clip ids from marvel.json; both setIntensity and adjustClipScale loop over them.
     */
    private LinkedList<String> clipIds = new LinkedList<>();
    private LinkedList<String> extraIds = new LinkedList<>();
    private SparseArray<MediaTag> tagMap = new SparseArray<>();

    /**
     * The span of the last tagged clip that loadMaterial handled; addSticker uses it as the
     * sticker's end time.
     */
    private long durationUs;
    private int outputWidth;
    private int outputHeight;
    private String outputPath;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so delayed loop
     * restarts run on that thread.
     */
    private Handler handler = new Handler();
    private ComposeCallback callback;

    private AudioConfiguration audioConfig;
    private VideoConfiguration videoConfig;

    public void setResource(String sourceVideoPath, ComposeCallback callback) {
        this.clipResourcePath = sourceVideoPath;
        this.callback = callback;
    }

    public void loadMaterial(
            MaterialResource material, SurfaceView surfaceView, int width, int height, boolean isTest) {
        // Cleared before release so a resume during reloading cannot start a viewer that is not
        // yet prepared.
        prepared = false;
        release();

        project = Marvel.createProject();
        String mediaPath = joinPath(material.getDirPath(), "marvel.json");
        project.load(mediaPath, null);

        viewer = project.getViewer();
        editor = project.getEditor();
        meEditor = project.getMeEditor();

        ArrayList<String> tracks = new ArrayList<>();
        meEditor.getTrackIdList("main", tracks);
        ArrayList<String> clipIds = new ArrayList<>();

        if (!tracks.isEmpty()) {
            meEditor.getClipIdList(tracks.get(0), clipIds);
        }

        // New containers so parseMediaTags fills them from empty rather than adding to the
        // previous material's tags.
        tagIds = new LinkedList<>();
        tagMap = new SparseArray<>();

        String metaPath = joinPath(material.getDirPath(), "meta.json");
        TimelineJsonParser.parseMediaTags(metaPath, tagMap, tagIds);
        // These fill the fields, not the local list above; the fields are cleared first so that
        // ids from earlier loads do not stay in them.
        this.clipIds.clear();
        this.extraIds.clear();
        TimelineJsonParser.collectStickerClipIds(joinPath(material.getDirPath(), "marvel.json"), this.clipIds);
        TimelineJsonParser.collectMusicClipIds(joinPath(material.getDirPath(), "marvel.json"), this.extraIds);

        // Each tagged clip gets the source video from time 0 for the length of its slot. For
        // example, a clip from 2,000,000 to 5,000,000 us uses the first 3,000,000 us of the source
        // and sets durationUs to 3,000,000.
        for (int i : tagIds) {
            MediaTag tag = tagMap.get(i);
            if (tag != null) {
                long start = meEditor.getClipStartTimeUs(tag.mTargetClip);
                long end = meEditor.getClipEndTimeUs(tag.mTargetClip);

                durationUs = end - start;
                meEditor.changeClipRes(tag.mTargetClip, clipResourcePath, 0, end - start);
            }
        }

        viewer.setScaleType(ScaleType.kCenterCrop);
        meEditor.setCanvasScaleType(ScaleType.kCenterCrop);
        meEditor.setCanvasSize(width, height);

        // Near-square canvas: rescale clips so they still fill it
        if (width == height || Math.abs(width - height) < 5) {
            adjustClipScale(material, width, height);
        }

        if (surfaceView != null) {
            viewer.attachTo(surfaceView);
        }

        // In test mode the viewer is neither prepared nor started, so prepared stays false and
        // resume does nothing.
        if (!isTest) {

            // The listener is set before prepare() is called, so the viewer starts as soon as
            // preparation ends.
            viewer.setOnPrepareListener(new OnPrepareListener() {

                @Override
                public void onPrepared() {
                    viewer.start();
                    prepared = true;
                }
            });

            viewer.prepare();

            viewer.setOnCompleteListener(new OnCompleteListener() {

                @Override
                public void onComplete() {
                    // Drops any restart already queued, so repeated completions leave only one
                    // restart; 200 ms later playback seeks to 0 and starts again, which makes the
                    // preview loop.
                    handler.removeCallbacksAndMessages(null);

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            viewer.seekTo(0, Const.SeekFlag.SeekEnd);
                            viewer.start();
                        }
                    }, 200);
                }
            });

            viewer.setOnErrorListener(new OnErrorListener() {

                @Override
                public void onError(String s, String s1, int i, String s2) {

                }
            });

            project.setOnStatListener(new OnStatListener() {

                @Override
                public void onStat(String s, Map<String, String> map) {

                }
            });
        }
    }

    /**
     * Returns early when the template has no sticker clips; otherwise it sets the same canvas
     * intensity on each one.
     */
    public void setIntensity(double intensity) {
        if (clipIds.isEmpty()) {
            return;
        }

        for (String clip : clipIds) {
            editor.setProperty(clip, "canvas", "intensity", intensity);
        }


    }

    /**
     * viewRatio compares the canvas aspect with the template canvas aspect, is capped at 5, and
     * multiplies each clip's scale, which cannot go below 1.7995499. For example, a 1080x1080
     * canvas and a 720x1280 template give a ratio of 1.778, so a clip at scale 1 gets raised to
     * the floor of 1.7995499.
     */
    private void adjustClipScale(MaterialResource material, int width, int height) {
        String filePath = joinPath(material.getDirPath(), "marvel.json");
        Size size = TimelineJsonParser.parseCanvasSize(filePath);

        for (String clipId : clipIds) {
            long videoWidth = size.getWidth();
            long videoHeight = size.getHeight();

            float viewRatio = 1.0f;

            if (videoWidth > 0 && height > 0) {
                viewRatio = width * 1.0f / height / (videoWidth * 1.0f / videoHeight);
            }

            float ratio = Math.min(viewRatio, 5.0f);

            float originScale = meEditor.getScale(clipId);
            float target = Math.max(ratio * originScale, 1.7995499f);
            meEditor.setScale(clipId, target);
        }
    }

    /**
     * Does nothing before loadMaterial. The sticker runs from 0 to durationUs at a fixed position
     * and 0.2 scale, and each call replaces the stored stickerClipId.
     */
    public void addSticker(String path) {
        if (meEditor != null) {
            stickerClipId = meEditor.addStickerClip("", path, 0, durationUs);
            meEditor.setPosition(stickerClipId, -0.39f, 0.45f);
            meEditor.setScale(stickerClipId, 0.2f);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Shrinks the size by one factor until its larger side fits maxSize, which keeps the aspect
     * ratio. For example, with maxSize 1280, 1920x1080 gives a scale of 1.5 and an output of
     * 1280x720. The int casts round the size down.
     */
    public void export(int width, int height) {
        int maxSize = PublishConfig.getOutputCameraVideoMaxSize();
        float scale = 1f;

        if (width > maxSize || height > maxSize) {
            scale = Math.max((float) width / maxSize, (float) height / maxSize);
        }

        outputWidth = (int) (width / scale);
        outputHeight = (int) (height / scale);

        outputPath = PublishFileManager.getPublishVideoPath(Globals.getApplication());


        audioConfig = new AudioConfiguration.Builder()
                .setBps(PublishConfig.getOutputAudioBitRate())
                .setFrequency(PublishConfig.getOutputAudioSampleRate())
                .setChannel(AudioConfiguration.ChannelType.CHANNEL_IN_STEREO) // 立体声，单声道MONO
                .build();

        videoConfig = new VideoConfiguration.Builder()
                .setFps(PublishConfig.getOutputVideoFps())
                .setBps(PublishConfig.getOutputVideoBitRate())
                .setSize(outputWidth, outputHeight)
                .setUseSoftWareCodec(false)
                .setVideoEncodeFormat(VideoEncodeFormat.H264)
                .build();

        //export
        MediaExporter exporter = new MediaExporter.Builder()
                .setAudioConfig(audioConfig)
                .setVideoConfig(videoConfig)
                .setScaleType(ScaleType.kCenterCrop.value())
                .setOutputPath(outputPath)
                .build();

        exporter.setOnCompleteListener(new OnCompleteListener() {

            @Override
            public void onComplete() {
                callback.onExportComplete(outputPath);
            }
        });

        exporter.setOnProgressListener(new OnProgressListener() {

            @Override
            public void onProgress(float progress) {
                callback.onExportProgress(progress);
            }
        });

        exporter.setOnErrorListener(new OnErrorListener() {

            @Override
            public void onError(String s, String s1, int i, String s2) {
                callback.onExportError(s2);
            }
        });

        // A return of -1 is reported at once with a fixed message; other results arrive later
        // through the exporter's listeners.
        int result = project.export(exporter);

        if (result == -1) {
            callback.onExportError("视频合成失败，请稍后重试～");
        }
    }

    /**
     * Joins with a single "/" and does not normalize the path, so dirPath should not end with a
     * separator.
     */
    private String joinPath(String dirPath, String filePath) {
        return dirPath + "/" + filePath;
    }

    /**
     * The viewer stops before its project is destroyed. Clearing the references makes the
     * null-checked methods (pause, resume, addSticker) do nothing until the next loadMaterial.
     */
    public void release() {

        if (viewer != null) {
            viewer.stop();
        }

        if (project != null) {
            project.destroy();
        }

        viewer = null;
        editor = null;
        meEditor = null;
        project = null;

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts playback only when a viewer exists and has finished preparing.
     */
    public void resume() {
        if (viewer != null && prepared) {
            viewer.start();
        }
    }

    public void pause() {
        if (viewer != null) {
            viewer.pause();
        }
    }

    public void destroy() {
        release();
    }
}
