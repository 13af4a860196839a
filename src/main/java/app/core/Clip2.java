/*
 * Holds one clip's size, time range, speed and model lists, and answers which visuals and audios
 * change state at a given time. Models are added by autoId, so a later model with the same id
 * replaces the earlier one in place. getVisualsAt and getAudiosAt go through the AppearanceFilter,
 * which flips each model's isAppearing flag, so repeated queries report only changes. reset clears
 * those flags so that the next query reports every active model again.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.BaseModel;
import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.MaskModel;
import com.taobao.ugcvision.core.script.models.ShapeModel;
import com.taobao.ugcvision.core.script.models.TextModel;
import com.taobao.ugcvision.core.script.models.TransitionModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.ArrayList;
import java.util.List;

public class Clip2 {

    public String name;

    public int type;
    public int width;
    public int height;
    public float start;
    public float end;
    public float speed;

    public List<DecorationModel> decorations;

    public List<VisualBaseModel> visuals;
    public List<AudioModel> audios;
    public List<TransitionModel> transitions;

    public List<MaskModel> masks;
    public List<DecorationModel> overlays;

    /**
     * head and tail live outside visuals; getVisualsAt reports head before and tail after the
     * visuals, and getClipCount counts each when set.
     */
    public VisualBaseModel head;
    public VisualBaseModel tail;
    private AppearanceFilter filter;

    public Clip2() {
        decorations = new ArrayList<>();
        visuals = new ArrayList<>();
        audios = new ArrayList<>();
        transitions = new ArrayList<>();

        masks = new ArrayList<>();
        overlays = new ArrayList<>();

        filter = new AppearanceFilter();
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void addImage(ImageModel image) {
        addVisual(image);
    }

    public void addText(TextModel text) {
        addVisual(text);
    }

    public void addShape(ShapeModel shape) {
        addVisual(shape);
    }

    private void addVisual(VisualBaseModel visual) {
        addModel(visuals, visual);
        // the tail keeps its length and moves to start where the added visual ends
        if (tail != null) {
            // Example: a tail spanning 500..800 and a visual ending at 1200 leave the tail at
            // 1200..1500; the shift also happens when the visual replaced an existing one.
            long diff = tail.to - tail.from;
            tail.from = visual.to;
            tail.to = tail.from + diff;
        }
    }

    public List<VisualBaseModel> getVisuals() {
        return visuals;
    }

    public List<AudioModel> getAudios() {
        return audios;
    }

    public long getDuration() {
        // A zero or negative speed yields 0 instead of dividing by it.
        if (getSpeed() <= 0) {
            return 0;
        } else {
            // Example: start 1.5, end 4.5 and speed 1.5 give 1000 * 3 / 1.5 = 2000; the cast
            // truncates any fraction.
            return (long) (1000f * (getEnd() - getStart()) / getSpeed());
        }
    }

    /**
     * Counts visuals plus one each for head and tail when they are set.
     */
    public int getClipCount() {
        int c = visuals.size();
        if (head != null) {
            c++;
        }
        if (tail != null) {
            c++;
        }
        return c;
    }

    /**
     * Keeps only the ImageModel entries of both lists, in their original order; filterTexts and
     * filterShapes do the same for their types.
     */
    public AppearanceFilter.Partition<ImageModel> filterImages(AppearanceFilter.Partition<VisualBaseModel> partition) {
        AppearanceFilter.Partition<ImageModel> p = new AppearanceFilter.Partition<>();
        for (VisualBaseModel model : partition.appearing) {
            if (model instanceof ImageModel) {
                p.appearing.add((ImageModel) model);
            }
        }
        for (VisualBaseModel model : partition.disappearing) {
            if (model instanceof ImageModel) {
                p.disappearing.add((ImageModel) model);
            }
        }
        return p;
    }

    public AppearanceFilter.Partition<TextModel> filterTexts(AppearanceFilter.Partition<VisualBaseModel> partition) {
        AppearanceFilter.Partition<TextModel> p = new AppearanceFilter.Partition<>();
        for (VisualBaseModel model : partition.appearing) {
            if (model instanceof TextModel) {
                p.appearing.add((TextModel) model);
            }
        }
        for (VisualBaseModel model : partition.disappearing) {
            if (model instanceof TextModel) {
                p.disappearing.add((TextModel) model);
            }
        }
        return p;
    }

    public AppearanceFilter.Partition<ShapeModel> filterShapes(AppearanceFilter.Partition<VisualBaseModel> partition) {
        AppearanceFilter.Partition<ShapeModel> p = new AppearanceFilter.Partition<>();
        for (VisualBaseModel model : partition.appearing) {
            if (model instanceof ShapeModel) {
                p.appearing.add((ShapeModel) model);
            }
        }
        for (VisualBaseModel model : partition.disappearing) {
            if (model instanceof ShapeModel) {
                p.disappearing.add((ShapeModel) model);
            }
        }
        return p;
    }

    /**
     * The partition call updates the flags of the visuals list first; head and tail are then
     * checked by the same appear-then-disappear rule.
     */
    public AppearanceFilter.Partition<VisualBaseModel> getVisualsAt(long time) {
        AppearanceFilter.Partition<VisualBaseModel> partition = filter.partition(visuals, time);
        if (head != null) {
            if (filter.tryAppear(head, time)) {
                // Inserting at 0 puts head ahead of every visual, while the tail below is appended
                // last.
                partition.appearing.add(0, head);
            } else if (filter.tryDisappear(head, time)) {
                partition.disappearing.add(0, head);
            }
        }
        if (tail != null) {
            if (filter.tryAppear(tail, time)) {
                partition.appearing.add(tail);
            } else if (filter.tryDisappear(tail, time)) {
                partition.disappearing.add(tail);
            }
        }
        return partition;
    }

    public void addAudio(AudioModel audio) {
        addModel(audios, audio);
    }

    /**
     * Audios have no head or tail, so the plain partition is the whole answer.
     */
    public AppearanceFilter.Partition<AudioModel> getAudiosAt(long time) {
        return filter.partition(audios, time);
    }

    /**
     * Replacing keeps the old model's position, so a re-added model does not move to the end of
     * the list.
     */
    private <T extends BaseModel> void addModel(List<T> dst, T src) {
        if (!replaceModel(dst, src)) {
            dst.add(src);
        }
    }

    private <T extends BaseModel> boolean replaceModel(List<T> list, T model) {
        int index = indexOfModel(list, model);
        if (index >= 0) {
            list.set(index, model);
            return true;
        }
        return false;
    }

    private <T extends BaseModel> int indexOfModel(List<T> list, T model) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // TextUtils.equals treats two null ids as equal, so models without an autoId replace
            // one another.
            if (TextUtils.equals(list.get(i).autoId, model.autoId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the flags on every list, including those never queried through getVisualsAt or
     * getAudiosAt, so a later query starts from a blank state.
     */
    public void reset() {
        clearAppearing(audios);
        clearAppearing(visuals);
        clearAppearing(decorations);
        clearAppearing(overlays);
        clearAppearing(transitions);
        clearAppearing(masks);

        if (head != null) {
            head.isAppearing = false;
        }
        if (tail != null) {
            tail.isAppearing = false;
        }
    }

    private <T extends BaseModel> void clearAppearing(List<T> list) {
        // A null list is skipped rather than iterated.
        if (list != null) {
            for (T model : list) {
                model.isAppearing = false;
            }
        }
    }
}
