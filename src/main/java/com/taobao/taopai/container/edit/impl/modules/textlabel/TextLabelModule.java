/*
 * Owns the text-label feature's shared state and hands out its two sub-modules. createModule
 * lazily builds and caches the overlay module, given this as owner, and the panel module, given
 * this as callback, so both reach the same holder list, selection and listener slots. Each
 * listener is a single slot: a set call replaces the previous one, a clear call empties it, and
 * each notify method does nothing while its slot is empty. The panel fragment fills the drag slot
 * and reads and writes the list and selection.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import app.media.CustomModule;
import app.media.ModuleRegistry3;
import app.media.TextEditHolder;

public final class TextLabelModule extends ModuleRegistry3 {

    /**
     * When this holds a dispatcher, every method of the class forwards its arguments to it with a
     * descriptor string and skips its own body; when it is null the instanceof test fails and the
     * normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    private TextLabelModule2 panelModule;
    private TextLabelOverlayModule overlayModule;
    /**
     * Live list returned as-is by getFontViewModels; callers change it directly, e.g. the panel
     * clears it on view creation and compares its size to its limit.
     */
    private ArrayList<TextEditHolder> fontViewModels = new ArrayList<>();
    /**
     * Currently selected text; null means nothing is selected, and the panel then ignores clip
     * handle changes.
     */
    public TextEditHolder selectedViewModel;

    private ResetListener resetListener;
    private DragOverlayListener dragListener;

    @Override
    public CustomModule createModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/fnu;", new Object[]{this, moduleName});
        }
        // Each known name maps to one cached instance, so repeated calls return the same module;
        // any other name yields null.
        if ("Label-overlay".equals(moduleName)) {
            if (null == overlayModule) {
                overlayModule = new TextLabelOverlayModule();
                overlayModule.setOwner(this);
            }
            return overlayModule;
        } else if ("Label-panel".equals(moduleName)) {
            if (null == panelModule) {
                panelModule = new TextLabelModule2();
                panelModule.setCallback(this);
            }
            return panelModule;
        } else {
            return null;
        }
    }

    public ArrayList<TextEditHolder> getFontViewModels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<TextEditHolder>) ipChange.ipc$dispatch("a.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return fontViewModels;
    }

    public void notifyReset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (null != resetListener) {
            resetListener.onReset();
        }
    }

    /**
     * Passes the holder and touch flag straight to the drag listener; the panel shows the holder's
     * in/out range when touch is true and hides the overlay otherwise.
     */
    public void notifyDragRange(@NonNull TextEditHolder viewModel, boolean touch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fgu;Z)V", new Object[]{this, viewModel, new Boolean(touch)});
            return;
        }
        if (null != dragListener) {
            dragListener.onDragRangeChanged(viewModel, touch);
        }
    }

    public void notifyDragHidden() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (null != dragListener) {
            dragListener.onDragHidden();
        }
    }

    public void setResetListener(ResetListener resetListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a$a;)V", new Object[]{this, resetListener});
            return;
        }
        this.resetListener = resetListener;
    }

    public void clearResetListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        this.resetListener = null;
    }

    public void setDragListener(DragOverlayListener dragListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a$b;)V", new Object[]{this, dragListener});
            return;
        }
        this.dragListener = dragListener;
    }

    public void clearDragListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        this.dragListener = null;
    }

    public interface ResetListener {
        void onReset();
    }

    public interface DragOverlayListener {

        void onDragRangeChanged(TextEditHolder viewModel, boolean touch);

        void onDragHidden();

    }

}
