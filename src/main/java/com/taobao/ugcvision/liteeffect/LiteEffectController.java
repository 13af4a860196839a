package com.taobao.ugcvision.liteeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.Clip2;
import app.core.TextTypefaceCache;

/**
 * The lite effect engine's controller: it takes the pictures and the template's resource folder,
 * prepares them, shows a preview and exports the video. No GPU renderer runs here: the preview
 * view shows the first picture, and an export ends in STATE_EXPORTED_FAILED.
 */
public class LiteEffectController {

    /**
     * The constants are grouped by phase: view setup, resource preparation, preview, then export,
     * with a failure state for preparation and export.
     */
    public static enum State {
        STATE_UNKNOWN,

        STATE_VIEW_CREATED,
        STATE_SURFACE_BIND,

        STATE_RES_PREPARE_FAILED,
        STATE_RES_PREPARED,

        STATE_READY,
        STATE_START_PREVIEW,
        STATE_PREVIEW_PROGRESS_CHANGED,
        STATE_PAUSE_PREVIEW,
        STATE_STOP_PREVIEW,

        STATE_START_EXPORT,
        STATE_EXPORT_PROGRESS_CHANGED,
        STATE_EXPORTED,
        STATE_EXPORTED_FAILED;
    }

    /** Told of each state the engine passes through, with the state's values. */
    public interface StateListener {
        void onStateChanged(State state, Map<String, Object> params);
    }

    /** Asked, while resources are prepared, whether the script's outside data (audio, avatar) is in place. */
    public interface ModelCallback {
        boolean check(Clip2 clip);
    }

    public static class PreviewOptions {
        public float frameRate;

        public PreviewOptions setFrameRate(float frameRate) {
            this.frameRate = frameRate;
            return this;
        }
    }

    public static class ExportOptions {
        public float frameRate;
        public String outputDir;
        public boolean muted;

        public ExportOptions setFrameRate(float frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public ExportOptions setOutputDir(String outputDir) {
            this.outputDir = outputDir;
            return this;
        }

        public ExportOptions setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }
    }

    private final Context context;
    private final boolean previewEnabled;
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Map<String, Object> data = new HashMap<>();
    private TextTypefaceCache textResolver;
    private String resourcePath;
    private int width;
    private int height;
    private boolean ready;
    private boolean playing;
    private ImageView previewView;

    public LiteEffectController(Context context, boolean previewEnabled) {
        this.context = context;
        this.previewEnabled = previewEnabled;
    }

    public void addListener(StateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** The text loader the engine resolves the script's fonts through. */
    public void addListener(TextTypefaceCache resolver) {
        this.textResolver = resolver;
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public void reset() {
        bitmaps.clear();
        data.clear();
        ready = false;
        playing = false;
    }

    public void setBitmaps(List<Bitmap> list) {
        bitmaps.clear();
        bitmaps.addAll(list);
    }

    public void setResourcePath(String path) {
        this.resourcePath = path;
    }

    public void putString(String key, String value) {
        data.put(key, value);
    }

    public void putData(String key, Bitmap value) {
        data.put(key, value);
    }

    /**
     * Sizes the video at the desired width, in the first picture's proportions, asks the model
     * callback for the outside data and reports STATE_RES_PREPARED, or STATE_RES_PREPARE_FAILED
     * when there is no picture, the resource folder is unreadable or the callback refuses.
     */
    public void prepare(ModelCallback callback, float desireWidth, Map<String, Object> extParams) {
        ready = false;
        if (extParams != null) {
            data.putAll(extParams);
        }
        if (bitmaps.isEmpty() || TextUtils.isEmpty(resourcePath) || !new File(resourcePath).canRead()) {
            notifyState(State.STATE_RES_PREPARE_FAILED, null);
            return;
        }
        Bitmap first = bitmaps.get(0);
        width = (int) desireWidth;
        height = (int) (desireWidth * first.getHeight() / first.getWidth());
        Clip2 clip = new Clip2();
        clip.setWidth(width);
        clip.setHeight(height);
        if (callback != null && !callback.check(clip)) {
            notifyState(State.STATE_RES_PREPARE_FAILED, null);
            return;
        }
        ready = true;
        if (previewView != null) {
            previewView.setImageBitmap(first);
        }
        notifyState(State.STATE_RES_PREPARED, null);
    }

    public boolean isReady() {
        return ready;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The preview's view, made on first call; none for a controller made without preview. */
    public View getPreviewView() {
        if (previewEnabled && previewView == null) {
            previewView = new ImageView(context);
            previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!bitmaps.isEmpty()) {
                previewView.setImageBitmap(bitmaps.get(0));
            }
            notifyState(State.STATE_VIEW_CREATED, null);
        }
        return previewView;
    }

    public void startPreview(PreviewOptions options) {
        playing = false;
        resumePreview();
    }

    public void resumePreview() {
        if (!ready || previewView == null || playing) {
            return;
        }
        playing = true;
        notifyState(State.STATE_START_PREVIEW, null);
    }

    public void pausePreview() {
        if (!playing) {
            return;
        }
        playing = false;
        notifyState(State.STATE_PAUSE_PREVIEW, null);
    }

    /** No renderer draws the frames here, so an export fails. */
    public void startExport(ExportOptions options) {
        notifyState(State.STATE_START_EXPORT, null);
        Map<String, Object> params = new HashMap<>();
        params.put("error", "no renderer");
        notifyState(State.STATE_EXPORTED_FAILED, params);
    }

    public void release() {
        reset();
        previewView = null;
    }

    private void notifyState(State state, Map<String, Object> params) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(state, params);
        }
    }
}
