/*
 * Fans each PageLifecycle event out through two channels. One is a ReplaySubject that stores every
 * event and replays the full history to each new subscriber; the other is a list of plain
 * listeners that see only later events. dispatch feeds the subject first and then the listeners in
 * registration order. Consumers added through add are tracked in a CompositeDisposable, so
 * removeAll can dispose them while also dropping the listeners.
 */
package com.taobao.message.container.common.custom.lifecycle;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.Consumer;

public class PageLifecycleDispatcher {

    public static transient volatile IpChange $ipChange;

    /**
     * Never completed, so it keeps every event for the dispatcher's lifetime, and each new
     * subscriber gets them all before any live ones.
     */
    private ReplaySubject<PageLifecycle> mPublish;
    /**
     * Holds only subscriptions made through add(Consumer); subscribers from getObservable are
     * outside it.
     */
    private CompositeDisposable mSubscriptions;
    /**
     * Copy-on-write, so a listener may add or remove listeners while dispatch iterates. The loop
     * walks a snapshot, so a listener added mid-dispatch misses the current event.
     */
    private List<OnPageLifecycleEventListener> mListenerList;

    public PageLifecycleDispatcher() {
        this.mListenerList = new CopyOnWriteArrayList<>();
        this.mPublish = ReplaySubject.create();
        this.mSubscriptions = new CompositeDisposable();
    }

    public void dispatch(PageLifecycle event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dispatch.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
        } else {
            // For one event, every subject subscriber runs before any listener. An exception from
            // a listener stops the loop for the listeners after it.
            mPublish.onNext(event);
            for (OnPageLifecycleEventListener listener: mListenerList) {
                listener.onLifecycleEvent(event);
            }
        }

    }

    public Observable<PageLifecycle> getObservable() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Observable<PageLifecycle>) change.ipc$dispatch("getObservable.()Lio/reactivex/x;", new Object[]{this});
        }

        return mPublish;
    }

    public void add(OnPageLifecycleEventListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("add.(Lcom/taobao/message/container/common/custom/lifecycle/OnPageLifecycleEventListener;)V", new Object[]{this, listener});
        } else {
            // Duplicates are kept, so a listener added twice is called twice per event.
            mListenerList.add(listener);
        }

    }

    public Disposable add(Consumer<PageLifecycle> lifecycleConsumer) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Disposable) change.ipc$dispatch("add.(Ltb/fdy;)Lio/reactivex/disposables/Disposable;", new Object[]{this, lifecycleConsumer});
        } else {
            // Subscribing replays the stored events to the consumer before this method returns.
            Disposable disposable = mPublish.subscribe(lifecycleConsumer);
            mSubscriptions.add(disposable);
            return disposable;
        }

    }

    public void remove(OnPageLifecycleEventListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("remove.(Lcom/taobao/message/container/common/custom/lifecycle/OnPageLifecycleEventListener;)V", new Object[]{this, listener});
        } else {
            mListenerList.remove(listener);
        }

    }

    public void remove(Disposable disposable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("remove.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, disposable});
        } else {
            // CompositeDisposable.remove also disposes the subscription, so its consumer stops
            // receiving events.
            mSubscriptions.remove(disposable);
        }

    }

    public void removeAll() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("removeAll.()V", new Object[]{this});
        } else {
            mListenerList.clear();
            // clear disposes every tracked subscription yet leaves the composite usable for later
            // add calls.
            mSubscriptions.clear();
        }

    }
}
