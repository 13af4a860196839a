/*
 * Wraps one StickerContainer view, created in the constructor, and forwards sticker adding,
 * removal, clearing, edit-mode exit and callback registration straight to it. attachTo moves the
 * container into a given ViewGroup, first taking it out of any current parent, because an Android
 * view can have only one parent. detachFrom removes it only from the group that is its current
 * parent. setEditable switches touch interception and leaves edit mode when editing is turned off.
 * When a $ipChange patch is set, each method forwards its arguments to the patch instead.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.newedit.image.paster.view.render.StickerContainer;

public class StickerManager2 {
    public static transient volatile IpChange $ipChange;

    private Context context;

    /**
     * Created once in the constructor and never reassigned in this class; the same container
     * follows every attach and detach.
     */
    private StickerContainer stickerContainer;

    public StickerManager2(Context context) {
        this.stickerContainer = new StickerContainer(context);
        this.context = context;
    }

    public void addSticker(StickerInfo stickerInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stickerContainer.addStickerView(stickerInfo);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/cuj;)V", this, stickerInfo);
        }
    }

    public void removeStickerView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // ViewGroup.removeView leaves the container unchanged when the view is not one of its
            // children.
            this.stickerContainer.removeView(view);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", this, view);
        }
    }

    /**
     * Returns the live container, so callers can add it to layouts or change it directly.
     */
    public StickerContainer getStickerContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.stickerContainer;
        }
        return (StickerContainer) ipChange.ipc$dispatch("b.()Lcom/taobao/android/publisher/modules/newedit/image/paster/view/render/StickerContainer;", this);
    }

    public void setStickerCallback(StickerCallback stickerCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stickerContainer.setStickerCallback(stickerCallback);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/cue;)V", this, stickerCallback);
        }
    }

    public void attachTo(ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null group is ignored and the container stays where it is.
            if (viewGroup != null) {
                StickerContainer stickerContainer = this.stickerContainer;
                // Removing it from its current parent first avoids the IllegalStateException
                // addView throws for a child that already has a parent.
                if (stickerContainer != null && (stickerContainer.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) this.stickerContainer.getParent()).removeView(this.stickerContainer);
                }
                // Re-attaching to the same group removes and re-adds the container, so it ends up
                // as that group's last child.
                viewGroup.addView(this.stickerContainer);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", this, viewGroup);
        }
    }

    public void detachFrom(ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StickerContainer stickerContainer = this.stickerContainer;
            // A null group, or one that is not the current parent, leaves the container attached.
            if (stickerContainer != null && viewGroup != null && stickerContainer.getParent() == viewGroup) {
                viewGroup.removeView(this.stickerContainer);
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;)V", this, viewGroup);
        }
    }

    // When not editable, the container intercepts touches and leaves edit mode.
    public void setEditable(boolean editable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // editable true only turns interception off and keeps any current edit mode; editable
            // false also forces edit mode off.
            boolean intercept = !editable;
            StickerContainer stickerContainer = this.stickerContainer;
            if (stickerContainer != null) {
                stickerContainer.setShouldIntercept(intercept);
                if (intercept) {
                    exitEditMode();
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Z)V", this, new Boolean(editable));
        }
    }

    public void exitEditMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stickerContainer.exitEditMode();
        } else {
            ipChange.ipc$dispatch("c.()V", this);
        }
    }

    public void removeAllStickers() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Clears the stickers but keeps the container attached and registered callbacks in
            // place.
            this.stickerContainer.removeAllStickers();
        } else {
            ipChange.ipc$dispatch("a.()V", this);
        }
    }
}
