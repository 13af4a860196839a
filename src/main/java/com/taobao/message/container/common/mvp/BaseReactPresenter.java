/*
 * Turns a stream of STATE objects into a filtered stream for one observer, and relays changes of
 * named properties and lists. setState pushes into a PublishSubject. subscribe wires that subject
 * through the scheduler, a duplicate check that can attach a payload, a filter and the back
 * tracker into mStatePipe, then hands the observer to that pipe. It also connects the field and
 * list maps to the pipes exposed by the two getters. end emits the destroy signal the subscribe
 * chains are bound to and drops the list subscriptions, so setters belong before subscribe.
 */
package com.taobao.message.container.common.mvp;

import android.databinding.ObservableArrayMap;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.container.common.custom.appfrm.RxLifecycle;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.event.EventProcessor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseReactPresenter<STATE extends BaseState> extends EventProcessor implements
        BasePresenter, ObservableSource<STATE> {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "BaseReactPresenter";

    /**
     * Receives each ImmutableState that passes the filter; built with 5 in the constructor, and
     * setting it to null turns tracking off.
     */
    private StateBackTracker<STATE> mStateTracker;
    /**
     * Optional; when null, no state is dropped as a duplicate or by the filter.
     */
    private IStateComputer<STATE> mStateComputer;
    /**
     * Optional; when set, it may attach a payload Bundle to each state after the first.
     */
    private IPayloadComputer<STATE> mPayloadComputer;
    /**
     * Read when a chain is built, so changing it later does not move chains that already exist.
     */
    private Scheduler mScheduler;
    private CompositeDisposable mDisposables;
    private PublishSubject<PageLifecycle> mLifecycler;
    private ObservableArrayMap<String, Object> mFieldMap;
    /**
     * Holds the latest ListChangedEvent for each list name; each put becomes an event on mListPipe
     * once subscribe has connected the map.
     */
    private ObservableArrayMap<String, ListChangedEvent> mListMap;
    private PublishSubject<STATE> mSubject;
    private Pipe<STATE> mStatePipe;
    private Pipe<MapChangedEvent<String, Object>> mFieldPipe;
    private Pipe<MapChangedEvent<String, ListChangedEvent>> mListPipe;

    private static final int MIN_STATE_INTERVAL = 0;


    public BaseReactPresenter() {
        mScheduler = MainThreadScheduler.create();
        mDisposables = new CompositeDisposable();
        mLifecycler = PublishSubject.create();
        mStateTracker = new StateBackTracker<>(5);
        mFieldMap = new ObservableArrayMap<>();
        mListMap = new ObservableArrayMap<>();
        mSubject = PublishSubject.create();
        mStatePipe = new Pipe<>();
        mFieldPipe = new Pipe<>();
        mListPipe = new Pipe<>();
    }

    public StateBackTracker<STATE> getStateBackTracker() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (StateBackTracker) ipChange.ipc$dispatch("getStateBackTracker.()Lcom/taobao/message/container/common/mvp/StateBackTracker;", new Object[]{this}) : mStateTracker;
    }

    public void setStateBackTracker(StateBackTracker<STATE> tracker) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStateBackTracker.(Lcom/taobao/message/container/common/mvp/StateBackTracker;)V", new Object[]{this, tracker});
        } else {
            mStateTracker = tracker;
        }
    }

    public void setStateComputer(IStateComputer<STATE> computer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStateComputer.(Lcom/taobao/message/container/common/mvp/IStateComputer;)V", new Object[]{this, computer});
        } else {
            mStateComputer = computer;
        }
    }

    public void setPayloadComputer(IPayloadComputer<STATE> computer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPayloadComputer.(Lcom/taobao/message/container/common/mvp/IPayloadComputer;)V", new Object[]{this, computer});
        } else {
            mPayloadComputer = computer;
        }
    }

    /**
     * A null scheduler is ignored. Call before setListProperty and subscribe, since both capture
     * mScheduler when they build their chains.
     */
    public void setScheduler(Scheduler scheduler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScheduler.(Lio/reactivex/af;)V", new Object[]{this, scheduler});
        } else {
            if (scheduler != null) {
                mScheduler = scheduler;
            }
        }
    }

    /**
     * Null is ignored. States are emitted on the caller's thread and moved to mScheduler by the
     * chain from subscribe; mSubject is a PublishSubject, so states set before subscribe are not
     * kept.
     */
    public void setState(STATE state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setState.(Lcom/taobao/message/container/common/mvp/BaseState;)V", new Object[]{this, state});
        } else {
            if (state != null) {
                mSubject.onNext(state);
            }
        }
    }

    public synchronized void setProperty(String name, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProperty.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, value});
        } else {
            mFieldMap.put(name, value);
        }
    }

    public synchronized void setListProperty(String name, ObservableExArrayList<?> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setListProperty.(Ljava/lang/String;Lcom/taobao/message/container/common/custom/appfrm/ObservableExArrayList;)V", new Object[]{this, name, list});
        } else {
            // An empty or null name, or a null list, returns without subscribing.
            if (TextUtils.isEmpty(name) || list == null) {
                return;
            }

            // Each list change, plus one initial event built from the list and its current size,
            // is delivered on mScheduler and recorded in mListMap under name. The subscription
            // stays in mDisposables until end clears it, and a second call with the same name adds
            // another subscription writing to the same key.
            mDisposables.add(RxObservable.transform2(list)
                    .observeOn(mScheduler)
                    .startWith(new ListChangedEvent(list, 4, 0, list.size(), -1))
                    .subscribe(listChangedEvent -> {
                        mListMap.put(name, (ListChangedEvent) listChangedEvent);
                    }));
        }
    }

    /**
     * Each call builds all three chains anew, so another call adds a further set of upstream
     * subscriptions feeding the same pipes.
     */
    @Override
    public void subscribe(Observer<? super STATE> observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/ae;)V", new Object[]{this, observer});
        } else {
            //初始化字段订阅
            RxObservable.transform(mFieldMap).compose(RxLifecycle.bindUntilDestroy(mLifecycler))
                    .subscribe(mFieldPipe);

            //初始化list字段订阅
            RxObservable.transform(mListMap).compose(RxLifecycle.bindUntilDestroy(mLifecycler))
                    .subscribe(mListPipe);

            //初始化主信号订阅
            mSubject.observeOn(mScheduler)
                    .compose(RxLifecycle.bindUntilDestroy(mLifecycler))
                    .distinctUntilChanged((old, latest) -> {
                        //是否需要生成状态payload
                        if (mPayloadComputer != null) {
                            // Runs for every state after the first, with old being the item pushed
                            // just before, which RxJava keeps even when that item was dropped; the
                            // payload is set on latest before equals sees it.
                            Bundle payload = mPayloadComputer.getChangePayload(old, latest);
                            if (payload != null) {
                                latest.payload = payload;

                            }
                        }

                        // Returning true drops latest; without a state computer every state passes
                        // this step.
                        if (mStateComputer != null) {
                            return mStateComputer.equals(old, latest);
                        }

                        return false;
                    })
                    .filter(state -> {
                        // A true result from filter discards the state; without a state computer
                        // every state passes.
                        if (mStateComputer != null) {
                            //如果state状态改变需要计算则进行状态计算并返回
                            return !mStateComputer.filter(state);
                        }
                        return true;
                    })
                    .doOnNext(state -> {
                        if (mStateTracker != null && state instanceof ImmutableState) {
                            mStateTracker.popState(state);
                        }
                    })
                    .subscribe(mStatePipe);

            // The observer attaches to the pipe only after the chain above is wired, and sees only
            // states that survived it.
            mStatePipe.getObservable().subscribe(observer);

        }

    }

    /**
     * Emits nothing until subscribe has connected mFieldMap to mFieldPipe.
     */
    public Observable<MapChangedEvent<String, Object>> getPropertyChangedEvent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Observable) ipChange.ipc$dispatch("getPropertyChangedEvent.()Lio/reactivex/x;", new Object[]{this}) : mFieldPipe.getObservable();
    }

    public Observable<MapChangedEvent<String, ListChangedEvent>> getListPropertyChangedEvent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Observable) ipChange.ipc$dispatch("getListPropertyChangedEvent.()Lio/reactivex/x;", new Object[]{this}) : mListPipe.getObservable();

    }

    /** Called when the presenter's view starts; the message views' presenters do their first work here. */
    public void start() {
    }

    /**
     * Sends PAGE_DESTORY on mLifecycler, which the subscribe chains are bound to through
     * bindUntilDestroy, then clears mDisposables to dispose the list subscriptions; clear keeps
     * the container usable, so later setListProperty calls still subscribe.
     */
    @Override
    public void end() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("end.()V", new Object[]{this});
        } else {
            mLifecycler.onNext(PageLifecycle.PAGE_DESTORY);
            mDisposables.clear();
        }
    }

}
