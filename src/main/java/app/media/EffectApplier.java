package app.media;

import com.alibaba.marvel.Editor;
import com.alibaba.marvel.MeEditor;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Base class for effects applied to clips. Subclasses store the editors in apply, and the helpers
 * below use whatever was stored last.
 */
public abstract class EffectApplier {
    public static transient volatile IpChange $ipChange;
    public boolean active = false;
    public Editor editor;
    public MeEditor meEditor;

    /**
     * Goes through Editor rather than MeEditor, setting the "intensity" property of "canvas" for
     * the clip. editor must be non-null.
     */
    public void setIntensity(String str, float f) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;F)V", new Object[]{this, str, new Float(f)});
        } else {
            this.editor.setProperty(str, "canvas", "intensity", f);
        }
    }

    /**
     * setPosition, setScale, setRotate and setText dereference meEditor without a check, so apply
     * must have stored a non-null one.
     */
    public void setPosition(String str, float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;FF)V", new Object[]{this, str, new Float(f), new Float(f2)});
        } else {
            this.meEditor.setPosition(str, f, f2);
        }
    }

    public void setScale(String str, float f) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;F)V", new Object[]{this, str, new Float(f)});
        } else {
            this.meEditor.setScale(str, f);
        }
    }

    public void setRotate(String str, float f) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;F)V", new Object[]{this, str, new Float(f)});
        } else {
            this.meEditor.setRotate(str, f);
        }
    }

    public void setText(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
        } else {
            this.meEditor.setText(str, str2);
        }
    }

    /**
     * No-op when no MeEditor is attached.
     */
    public void deleteClip(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            meEditor.deleteClip(str);
        }
    }

    /**
     * Returns the new clip id, or an empty string when no MeEditor is attached.
     */
    public String addLookupClip(String str, long j, long j2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;JJ)Ljava/lang/String;", new Object[]{this, str, new Long(j), new Long(j2)});
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            return meEditor.addLookupClip("", str, j, j2);
        }
        return "";
    }

    public abstract void apply(Editor editor, MeEditor meEditor);

    /**
     * Returns -1 when no MeEditor is attached; otherwise returns whatever MeEditor reports.
     */
    public int setLookupPath(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, str, str2})).intValue();
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            return meEditor.setLookupPath(str, str2);
        }
        return -1;
    }

    /**
     * No-op when no MeEditor is attached.
     */
    public void removeLookup(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        MeEditor meEditor = this.meEditor;
        if (meEditor != null) {
            meEditor.removeLookup(str);
        }
    }
}
