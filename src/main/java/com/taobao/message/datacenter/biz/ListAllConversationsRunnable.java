/*
 * Reads every locally stored conversation from two Rx conversation services, registered under the
 * manager's identity with biz types im_bc and im_cc, and reports them to a Callback2Sync. When
 * both services exist their streams are zipped into one list; when only one exists its stream is
 * used alone; when neither exists, onError is reported. Each list that arrives replaces the
 * contents of the manager's recentContactsCvsSet. On completion or error, a copy of that set is
 * sent through onData, followed by onComplete or onError. The manager's disposables field is
 * replaced with a new CompositeDisposable that holds the subscription.
 */
package com.taobao.message.datacenter.biz;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.Callback2Sync;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxConversationService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;


/**
 * Run through Callback2Sync.sync by DataCenterManager.getRecentContactsList; it shares the
 * manager's recentContactsCvsSet and disposables fields.
 */
public class ListAllConversationsRunnable extends BaseRunnable {
    private final DataCenterManager manager;
    /**
     * Raw Callback2Sync that receives the final conversation list and the terminal signal.
     */
    private final Callback2Sync listCalllback;

    public ListAllConversationsRunnable(final DataCenterManager manager, Callback2Sync listCalllback) {
        this.manager = manager;
        this.listCalllback = listCalllback;
    }

    @Override
    public void execute() {
        // Services are looked up by fixed biz types rather than the manager's mBizType, so both
        // stores are read whatever biz type the manager was built with.
        RxConversationService bcRxService = RxService.get(RxConversationService.class, manager.mIdentity, "im_bc");
        RxConversationService ccRxService = RxService.get(RxConversationService.class, manager.mIdentity, "im_cc");
        Observable<Result<List<Conversation>>> bcServiceResultObservable = null;
        Observable<Result<List<Conversation>>> ccServiceResultObservable = null;
        if (bcRxService != null) {
            bcServiceResultObservable = bcRxService.listAllConversation(FetchStrategy.FORCE_LOCAL, null, null);
        }
        if (ccRxService != null) {
            ccServiceResultObservable = ccRxService.listAllConversation(FetchStrategy.FORCE_LOCAL, null, null);
        }
        // A fresh container is created on each run and holds only this run's subscription.
        manager.disposables = new CompositeDisposable();
        if (bcServiceResultObservable != null && ccServiceResultObservable != null) {
            // zip pairs the n-th emission of each stream, so it emits as many lists as the shorter
            // stream. For example, bc [x, y] and cc [z] merge into [x, y, z], with bc entries
            // first.
            Disposable combineResultDisposable = Observable.zip(bcServiceResultObservable, ccServiceResultObservable, new BiFunction<Result<List<Conversation>>, Result<List<Conversation>>, List<Conversation>>() {
                @Override
                public List<Conversation> apply(Result<List<Conversation>> bc, Result<List<Conversation>> cc) throws Exception {
                    List<Conversation> combineResult = new ArrayList<>();
                    if (bc != null && bc.getData() != null) {
                        combineResult.addAll(bc.getData());
                    }
                    if (cc != null && cc.getData() != null) {
                        combineResult.addAll(cc.getData());
                    }
                    return combineResult;
                }
            }).subscribe(new Consumer<List<Conversation>>() {
                @Override
                public void accept(List<Conversation> data) throws Exception {
                    // Each merged list replaces the set's contents instead of adding to them, so
                    // only the latest emission is kept.
                    if (data != null) {
                        manager.recentContactsCvsSet.clear();
                        manager.recentContactsCvsSet.addAll(data);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    // On error the caller still receives the conversations gathered so far,
                    // possibly none, before onError.
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onError("-1", t.getMessage(), null);
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // A copy of the set is sent, so later changes to the set do not alter the
                    // delivered list.
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onComplete();
                }
            });
            manager.disposables.add(combineResultDisposable);
        } else if (bcServiceResultObservable != null) {
            // Only the im_bc service exists; its stream is handled the same way as the merged one.
            Disposable bcServiceResultDisposable = bcServiceResultObservable.subscribe(new Consumer<Result<List<Conversation>>>() {
                @Override
                public void accept(Result<List<Conversation>> data) throws Exception {
                    if (data.getData() != null) {
                        manager.recentContactsCvsSet.clear();
                        manager.recentContactsCvsSet.addAll(data.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onError("-1", t.getMessage(), null);
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onComplete();
                }
            });
            manager.disposables.add(bcServiceResultDisposable);
        } else if (ccServiceResultObservable!=null){
            // Only the im_cc service exists; same handling with that single stream.
            Disposable ccServiceResultDisposable = ccServiceResultObservable.subscribe(new Consumer<Result<List<Conversation>>>() {
                @Override
                public void accept(Result<List<Conversation>> data) throws Exception {
                    if (data != null && data.getData() != null) {
                        manager.recentContactsCvsSet.clear();
                        manager.recentContactsCvsSet.addAll(data.getData());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onError("-1", t.getMessage(), null);
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    listCalllback.onData(Result.obtain(new ArrayList<Conversation>(manager.recentContactsCvsSet)));
                    listCalllback.onComplete();
                }
            });
            manager.disposables.add(ccServiceResultDisposable);
        }else {
            // With neither service available the caller gets only onError, with no onData.
            MessageLog.e("DataCenterManager", "ConversationService is null!");
            listCalllback.onError("-1", "ConversationService is null!", null);
        }
    }
}
