/*
 * Edits a scene script loaded from a path. Element models live in a ScriptTimeline, and mode
 * changes and seek positions become element added and removed notifications for registered
 * listeners. Every notification goes through post, so listeners run on the main thread, either at
 * once or queued on a main-looper Handler. setMode rebuilds the timeline from the script, and
 * setPosition asks the timeline which elements appear and disappear at a time, then moves the
 * shared PlaybackClock.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.ugcvision.element.ElementType;
import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.script.models.SceneModel;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.VideoModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.ArrayList;
import java.util.List;

public class SceneEditorImpl implements Processor {
  private List<ElementChangeListener> listeners = new ArrayList<>();
  private String path;
  private SceneModel scene;

  /**
   * Starts at 200; that mode decides where decoration removals go and forces a script reload in
   * setMode.
   */
  private int mode = 200;
  private long position = -1;
  private boolean needsRefresh = true;

  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * The constructor only loads the script here; the timeline in store is rebuilt from it in
   * setMode.
   */
  private ScriptSource loader = ScriptSourceFactory.create(null);
  private ScriptTimeline store = new ScriptTimeline();

  public SceneEditorImpl(String path) {
    this.path = path;
    loadPath(path);
  }

  public String getPath() {
    return path;
  }

  public void loadPath(String path) {
    loader.load(ResourceUtils2.getAppContext(), path);
  }

  public void addListener(ElementChangeListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ElementChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * The element must match the type's model class or the cast throws ClassCastException. Types
   * without a case, such as TRANSITION and VIDEO_MASK, are ignored, and no listener is notified.
   */
  public void addElement(ElementType type, Object element) {
    switch (type) {
      case VIDEO:
        store.addVideo((VideoModel) element);
        break;
      case IMAGE:
        store.addImage((ImageModel) element);
        break;
      case AUDIO:
        store.addAudio((AudioModel) element);
        break;
      case TEXT:
        store.addText((TextModel) element);
        break;
      case DECORATE:
        store.addDecoration((DecorationModel) element);
        break;
    }
  }

  public void removeElement(ElementType type, Object element) {
    switch (type) {
      case VIDEO:
        store.removeVideo((VideoModel) element);
        break;
      case IMAGE:
        store.removeImage((ImageModel) element);
        break;
      case AUDIO:
        store.removeAudio((AudioModel) element);
        break;
      case TEXT:
        store.removeText((TextModel) element);
        break;
      case DECORATE:
        // In mode 200 decorations are removed from the scene's decor list by autoId; otherwise
        // they are removed from the timeline.
        if (mode == 200) {
          removeDecoration((DecorationModel) element);
        } else {
          store.removeDecoration((DecorationModel) element);
        }
        break;
    }
  }

  private void removeDecoration(DecorationModel decoration) {
    if (scene == null || scene.decors == null || decoration == null) {
      return;
    }
    // Scans from the end and removes only the last decor whose autoId matches.
    for (int i = scene.decors.size() - 1; i >= 0; i--) {
      if (TextUtils.equals(scene.decors.get(i).autoId, decoration.autoId) ){
        scene.decors.remove(i);
        break;
      }
    }
  }

  public void setMode(int mode) {
    this.mode = mode;
    // reload the script in mode 200 or when nothing is loaded yet
    if (mode == 200 || store.isEmpty()) {
      loader.reset();
      loader.load(ResourceUtils2.getAppContext(), path);
      if (loader.isLoaded()) {
        store = loader.buildVisualModel();
      }
    }
    store.resetAppearing();
    scheduleFlush();
    // In mode 201 the decorations from collectAppearing are announced after the appearance state
    // is reset.
    if (mode == 201 ) {
      addBatch(ElementType.DECORATE, store.collectAppearing());
    }
  }

  public void setPosition(long position) {
    this.position = position;
    // Only modes 202 and 201 announce element changes; any other mode just stores the position and
    // moves the clock.
    if (mode == 202) {
      seekElements(position, true);
    } else if (mode == 201) {
      seekElements(position, false);
    }
    PlaybackClock.getInstance().setTime(position);
  }

  private void seekElements(long position, boolean overviewOnly) {
    addBatch(ElementType.IMAGE, store.findImagesAt(position));
    addBatch(ElementType.TEXT, store.findTextsAt(position));
    addBatch(ElementType.VIDEO, store.findVideosAt(position));
    addBatch(ElementType.AUDIO, store.findAudiosAt(position));
    addBatch(ElementType.DECORATE, store.findDecorationsAt(position));
    addBatch(ElementType.TRANSITION, store.findTransitionsAt(position));
    addBatch(ElementType.VIDEO_MASK, store.findMasksAt(position));
  }


  public long getPosition() {
    return position;
  }

  private void scheduleFlush() {
    post(new FlushTask(this));
  }

  public final void drainListeners() {
    // walks the listeners without notifying them
    for (ElementChangeListener listener : listeners) {
    }
  }

  /**
   * Removals are posted before additions, so listeners see elements leave before new ones in the
   * same batch arrive.
   */
  private <T extends BaseModel> void addBatch(ElementType type, AppearanceTracker.AppearanceResult<T> batch) {
    //remove disappeared elements first
    for (T el : batch.disappearing) {
      postNotifyRemoved(type, el);
    }
    //then add appeared ones
    for (T el : batch.appearing) {
      postNotifyAdded(type, el);
    }
  }

  private void postNotifyAdded(ElementType type, Object element) {
    post(new NotifyAddedTask(this, type, element));
  }

  public final void notifyAdded(ElementType type, Object element) {
    // Listeners must not add or remove themselves inside a callback, because the ArrayList
    // iterator would throw ConcurrentModificationException.
    for (ElementChangeListener listener : listeners) {
      listener.onElementAdded(type, element);
    }
  }

  private void postNotifyRemoved(ElementType type, Object element) {
    post(new NotifyRemovedTask(this, type, element));
  }

  public final void notifyRemoved(ElementType type, Object element) {
    for (ElementChangeListener listener : listeners) {
      listener.onElementRemoved(type, element);
    }
  }

  private void post(Runnable run) {
    // On the main thread notifications run inline and synchronously; from other threads they are
    // queued and run in posting order.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      run.run();
    } else {
      handler.post(run);
    }
  }

  public void refreshDecorations() {
    // Posts a removal for every decoration in the scene's decor list; nothing happens when the
    // scene or list is null or empty.
    if (needsRefresh && scene != null && scene.decors != null && !scene.decors.isEmpty()) {
      for (DecorationModel element : scene.decors) {
        postNotifyRemoved(ElementType.DECORATE, element);
      }
    }
    needsRefresh = true;
  }

  public VisualBaseModel findModel(String id) {
    return store.findVisualById(id);
  }
}
