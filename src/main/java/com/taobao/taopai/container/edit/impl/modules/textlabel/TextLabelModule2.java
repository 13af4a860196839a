/*
 * Provides the text-label editing module: it creates a TextLabelPanelFragment, gives the hosting
 * CustomFragment its enter and exit animations, and holds a TextLabelModule callback for the panel
 * to reach. Each method first reads the static $ipChange patch hook, and when it is set forwards
 * the call there and returns that result instead of running its own body.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import app.media.CustomModule;
import app.media.OffsetAnimation;

public final class TextLabelModule2 extends CustomModule {

    /**
     * Static, so one hook is shared by every instance; while null, each method runs its local
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null until setCallback runs; getCallback returns whatever was last stored, including null.
     */
    private TextLabelModule callback;

    @Override
    public CustomFragment<TextLabelModule2> createFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomFragment) ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/container/module/fragment/CustomFragment;", new Object[]{this});
        }
        // Builds a new panel on each call, so callers that need one panel must keep the instance
        // they get.
        return new TextLabelPanelFragment();
    }

    @Override
    public Animation getEnterAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Animation) ipChange.ipc$dispatch("a.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        // Enter uses the OffsetAnimation.create factory while exit calls the constructor, both
        // with the same 300L argument; CustomFragment.onCreateAnimation chooses between them.
        return OffsetAnimation.create(300L);
    }

    @Override
    public Animation getExitAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Animation) ipChange.ipc$dispatch("b.()Landroid/view/animation/Animation;", new Object[]{this});
        }
        return new OffsetAnimation(300L);
    }

    public void setCallback(TextLabelModule textLabelModule) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a;)V", new Object[]{this, textLabelModule});
            return;
        }
        this.callback = textLabelModule;
    }

    public TextLabelModule getCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TextLabelModule) ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/container/edit/impl/modules/textlabel/a;", new Object[]{this});
        }
        return this.callback;
    }

    // Instant-patch entry point for super calls; this class exposes none.
    public static Object ipc$super(TextLabelModule2 module, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // No super methods are routed here, so every name reaches this throw; the message carries
        // the name and its hash code to help trace the failed call.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/container/edit/impl/modules/textlabel/e"));
    }
}
