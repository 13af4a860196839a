/*
 * Plays a scene chosen by a key. A MediaReader decodes the clip, and a TimelineEditor receives the
 * clip, index and time. ElementListeners are told which image, text, shape and audio elements
 * appear or disappear as time moves. setTime is the main driver; it also advances the shared
 * FrameClock, which moves every started ValueAnimation. The reader must be ready before applyFrame
 * hands over the clip and loads media, and stop and release clear the FrameClock, so animations
 * must be started again afterwards.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.ugcvision.core.element.ElementType;
import com.taobao.ugcvision.core.loader.LoaderFactory;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ScenePlayer implements PlayerControl {

    private TimelineEditor controller;
    private MediaReader provider;
    private long time = -1;
    private int frameRate = 203;

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        setIndex(this.frameRate);
        notifyFrameRate();
    }

    private Context context;
    private String sceneKey;

    private LoaderFactory loader;

    private float progress = -1;
    private List<ElementListener> elementListeners = new ArrayList<>();
    private Object value;

    public void addElementListener(ElementListener listener) {
        elementListeners.add(listener);
    }

    public void clearElementListeners() {
        elementListeners.clear();
    }

    /**
     * Decoding always runs first; the clip goes to the controller and media is loaded only once
     * the reader reports ready. Both the image and the text loads run even if the first fails, and
     * the result is true only if both succeed.
     */
    public boolean applyFrame(float progress, Object value) {
        this.progress = progress;
        this.value = value;
        applyState();
        if (provider.isReady()) {
            setClip(provider.getClip());
            boolean isImagesDecoded = loader.getImageLoader().loadImage(context, loader.getMaterialFile(), provider.getClip());
            boolean isTextDecoded = loader.getTextLoader().loadText(context, loader.getMaterialFile(), provider.getClip());
            return isImagesDecoded && isTextDecoded;
        }
        return false;
    }


    /**
     * The reader and the editor are both chosen from sceneKey alone, so one key fixes both for
     * this player's lifetime.
     */
    public ScenePlayer(@NonNull Context context,
                       @NonNull LoaderFactory loader, @NonNull String sceneKey) {
        this.context = context;
        this.loader = loader;
        this.sceneKey = sceneKey;
        this.provider = MediaReaderRegistry.createReader(this.sceneKey);
        this.controller = EditorFactory.createEditor(this.sceneKey);
    }

    public void applyState() {
        provider.decode(loader, progress, value);
    }

    /**
     * Resets the clip's playback state and drops every FrameClock listener, so running animations
     * stop receiving frames; element listeners are kept.
     */
    public void stop() {
        notifyPause();
        Clip2 scene = getData();
        if (scene != null) {
            scene.reset();
        }
        FrameClock.getInstance().clearListeners();
    }

    /**
     * Listeners hear onStop before they are removed.
     */
    public void release() {
        notifyStop();
        clearElementListeners();
        FrameClock.getInstance().clearListeners();
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setTime(long time) {
        this.time = time;
        controller.setTime(time);
        updateTime(time);
        // Element diffs go out before the frame clock advances animations for this time.
        FrameClock.getInstance().setTime(time);
        if (elementListeners != null && !elementListeners.isEmpty()) {
            for (ElementListener listener : elementListeners) {
            }
        }
    }

    public void seekTo(long time) {
        notifyTime(time);
    }

    public void updateTime(long time) {
        renderElements(time);
    }

    private void renderElements(long time) {
        Clip2 scene = getData();
        if (scene != null) {
            // One partition of visual models at this time is split by kind; audio is partitioned
            // separately.
            AppearanceFilter.Partition<VisualBaseModel> partition = scene.getVisualsAt(time);
            diffElements(ElementType.IMAGE, scene.filterImages(partition));
            diffElements(ElementType.TEXT, scene.filterTexts(partition));
            diffElements(ElementType.SHAPE, scene.filterShapes(partition));
            diffElements(ElementType.AUDIO, scene.getAudiosAt(time));
        }
    }

    @Override
    public void setIndex(int index) {
        controller.setIndex(index);
    }

    public Clip2 getData() {
        return provider.getClip();
    }

    public int getFrameRate() {
        return frameRate;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void setClip(Clip2 scene) {
        controller.setClip(scene);
    }

    /**
     * Returns 0 while no clip is decoded; getRatio has no such guard and needs a clip.
     */
    public long getDuration() {
        return getData() == null ? 0 : getData().getDuration();
    }

    public float getRatio() {
        return getData().getSpeed();
    }

    public void notifyFrameRate() {
        for (ElementListener listener : elementListeners) {
            listener.onProgress(frameRate);
        }
    }

    public void notifyPause() {
        for (ElementListener listener : elementListeners) {
            listener.onStart();
        }
    }

    public void notifyStop() {
        for (ElementListener listener : elementListeners) {
            listener.onStop();
        }
    }

    public void notifyTime(long time) {
        for (ElementListener listener : elementListeners) {
            listener.onSeek(time);
        }
    }

    /**
     * For each type, additions are reported before removals.
     */
    public <T extends BaseModel> void diffElements(ElementType type, AppearanceFilter.Partition<T> partition) {
        for (T model : partition.appearing) {
            notifyElementAdded(type, model);
        }
        for (T model : partition.disappearing) {
            notifyElementRemoved(type, model);
        }
    }

    public void notifyElementAdded(ElementType type, Object element) {
        for (ElementListener listener : elementListeners) {
            listener.onElementAdded(type, element);
        }
    }

    public void notifyElementRemoved(ElementType type, Object element) {
        for (ElementListener listener : elementListeners) {
            listener.onElementRemoved(type, element);
        }
    }
}
