/*
 * Wraps one native project. The constructor calls cInit before reading nativeProjectId, so the
 * Viewer and Editor receive the id that native initialization stored, and MeEditor builds on the
 * Editor. load hands the JSON to native code, which can call the private @Keep callbacks for
 * resource inspection, statistics and first-frame events. destroy releases the editor, the viewer
 * and then the native project, and zeroes the id so later calls, including the one from finalize,
 * do nothing.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;

import com.alibaba.marvel.java.OnFirstFrameListener;
import com.alibaba.marvel.java.OnStatListener;
import com.alibaba.marvel.java.ResourceInspector;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Project {
    @Keep
    private long nativeProjectId = 0L;
    @Keep
    private long globalObjCache = 0;
    @Keep
    private Map<String, String> nativeStrMap = new HashMap<>();
    private Viewer viewer;
    private Editor editor;
    private MeEditor meEditor;
    private OnStatListener statListener;
    private OnFirstFrameListener firstFrameListener;
    private ResourceInspector inspector;

    public Project() {
        cInit();
        viewer = new Viewer(nativeProjectId);
        editor = new Editor(nativeProjectId);
        meEditor = new MeEditor(editor);
    }

    /**
     * Loads the project description; the inspector is only consulted while loading.
     */
    public boolean load(String projectJson, ResourceInspector inspector) {
        // The inspector is held only while cLoad runs, so inspection callbacks outside a load fall
        // through to Pass.
        this.inspector = inspector;
        boolean ret = cLoad(projectJson);
        this.inspector = null;
        return ret;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public Editor getEditor() {
        return editor;
    }

    public MeEditor getMeEditor() { return meEditor; }

    public int getOption(String key, StringBuilder ret){
        // Native code writes the value into ret; the int returned is the native status code.
        return cGetStrParam(key, ret);
    }
    public int setOption(String key, String value){
        return cSetStrParam(key, value);
    }
    public int export(Exporter exporter){
        return exporter.export(nativeProjectId);
    }

    /**
     * destroy entire project, it will call editor destroy, viewer stop and destroy,
     * then release the native project
     */
    public void destroy() {
        // This guard makes destroy idempotent, which finalize depends on after an explicit
        // destroy.
        if (nativeProjectId != 0) {
            editor.destroy();
            viewer.stop();
            viewer.destroy();
            cDestroy();
            nativeProjectId = 0;
            // Zeroed together with the id so no stale native cache pointer survives destruction.
            globalObjCache = 0;
        }
    }

    public void setOnStatListener(OnStatListener listener) {
        this.statListener = listener;
    }

    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        this.firstFrameListener = listener;
    }

    @Keep
    private void nativeCallbackStat(String eventName, Map<String, String> params) {
        if (statListener != null) {
            this.statListener.onStat(eventName, params);
        }
    }

    @Keep
    private void nativeCallbackFirstFrame() {
        if (firstFrameListener != null) {
            firstFrameListener.onDraw();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    @Keep
    private int nativeCallbackInspect(Map<String, String> resource) {
        if (inspector != null) {
            // The enum result is converted to its int value for the native caller.
            return inspector.onResourceInspect(resource).val();
        }
        return ResourceInspector.Ret.Pass.val();
    }

    private native void cInit();

    private native void cDestroy();

    private native boolean cLoad(String projectJson);

    private native int cSetStrParam(String key, String value);

    private native int cGetStrParam(String key, StringBuilder ret);

    private native int cSetI64Param(String key, long value);

    private native int cSetDblParam(String key, double value);

}
