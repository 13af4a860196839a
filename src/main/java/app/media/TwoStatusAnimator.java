/*
 * Adds refresh and image-update behaviour for two-status images on top of AnimationStateHolder and
 * leaves applyState to subclasses. refresh re-applies the stored state only when both the state
 * and the style config are set. updateImage loads the selected icon from the config through
 * loadImage.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;

public abstract class TwoStatusAnimator extends AnimationStateHolder {
    public static transient volatile IpChange $ipChange = null;

    public TwoStatusAnimator(TwoStatusAnimationImageView twoStatusAnimationImageView) {
        super(twoStatusAnimationImageView);
    }

    @Override // app.media.StatefulImage
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.state == null || this.stateListener == null) {
        } else {
            // Reached only after setState and setStateListener have both been called with non-null
            // values; otherwise refresh does nothing.
            applyState(this.state);
        }
    }

    @Override // app.media.StatefulImage
    public void updateImage() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Always uses the selected icon, with the URL tried first and then the resource id.
            // The style config must be set before this is called because it is dereferenced
            // directly.
            loadImage(this.stateListener.selectedIconRes, this.stateListener.selectedIconUrl);
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    /**
     * This class exposes no superclass method, so every key throws InstantReloadException.
     */
    public static Object ipc$super(TwoStatusAnimator animator, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/bnc"));
    }
}
