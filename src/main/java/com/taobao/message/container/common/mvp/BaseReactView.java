/*
 * Abstract base for an RxJava-driven view: onCreate builds the view through createView and keeps
 * it, and each state arriving through onNext is passed to render together with that kept view. Two
 * map-change streams can be bridged into the onPropertyChanged and onListPropertyChanged hooks,
 * and their subscriptions are gathered so onDestroy can drop them all at once. Events bubble out
 * through an optional event node set from outside. onCreate must run before states arrive, or
 * render receives a null view.
 */
package com.taobao.message.container.common.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventNode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseReactView<STATE extends BaseState> implements Observer<STATE> {

    private static final String TAG = "BaseReactView";

    /**
     * Gathers the Disposables from both subscribe methods; clearing it disposes them all while
     * leaving it usable for later subscriptions.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private IEventNode mEventNode;

    private View mView;

    /**
     * @param runtimeContext 点火后的运行时
     * @param container      容器view
     */
    public void onCreate(@NonNull RuntimeContext runtimeContext, @Nullable ViewGroup container) {
        // Kept for every later render call and returned by getView.
        mView = createView(runtimeContext, container);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        mDisposables.clear();
        // Once the node is dropped, dispatch returns false until setEventNode is called again.
        mEventNode = null;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(STATE state) {
        // Each emitted state is rendered synchronously on the thread that emits it.
        render(mView, state);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 分发事件
     */
    public boolean dispatch(BubbleEvent<?> event) {
        // Returns false with no node set; otherwise returns the node's own result.
        return mEventNode != null && mEventNode.dispatch(event);
    }


    /**
     * 设置当前事件分发链接点
     *
     * @param eventNode 责任链
     */
    public void setEventNode(IEventNode eventNode) {
        this.mEventNode = eventNode;
    }

    public IEventNode getEventNode() {
        return mEventNode;
    }

    /**
     * 返回view
     */
    public View getView() {
        return mView;
    }

    /**
     * 创建view
     *
     * @param runtimeContext runtimeContext
     * @param container      父容器view
     */
    public abstract View createView(@NonNull RuntimeContext runtimeContext, @Nullable ViewGroup container);

    /**
     * 根据state渲染view
     *
     * @param view  view
     * @param state 最新状态
     */
    public abstract void render(View view, @NonNull final STATE state);

    public void subscribeListPropertyChangedEvent(Observable<MapChangedEvent<String, ListChangedEvent>> observable) {
        // The bridge subscribes at once, so events start reaching onListPropertyChanged as soon as
        // this returns.
        mDisposables.add(getListPropertyBridge().apply(observable));
    }

    public void subscribePropertyChangedEvent(Observable<MapChangedEvent<String, Object>> observable) {
        mDisposables.add(getPropertyBridge().apply(observable));
    }

    public void onListPropertyChanged(String key, ListChangedEvent event) {

    }

    public void onPropertyChanged(String key, Object value) {

    }

    /**
     * 返回subscribe链接点
     */
    @NonNull
    public ObservableBridge<MapChangedEvent<String, Object>> getPropertyBridge() {
        // Each change passes its key and the value the event's map holds under that key, so the
        // hook gets the current value, not the event itself.
        return upstream -> {
            return upstream.doOnNext(stringObjectMapChangedEvent -> {
                onPropertyChanged(stringObjectMapChangedEvent.getKey(),
                        stringObjectMapChangedEvent.getMap().get(stringObjectMapChangedEvent.getKey())
                );
            }).subscribe();
        };
    }

    /**
     * 返回subscribe链接点
     */
    @NonNull
    public ObservableBridge<MapChangedEvent<String, ListChangedEvent>> getListPropertyBridge() {
        return upstream -> {
            // Same as the property bridge, but the looked-up value is a ListChangedEvent passed to
            // onListPropertyChanged.
            return upstream.doOnNext(stringObjectMapChangedEvent -> {
                onListPropertyChanged(stringObjectMapChangedEvent.getKey(),
                        stringObjectMapChangedEvent.getMap().get(stringObjectMapChangedEvent.getKey())
                );
            }).subscribe();
        };
    }

    /**
     * Turns an upstream stream into a live subscription and returns its handle for later disposal.
     */
    public interface ObservableBridge<Upstream> {
        Disposable apply(Observable<Upstream> observable);
    }

}
