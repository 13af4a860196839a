package com.taobao.message.container.common.component;

import android.view.View;

import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * A component made of a view, a presenter and a model. On mount the view is created in the props'
 * parent view, its events bubble up through the presenter to the component, and each state the
 * presenter publishes is rendered by the view until the component is unmounted.
 */
public abstract class BaseComponent<PROPS extends BaseProps, STATE extends BaseState, V extends BaseReactView<STATE>, P extends BaseReactPresenter<STATE>, M> extends AbsComponent<PROPS> {

    protected V mViewImpl;
    protected P mPresenterImpl;
    protected M mModelImpl;
    private Disposable mStateDisposable;

    public abstract V getViewImpl();

    public abstract P getPresenterImpl();

    public abstract M getModelImpl();

    @Override
    public void componentWillMount(PROPS props) {
        super.componentWillMount(props);
        if (mViewImpl == null) {
            mViewImpl = getViewImpl();
        }
        if (mPresenterImpl == null) {
            mPresenterImpl = getPresenterImpl();
        }
        if (mModelImpl == null) {
            mModelImpl = getModelImpl();
        }
        if (mViewImpl != null) {
            mViewImpl.onCreate(getRuntimeContext(), props == null ? null : props.getParentView());
            mViewImpl.setEventNode(mPresenterImpl != null ? mPresenterImpl : this);
        }
        if (mPresenterImpl != null) {
            mPresenterImpl.setDispatchParent(this);
            if (mViewImpl != null) {
                mViewImpl.subscribePropertyChangedEvent(mPresenterImpl.getPropertyChangedEvent());
                mViewImpl.subscribeListPropertyChangedEvent(mPresenterImpl.getListPropertyChangedEvent());
            }
            mStateDisposable = Observable.wrap(mPresenterImpl)
                    .filter(BaseComponent$$Lambda$1.lambdaFactory$(this))
                    .subscribe(BaseComponent$$Lambda$4.lambdaFactory$(this));
        }
    }

    /** A state is rendered only while the component has a view. */
    public static boolean _lambda$componentWillMount$44(BaseComponent component, BaseState state) {
        return state != null && component.mViewImpl != null;
    }

    public static void _lambda$componentWillMount$45(BaseComponent component, BaseState state) {
        component.mViewImpl.onNext(state);
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        if (mStateDisposable != null) {
            mStateDisposable.dispose();
            mStateDisposable = null;
        }
        if (mPresenterImpl != null) {
            mPresenterImpl.end();
        }
        if (mViewImpl != null) {
            mViewImpl.onDestroy();
        }
    }

    @Override
    public View getUIView() {
        return mViewImpl == null ? null : mViewImpl.getView();
    }
}
