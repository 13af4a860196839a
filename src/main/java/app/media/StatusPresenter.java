/*
 * Drives a two-state animated icon through two presenters. The normal one runs the subclass's
 * startShow, and the fade one runs startHide. The selected flag of the status picks which
 * presenter is current. Both setStatus and setSize must be called before dispatchUpdate does
 * anything. Results from either animation reach one shared callback. On an error it switches to
 * the other presenter and redraws, and on success nothing changes.
 */
package app.media;

import android.widget.FrameLayout;

import com.taobao.android.community.collection.component.state.OnStateChangeListener;
import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.component.state.RequestState;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

public abstract class StatusPresenter<T extends ResponseData> {
    public CollectionStyleConfig size;
    public RequestState status;
    private StatefulImage fadePresenter;
    private StatefulImage normalPresenter;

    public StatefulImage currentPresenter;
    public OnStateChangeListener<ApiResponse2<T>> responseState;
    private TwoStatusAnimationImageView animationView;
    /**
     * Shared by both presenters' listeners. onSuccess ignores the data. onError ignores the error
     * value and only swaps the current presenter.
     */
    private ResultCallback2 callback = new ResultCallback2<ApiResponse2>() {
        @Override
        public void onSuccess(ApiResponse2 data) {
        }

        @Override
        public void onError(ApiResponse2 error) {
            updatePresenter(error);
        }

        // A current FadeStatusPresenter, which the fade presenter always is, becomes the normal
        // presenter; anything else becomes the fade presenter. The new current presenter then
        // redraws, so a failed show or hide returns the icon to the other state's image.
        public void updatePresenter(ApiResponse2<T> error) {
            currentPresenter = currentPresenter instanceof FadeStatusPresenter ?
                    normalPresenter : fadePresenter;
            currentPresenter.updateImage();
        }
    };

    public StatusPresenter(TwoStatusAnimationImageView animationView) {
        // Applying a state here starts the show animation, and its success or error is forwarded
        // to the shared callback.
        normalPresenter = new TwoStatusAnimator(animationView) {

            @Override
            public void applyState(RequestState state) {
                // 处理状态信息
                startShow(state, new ResultCallback2<ApiResponse2<T>>() {
                    @Override
                    public void onSuccess(ApiResponse2<T> data) {
                        reportSuccess(data);
                    }

                    @Override
                    public void onError(ApiResponse2<T> error) {
                        reportError(error);
                    }


                    public void reportError(ApiResponse2<T> error) {
                        callback.onError(error);
                    }

                    public void reportSuccess(ApiResponse2<T> data) {
                        callback.onSuccess(data);
                    }

                });
            }
        };
        // Mirrors the normal presenter but starts the hide animation instead.
        fadePresenter = new FadeStatusPresenter(animationView) {
            @Override
            public void applyState(RequestState state) {
                // 处理状态信息
                startHide(state, new ResultCallback2<ApiResponse2<T>>() {
                    @Override
                    public void onSuccess(ApiResponse2<T> data) {
                        reportSuccess(data);
                    }

                    @Override
                    public void onError(ApiResponse2<T> error) {
                        reportError(error);
                    }

                    public void reportError(ApiResponse2<T> error) {
                        callback.onError(error);
                    }

                    public void reportSuccess(ApiResponse2<T> data) {
                        callback.onSuccess(data);
                    }
                });
            }
        };
        // Stays on the fade presenter until setStatus chooses one from the selected flag.
        currentPresenter = fadePresenter;
        this.animationView = animationView;
    }


    public void setResponseState(OnStateChangeListener<ApiResponse2<T>> responseState) {
        this.responseState = responseState;
    }


    /**
     * 设置vis数据
     */
    public void setStatus(RequestState status) {
        this.status = status;
        // Both presenters get the same state, so a later swap in the error callback needs no extra
        // update. status must not be null, because its selected field is read next.
        normalPresenter.setState(status);
        fadePresenter.setState(status);
        // When selected is true the normal presenter is current, and when it is false the fade
        // presenter is current.
        currentPresenter = status.selected ?
                normalPresenter : fadePresenter;
    }

    public void setSize(CollectionStyleConfig size) {
        this.size = size;
        // Both presenters share the same style config, and the view is sized to its icon width and
        // height as a FrameLayout child.
        normalPresenter.setStateListener(size);
        fadePresenter.setStateListener(size);
        animationView.setLayoutParams(new FrameLayout.LayoutParams(size.iconWidth, size.iconHeight));
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        // Creating a state when none exists lets setVisible be the first call made. isReady still
        // needs setSize before dispatchUpdate acts.
        if (status == null) {
            status = new RequestState();
        }
        status.selected = visible;
        setStatus(status);
        refresh();
    }

    public void refresh() {
        // Only redraws the current presenter's image and starts no show or hide animation.
        currentPresenter.updateImage();
    }

    /**
     * 当状态ready后 响应action
     */
    public void dispatchUpdate() {
        // Does nothing until both status and size are set. For the fade presenter, refresh applies
        // its state, which calls startHide.
        if (isReady()) {
            currentPresenter.refresh();
        }
    }

    public boolean isReady() {
        return (status != null && size != null);
    }

    /**
     * Subclasses run the hide animation and report its outcome to the listener. An error reported
     * there flips the current presenter.
     */
    public abstract void startHide(RequestState status, ResultCallback2<ApiResponse2<T>> listener);

    public abstract void startShow(RequestState status, ResultCallback2<ApiResponse2<T>> listener);

}
