/*
 * Tracks whether the user has family members and refreshes the matching conversations in the
 * "im_cc" conversation tree when the relationship changes. The single FamilyBiz instance registers
 * one BubbleDisplayListener with FamilyManager while enabled. On each relationship change, the
 * listener sets the parent-user flag and starts notifyFamilyConvChanged. That chain fetches
 * members from FamilyManager, maps each Relation to a ConversationIdentifier, loads those
 * conversations through ConvObservableTransformer and the ConversationService, and passes them to
 * TreeConversationNodeHelper. isParentUser returns the flag last set by the listener.
 */
package com.taobao.message.biz.family;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.family.BubbleDisplayListener;
import com.taobao.family.FamilyManager;
import com.taobao.family.FamilyMember;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.support.conversation.TreeConversationNodeHelper;
import com.taobao.message.tree.task.exception.CommonException;
import com.taobao.message.util.CvsBizTypeMapper;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ConsumerCallback;
import tb.MapFunction;
import tb.SchedulerProvider;

public class FamilyBiz {

    /**
     * As in every class and method here, a non-null $ipChange takes the call through ipc$dispatch,
     * and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FamilyBiz";

    /**
     * Written only by onRelationshipChanged and read by isParentUser. It is false until the first
     * relationship callback arrives.
     */
    private boolean mParentUser = false;
    /**
     * Static, so at most one listener is registered at a time. enable tests it to avoid
     * registering twice or unregistering nothing.
     */
    private static BubbleDisplayListener mListener = null;

    /**
     * The instance is created when this holder class is first initialised, which is the first
     * getInstance call. JVM class initialisation guarantees a single instance.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static FamilyBiz instance = new FamilyBiz();

        private SingletonHolder() {
        }
    }

    public static FamilyBiz getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (FamilyBiz)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/biz/family/FamilyBiz;", new Object[0]);
        } else {
            return SingletonHolder.instance;
        }
    }

    /**
     * Repeated calls with the same value change nothing. enable(true) registers only if no
     * listener exists, and enable(false) unregisters and clears it only if one does. The
     * parent-user flag is left unchanged when disabling.
     */
    public void enable(boolean enable) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("enable.(Z)V", new Object[]{this, new Boolean(enable)});
        } else {
            if (enable && mListener == null) {
                mListener = new BubbleDisplayListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBubbleDisplay(List<FamilyMember> members) {
                        IpChange ipChange2 = $ipChange;
                        if(ipChange2 != null) {
                            ipChange2.ipc$dispatch("onBubbleDisplay.(Ljava/util/List;)V", new Object[]{this, members});
                        }
                    }

                    @Override
                    public void onRelationshipChanged(List<FamilyMember> members) {
                        IpChange ipChange2 = $ipChange;
                        if(ipChange2 != null) {
                            ipChange2.ipc$dispatch("onRelationshipChanged.(Ljava/util/List;)V", new Object[]{this, members});
                        } else {
                            // A null or empty member list means not a parent user, and any member
                            // means parent user. The refresh below runs on every change, including
                            // a change to false.
                            if (members == null || members.isEmpty()) {
                                mParentUser = false;
                            } else {
                                mParentUser = true;
                            }
                            LocalLog.d(TAG, "onRelationshipChanged mParentUser " + mParentUser);
                            // Each change starts its own independent fetch chain, so close changes
                            // can overlap.
                            notifyFamilyConvChanged();
                        }
                    }
                };
                FamilyManager.registerBubbleDisplayListener(mListener);
            }
            if (!enable && mListener != null) {
                FamilyManager.unRegisterBubbleDisplayListener(mListener);
                mListener = null;
            }
        }
    }

    public boolean isParentUser() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isParentUser.()Z", new Object[]{this})).booleanValue();
        }
        return mParentUser;
    }

    /**
     * Chain: member fetch, then identifier mapping, then local conversation load, then tree
     * notification. The Disposable is dropped, so a started refresh cannot be cancelled here.
     */
    @SuppressLint("CheckResult")
    private void notifyFamilyConvChanged() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("notifyFamilyConvChanged.()V", new Object[]{this});
        } else {
            Observable.create(new ObservableOnSubscribe<List<Relation>>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void subscribe(final ObservableEmitter<List<Relation>> emitter) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if(ipChange2 != null) {
                        ipChange2.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                    } else {
                        // Bridges the callback to the stream. Success emits the relations once and
                        // completes. An error turns the code and reason into an Exception that
                        // reaches the error consumer.
                        FamilyManager.getMembers(new MsgCallback<List<Relation>>() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(List<Relation> relations) {
                                IpChange ipChange2 = $ipChange;
                                if(ipChange2 != null) {
                                    ipChange2.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, relations});
                                } else {
                                    emitter.onNext(relations);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onError(String errorCode, String reason) {
                                IpChange ipChange2 = $ipChange;
                                if(ipChange2 != null) {
                                    ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, reason});
                                } else {
                                    emitter.onError(new Exception("errorCode : " + errorCode + " reason : " + reason));
                                }
                            }
                        });
                    }
                }
            }).map(new MapFunction<List<Relation>, List<ConversationIdentifier>>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public List<ConversationIdentifier> apply(List<Relation> relations) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if(ipChange2 != null) {
                        return (List)ipChange2.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, relations});
                    } else {
                        List<ConversationIdentifier> cIdentifiers = new ArrayList<>();
                        ConversationIdentifier cIdentifier;
                        // Relations whose bizType CvsBizTypeMapper cannot map are dropped. If none
                        // remain, the transformer gets an empty list and the service is never
                        // called. An exception here, such as a null list, is routed by RxJava to
                        // the error consumer.
                        for (Relation relation : relations) {
                            cIdentifier = new ConversationIdentifier();
                            Target target = new Target();
                            target.setTargetType(relation.getTargetAccountType());
                            target.setTargetId(relation.getTargetId());
                            CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(relation.getBizType());
                            if (types != null){
                                cIdentifier.setCvsType(types.cvsType);
                                cIdentifier.setEntityType(types.entityType);
                                cIdentifier.setTarget(target);
                                cIdentifiers.add(cIdentifier);
                            }
                        }
                        return cIdentifiers;
                    }
                }
            }).compose(new ConvObservableTransformer("im_cc"))
                    .subscribeOn(SchedulerProvider.scheduler()).subscribe(new ConsumerCallback<List<Conversation>>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(List<Conversation> conversations) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if(ipChange2 != null) {
                        ipChange2.ipc$dispatch("accept.(Ljava/util/List;)V", new Object[]{this, conversations});
                    } else {
                        // A new helper is created for every emitted list, using the identifier
                        // current at that moment.
                        new TreeConversationNodeHelper(TaoIdentifierProvider.getIdentifier(), "im_cc").notifyChanged(conversations);
                    }
                }
            }, new ConsumerCallback<Throwable>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void accept(Throwable throwable) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if(ipChange2 != null) {
                        ipChange2.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                    } else {
                        // Always logs the throwable. Debug builds also log its toString.
                        MessageLog.e(TAG, throwable, new Object[0]);
                        if (Env.isDebug()) {
                            MessageLog.e(TAG, throwable.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * An inner class, so each transformer belongs to a FamilyBiz instance. type is fixed at
     * construction and decides which service instance is looked up.
     */
    public class ConvObservableTransformer implements ObservableTransformer<List<ConversationIdentifier>, List<Conversation>> {

        public static transient volatile IpChange $ipChange;
        private String type;

        public ConvObservableTransformer(String type) {
            this.type = type;
        }

        @Override
        public ObservableSource<List<Conversation>> apply(Observable<List<ConversationIdentifier>> listObservable) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return (ObservableSource)ipChange.ipc$dispatch("apply.(Lio/reactivex/x;)Lio/reactivex/ac;", new Object[]{this, listObservable});
            } else {
                // Each incoming identifier list gets its own query, and the results of all queries
                // are merged into one stream.
                return listObservable.flatMap(new MapFunction<List<ConversationIdentifier>, ObservableSource<List<Conversation>>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Observable<List<Conversation>> apply(final List<ConversationIdentifier> targets) throws Exception {
                        IpChange ipChange2 = $ipChange;
                        if(ipChange2 != null) {
                            return (Observable)ipChange2.ipc$dispatch("apply.(Ljava/util/List;)Lio/reactivex/x;", new Object[]{this, targets});
                        } else {
                            return Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void subscribe(final ObservableEmitter<List<Conversation>> emitter) throws Exception {
                                    IpChange ipChange3 = $ipChange;
                                    if(ipChange3 != null) {
                                        ipChange3.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
                                    } else {
                                        // An empty list completes without emitting, so
                                        // notifyChanged is never called for it.
                                        if (targets.isEmpty()) {
                                            emitter.onComplete();
                                            return;
                                        }
                                        // The service is looked up again on every subscription,
                                        // keyed by DataSDKService, the current identifier and this
                                        // transformer's type.
                                        ConversationService service = GlobalContainer.getInstance().get(DataSDKService.class
                                                , TaoIdentifierProvider.getIdentifier(), ConvObservableTransformer.this.type).getConversationService();
                                        Map<String, Object> extMap = new HashMap<>();
                                        extMap.put("needComposeData", true);
                                        // Queries with FetchStrategy.FORCE_LOCAL and an ext map
                                        // carrying needComposeData. Every onData call with data
                                        // emits its list, so each result reaches notifyChanged
                                        // separately.
                                        service.listConversationByTargets(targets, FetchStrategy.FORCE_LOCAL, null, extMap, new DataCallback<Result<List<Conversation>>>() {

                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void onData(Result<List<Conversation>> data) {
                                                IpChange ipChange4 = $ipChange;
                                                if(ipChange4 != null) {
                                                    ipChange4.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                                                } else {
                                                    // A null Result or null data is ignored without
                                                    // emitting. The stream still ends only through
                                                    // onComplete or onError.
                                                    if (data == null || data.getData() == null) {
                                                        return;
                                                    }
                                                    emitter.onNext(data.getData());
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                                IpChange ipChange4 = $ipChange;
                                                if(ipChange4 != null) {
                                                    ipChange4.ipc$dispatch("onComplete.()V", new Object[]{this});
                                                } else {
                                                    emitter.onComplete();
                                                }
                                            }

                                            @Override
                                            public void onError(String code, String info, Object extra) {
                                                IpChange ipChange4 = $ipChange;
                                                if(ipChange4 != null) {
                                                    ipChange4.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, info, extra});
                                                } else {
                                                    // The service error is wrapped in a CommonException
                                                    // carrying code, info and extra, then delivered to
                                                    // the chain's error consumer.
                                                    emitter.onError(new CommonException(code, info, extra));
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

}
