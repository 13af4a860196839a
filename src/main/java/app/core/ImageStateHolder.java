/*
 * Base for the image-state handlers: it keeps the flag state, the sizing config and the target
 * view, and loadImage puts either a remote image or a local resource into that view. Subclasses
 * supply start, applyImage and handleState and rely on both setters having been called.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.protocal.ServiceLocator;
import com.taobao.android.community.collection.component.state.PresenterState;
import com.taobao.android.community.collection.component.state.StyleConfig;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;

/**
 * description：触发图片加载 <br>
 *
 */
public abstract class ImageStateHolder implements StateController {
    /**
     * When set, the setters and loadImage forward their arguments to ipc$dispatch and skip their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange;
    public PresenterState flagState;
    public StyleConfig sizeState;
    public TwoStatusAnimationImageView imageView;

    public ImageStateHolder(TwoStatusAnimationImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void setFlagState(PresenterState state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c;)V", new Object[]{this, state});
        } else {
            this.flagState = state;
        }

    }

    @Override
    public void setSizeState(StyleConfig state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/d;)V", new Object[]{this, state});
        } else {
            this.sizeState = state;
        }

    }

    /**
     * A non-empty url takes precedence over resId, and with an empty url a resId of 0 leaves the
     * view unchanged; nothing at all happens until sizeState is set.
     */
    public void loadImage(int resId, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, resId, url});
        } else if (this.sizeState != null) {
            if (!TextUtils.isEmpty(url)) {
                // The image arrives through a callback, and the view changes only when it reports
                // success with a Drawable, so a failed load keeps whatever image was shown before.
                ServiceLocator.getLoginService().loadImage(url, null, new ResultCallback2() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(boolean success, Object result) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(ZLjava/lang/Object;)V", new Object[]{this, success, result});
                        } else if (success && result instanceof Drawable) {
                            ImageStateHolder.this.imageView.setImageDrawable((Drawable)result);
                        }
                    }
                });
            } else if (resId != 0) {
                this.imageView.setImageResource(resId);
            }
        }

    }
}
