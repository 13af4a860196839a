/*
 * Defers mounting a component until its view, presenter and model all exist, whether they come
 * from synchronous getters or asynchronous sources. setProps stores the props, then zips three
 * Observables, each preferring the synchronous getter and otherwise calling the matching abstract
 * async getter with a key. Once all three have emitted, the zipper assigns the three fields and
 * the subscriber calls componentWillMount with the stored props. An error from any source is only
 * logged, and componentWillMount is then never called. componentWillUnmount disposes the
 * subscription.
 */
package com.taobao.message.container.common.component;

import com.taobao.message.container.common.mvp.BaseProps;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public abstract class BaseAsyncComponent<PROPS extends BaseProps, STATE extends BaseState, V extends BaseReactView<STATE>, P extends BaseReactPresenter<STATE>, M> extends BaseComponent<PROPS,STATE,V,P,M>{
    /**
     * Subscription to the setup chain started in setProps; disposing it in componentWillUnmount
     * stops a still-pending chain.
     */
    private Disposable mDisposable;

    public void setProps(final PROPS mProps) {
        // Props are stored before the chain starts because the subscriber reads this.mProps when
        // mounting, which can be later than this call if any source is asynchronous.
        this.mProps = mProps;
        //转入异步chain处理

        //将component初始化的逻辑转入RxJava
        mDisposable = Observable.zip(
                //拿到View
              Observable.just("default").flatMap(s-> {
                  // A non-null synchronous view wins; otherwise the key s goes to
                  // getViewImplAsync, and an empty key ends the whole zip with an error.
                  V mView = getViewImpl();
                  if (mView != null)
                      return Observable.just(mView);
                  if (TextUtils.isEmpty(s))
                      return Observable.error(new Throwable("ViewAsyncKey is Null"));
                  return getViewImplAsync(s);
              }),

                //拿到Presenter
              Observable.just("default").flatMap(s-> {
                  P mPresenter = getPresenterImpl();
                  if (mPresenter!=null)
                      return Observable.just(mPresenter);
                  if (TextUtils.isEmpty(s))
                      return Observable.error(new Throwable("PresenterAsyncKey is Null"));
                  return getPresenterImplAsync(s);
              }),

                //拿到modelImpl
              Observable.just("default").flatMap(s-> {
                  M model = getModelImpl();
                  if (model!=null)
                      return Observable.just(model);
                  if (TextUtils.isEmpty(s))
                      return Observable.error(new Throwable("ModelAsyncKey is Null"));
                  return getModelImplAsync(s);
              }),
                  (mViewImpl, mPresenterImpl, mModelImpl) -> {
                      // zip waits for one item from every source, so all three fields are set
                      // together and only after the last one arrives; the Boolean only signals
                      // completion.
                      BaseAsyncComponent.this.mViewImpl = mViewImpl;
                      BaseAsyncComponent.this.mPresenterImpl = mPresenterImpl;
                      BaseAsyncComponent.this.mModelImpl = mModelImpl;
                      return Boolean.TRUE;
                  })
                .subscribe(s-> {
                    // No scheduler is applied in this chain, so mounting runs on the thread of
                    // whichever source emitted last.
                    componentWillMount(this.mProps);
                }, e -> MessageLog.e("BaseAsyncComponent", e.toString()));

    }

    ///-------------------------------让原有的方法具备空处理能力


    @Override
    @Nullable
    public V getViewImpl() {
        // Returning null by default sends each branch in setProps to the async getter; subclasses
        // override these to supply an instance directly.
        return null;
    }

    @Nullable
    @Override
    public P getPresenterImpl() {
        return null;
    }

    @Nullable
    @Override
    public M getModelImpl() {
        return null;
    }


    /**
     * Called only when getViewImpl returns null; its first item becomes the view, and an error is
     * logged and prevents mounting.
     */
    public abstract Observable<V> getViewImplAsync(String viewImplAsyncKey);

    public abstract Observable<P> getPresenterImplAsync(String presenterImplAsyncKey);

    public abstract Observable<M> getModelImplAsync(String modelAsyncKey);

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // Disposing after the superclass hook keeps an unfinished setup chain from setting fields
        // or calling componentWillMount on an unmounted component.
        mDisposable.dispose();
    }
}
