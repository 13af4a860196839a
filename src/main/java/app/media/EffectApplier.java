/*
 * Base for effects pushed into a clip editor. A subclass's apply stores the given Editor and
 * MeEditor in the shared fields and then calls the helpers here, each of which addresses one clip
 * by id. Intensity goes through Editor.setProperty, while transforms, text, deletion and lookup
 * operations go through MeEditor. Every method checks the static $ipChange hook first and forwards
 * to it when one is set. The helpers read the fields, so they only work after apply has assigned
 * them.
 */
package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class EffectApplier {
    public static transient volatile IpChange $ipChange;
    public boolean active = false;
    public Editor editor;
    public MeEditor meEditor;

    public void setIntensity(String clipId, float intensity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;F)V", new Object[]{this, clipId, new Float(intensity)});
        } else {
            // Writes the intensity property of the clip's canvas. There is no null check here, so
            // editor must already be set.
            this.editor.setProperty(clipId, "canvas", "intensity", intensity);
        }
    }

    public void setPosition(String clipId, float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;FF)V", new Object[]{this, clipId, new Float(x), new Float(y)});
        } else {
            // There is no null check, so meEditor must already be assigned; the same holds for
            // setScale, setRotate and setText.
            this.meEditor.setPosition(clipId, x, y);
        }
    }

    public void setScale(String clipId, float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;F)V", new Object[]{this, clipId, new Float(scale)});
        } else {
            this.meEditor.setScale(clipId, scale);
        }
    }

    public void setRotate(String clipId, float rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;F)V", new Object[]{this, clipId, new Float(rotate)});
        } else {
            this.meEditor.setRotate(clipId, rotate);
        }
    }

    public void setText(String clipId, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, clipId, text});
        } else {
            this.meEditor.setText(clipId, text);
        }
    }

    public void deleteClip(String clipId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, clipId});
            return;
        }
        // Deletion and the lookup add, set and remove helpers tolerate an unset meEditor. They
        // then do nothing or return a fallback value.
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            meEditor.deleteClip(clipId);
        }
    }

    public String addLookupClip(String path, long startTime, long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;JJ)Ljava/lang/String;", new Object[]{this, path, new Long(startTime), new Long(endTime)});
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            // The clip id returned by the editor is passed back as is. With no meEditor the caller
            // gets an empty string, which LookupApplier treats as no new id.
            return meEditor.addLookupClip("", path, startTime, endTime);
        }
        return "";
    }

    public abstract void apply(Editor editor, MeEditor meEditor);

    public int setLookupPath(String clipId, String lutPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, clipId, lutPath})).intValue();
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            return meEditor.setLookupPath(clipId, lutPath);
        }
        // -1 signals that no MeEditor was available.
        return -1;
    }

    public void removeLookup(String clipId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, clipId});
            return;
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            meEditor.removeLookup(clipId);
        }
    }
}
