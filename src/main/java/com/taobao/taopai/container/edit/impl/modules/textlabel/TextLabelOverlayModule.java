/*
 * Supplies the overlay side of the text-label feature: createFragment builds a fresh
 * TextLabelOverlayFragment on every call, with no caching, while the module keeps a back reference
 * to the TextLabelModule that created it, set through setOwner by createModule, so the overlay
 * side can reach the shared holder list and listeners.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;

public final class TextLabelOverlayModule extends CustomModule {

    /**
     * As in the other classes, a dispatcher stored here takes over each method call.
     */
    public static transient volatile IpChange $ipChange;

    private TextLabelModule owner;

    public TextLabelOverlayModule() {
    }

    @Override
    public CustomFragment createFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CustomFragment) ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/container/module/fragment/CustomFragment;", new Object[]{this});
        }

        return new TextLabelOverlayFragment();
    }

    public void setOwner(TextLabelModule owner) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a;)V", new Object[]{this, owner});
            return;
        }
        this.owner = owner;
    }

    public TextLabelModule getOwner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextLabelModule) ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a;", new Object[]{this});
        }
        return owner;
    }
}
