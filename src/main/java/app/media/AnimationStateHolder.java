/*
 * Holds the request state and style config for a two-status animated image view, and loads an icon
 * into that view from either a URL or a resource id. setState and setStateListener only store
 * references that subclasses read later, and loadImage does nothing until a style config has been
 * set. Each method first checks the static $ipChange handler. When one is installed, the call is
 * forwarded through ipc$dispatch with a method key and the arguments, and the local body is
 * skipped.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.component.state.RequestState;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;

public abstract class AnimationStateHolder implements StatefulImage {
    /**
     * Static, so it is shared by every instance; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Last value passed to setState, null until then; subclasses read it to decide which state to
     * show.
     */
    public RequestState state;
    /**
     * Style config that supplies the icon resources and URLs; loadImage returns without doing
     * anything while this is null.
     */
    public CollectionStyleConfig stateListener;
    public TwoStatusAnimationImageView imageView;

    public AnimationStateHolder(TwoStatusAnimationImageView twoStatusAnimationImageView) {
        this.imageView = twoStatusAnimationImageView;
    }

    @Override // app.media.StatefulImage
    public void setState(RequestState requestState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.state = requestState;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c;)V", new Object[]{this, requestState});
        }
    }

    @Override // app.media.StatefulImage
    public void setStateListener(CollectionStyleConfig collectionStyleConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stateListener = collectionStyleConfig;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/d;)V", new Object[]{this, collectionStyleConfig});
        }
    }

    @Override // app.media.StatefulImage
    public RequestState getState() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.state;
        }
        return (RequestState) ipChange.ipc$dispatch("a.()Lcom/taobao/android/community/collection/component/state/c;", new Object[]{this});
    }

    /**
     * The URL takes priority over the resource. A non-empty url is loaded asynchronously through
     * the image adapter and resId is ignored. Only a null or empty url falls back to resId, and
     * resId 0 means nothing is set. For example, loadImage(someRes, "") shows someRes, while a
     * non-empty url with the same someRes never touches the resource.
     */
    public void loadImage(int resId, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(resId), url});
        } else if (this.stateListener == null) {
        } else {
            if (!TextUtils.isEmpty(url)) {
                Services2.getImageAdapter().loadImageAsync(url, null, new LoadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // app.media.LoadCallback
                    public void onResult(boolean success, Object result) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // The view changes only when the load succeeds with a Drawable, so a
                            // failed or non-Drawable result leaves the current image in place.
                            if (success && (result instanceof Drawable)) {
                                AnimationStateHolder.this.imageView.setImageDrawable((Drawable) result);
                            }
                        } else {
                            ipChange2.ipc$dispatch("a.(ZLjava/lang/Object;)V", new Object[]{this, new Boolean(success), result});
                        }
                    }
                });
            } else if (resId == 0) {
            } else {
                this.imageView.setImageResource(resId);
            }
        }
    }
}
