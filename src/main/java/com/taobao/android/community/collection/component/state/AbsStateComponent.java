/*
 * Provides a tappable two-state collection button that subclasses connect to their network
 * requests. Each constructor runs init, which adds a TwoStatusAnimationImageView and a
 * StatusPresenter that drives it. A tap or doClick calls the presenter's dispatchUpdate, and the
 * presenter's startShow and startHide call back into the subclass's doSelectedRequest and
 * doUnSelectedRequest. setRequestParam fills the presenter's RequestState so these requests have
 * parameters, and mIsUseStateHub and stateId are stored for callers.
 */
package com.taobao.android.community.collection.component.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import app.media.ResultCallback2;
import app.media.StatusPresenter;

/**
 * T is the response data type carried in the presenter's callbacks to the subclass requests.
 */
public abstract class AbsStateComponent<T extends ResponseData> extends FrameLayout implements View.OnClickListener{
    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to true and is changed only through setStateHub; nothing in this class reads it.
     */
    public boolean mIsUseStateHub = true;

    public StatusPresenter mPresenter;
    public String stateId;

    public AbsStateComponent(Context context) {
        super(context);
        init(context);
    }

    public AbsStateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsStateComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            // Lets the child image view draw outside this layout's bounds.
            this.setClipChildren(false);
            // The whole layout, not just the image, receives taps.
            this.setOnClickListener(this);
            TwoStatusAnimationImageView imageView = new TwoStatusAnimationImageView(context);
            this.addView(imageView);
            // startShow maps to doSelectedRequest and startHide to doUnSelectedRequest, each
            // passing the presenter's callback through unchanged; the status argument is not used.
            this.mPresenter = new StatusPresenter<T>(imageView) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void startShow(RequestState status, ResultCallback2<ApiResponse2<T>> callback) {
                    IpChange presenterChange = $ipChange;
                    if (presenterChange != null && presenterChange instanceof IpChange) {
                        presenterChange.ipc$dispatch("a.(Lcom/taobao/android/community/collection/component/state/c;Ltb/bni;)V", new Object[]{this, status, callback});
                    } else {
                        AbsStateComponent.this.doSelectedRequest(callback);
                    }
                }

                @Override
                public void startHide(RequestState status, ResultCallback2<ApiResponse2<T>> callback) {
                    IpChange presenterChange = $ipChange;
                    if (presenterChange != null && presenterChange instanceof IpChange) {
                        presenterChange.ipc$dispatch("b.(Lcom/taobao/android/community/collection/component/state/c;Ltb/bni;)V", new Object[]{this, status, callback});
                    } else {
                        AbsStateComponent.this.doUnSelectedRequest(callback);
                    }
                }

            };
            // getDefStyleConfig is called during construction, before any subclass field
            // initializers have run, so implementations must not depend on subclass fields.
            this.mPresenter.setSize(this.getDefStyleConfig());
            this.mPresenter.refresh();
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener<ApiResponse2<T>> listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOnStateChangeListener.(Lcom/taobao/android/community/collection/component/state/b;)V", new Object[]{this, listener});
        } else {
            this.mPresenter.setResponseState(listener);
        }
    }

    public void setStyleConfig(CollectionStyleConfig config) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStyleConfig.(Lcom/taobao/android/community/collection/component/state/d;)V", new Object[]{this, config});
        } else {
            // Replaces the default size applied in init.
            this.mPresenter.setSize(config);
        }
    }

    public void setRequestParam(RequestParamConvertible convertible) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setRequestParam.(Lcom/taobao/android/community/collection/component/state/a;)V", new Object[]{this, convertible});
        } else {
            // The first call creates the RequestState; later calls replace only its requestParam,
            // keeping the existing selected flag and extraParams.
            if (this.mPresenter.status == null) {
                RequestState requestState = new RequestState();
                requestState.requestParam = convertible.transfer2RequestParam();
                this.mPresenter.setStatus(requestState);
            } else {
                this.mPresenter.status.requestParam = convertible.transfer2RequestParam();
            }

        }
    }

    public abstract CollectionStyleConfig getDefStyleConfig();


    public void initUI(boolean selected) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initUI.(Z)V", new Object[]{this, new Boolean(selected)});
        } else {
            this.mPresenter.setVisible(selected);
        }
    }

    public void setStateHub(boolean pIsUseStateHub) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStateHub.(Z)V", new Object[]{this, new Boolean(pIsUseStateHub)});
        } else {
            this.mIsUseStateHub = pIsUseStateHub;
        }
    }

    public void setStateId(String pStateId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setStateId.(Ljava/lang/String;)V", new Object[]{this, pStateId});
        } else {
            this.stateId = pStateId;
        }
    }

    public String getStateId() {
        IpChange change = $ipChange;
        String result;
        if (change != null && change instanceof IpChange) {
            result = (String)change.ipc$dispatch("getStateId.()Ljava/lang/String;", new Object[]{this});
        } else {
            result = this.stateId;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // A tap and doClick take the same path, so a click from code behaves like a user tap.
            this.mPresenter.dispatchUpdate();
        }
    }

    public void doClick() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("doClick.()V", new Object[]{this});
        } else {
            this.mPresenter.dispatchUpdate();
        }
    }

    /**
     * Both request methods receive the presenter's callback as it is.
     */
    public abstract void doSelectedRequest(ResultCallback2<ApiResponse2<T>> callback);

    public abstract void doUnSelectedRequest(ResultCallback2<ApiResponse2<T>> callback);

    /**
     * No inherited method is reachable this way, so every method name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AbsStateComponent component, String methodName, Object... args) throws InstantReloadException {
        switch(methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/community/collection/component/state/AbsStateComponent"));
        }
    }

}
