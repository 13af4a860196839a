/*
 * Builds a tree data source from a conversation service. When subscribed, it lists all
 * conversations, turns each non-empty batch into DynamicData through the helper, and stores the
 * raw batch in the helper. After that, the inner listeners keep the helper up to date by
 * forwarding create, update, delete, refresh and mark-all-read notifications. The service is
 * looked up on each call from GlobalContainer by identifier and type, with the data SDK facade as
 * a fallback. Events only arrive after enableEvent(true). On timeout, the tree is either refreshed
 * from the given data or simply notified, depending on two module flags.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.AbstractConversationEventListener;
import com.taobao.message.datasdk.facade.inter.ConversationEventListenerWithDataCompose;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.constant.ConversationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.tools.event.EventListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.SourceAdapter;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.task.exception.CommonException;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentMapper;
import app.media.ResultConsumer;

/**
 * Each instance is bound to one identifier, which goes to the base class and the helper, and one
 * type string; together they select the service instance used by every call.
 */
public class OptNewConversationSourceAdapter extends BaseMutilUserObject implements SourceAdapter {
    /**
     * Log tag shared by every log line here, including those written from the inner listener
     * classes.
     */
    private static final String TAG = "BaseConversationSourceAdapter";


    /**
     * Created for the same identifier in the constructor. It is the shared state fed by both the
     * initial listing and every event callback.
     */
    private OptNewTreeConversationNodeHelper mHelper;
    /**
     * Non-null exactly while events are enabled, so enableEvent uses it as its registration flag.
     */
    private ConversationEventListener mConvEventListener;
    private String mType;

    public OptNewConversationSourceAdapter(String identifier, String type) {
        super(identifier);
        this.mType = type;
        mHelper = new OptNewTreeConversationNodeHelper(identifier);
    }

    @Override
    public void enableEvent(boolean enable) {
        // The service is resolved on every call, so if no facade is registered yet this call does
        // nothing and leaves the listener field unchanged.
        IConversationServiceFacade service = getService();
        if (service == null) {
            return;
        }
        //部分适配了对删除会话的监听，已单独提供进行监听
        if (enable && mConvEventListener == null) {
            // Registration happens once per enable: later enable calls are ignored while a
            // listener is held, and disabling drops it so the next enable registers again.
            mConvEventListener = new ConversationEventListener();
            service.addEventListener(mConvEventListener);
            // The helper's cache is added as a listener only if the static switch is on at enable
            // time and the helper exposes a cache.
            if (OptNewConversationSourceAdapter.sOpenDeleteSwitch && mHelper.getCache() != null) {
                service.addEventListener(mHelper.getCache());
            }
        }
        if (!enable && mConvEventListener != null) {
            service.removeEventListener(mConvEventListener);
            mConvEventListener = null;
            // The cache is unregistered whatever the switch reads at disable time.
            if (mHelper.getCache() != null) {
                service.removeEventListener(mHelper.getCache());
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public final Observable<List<DynamicData>> getContentNode() {
        // Without a service this returns null rather than an Observable, so callers must check
        // before subscribing.
        final IConversationServiceFacade service = getService();
        if (service == null) {
            return null;
        }
        // The listing runs on each subscription, not when this method is called. Every subscriber
        // triggers its own listAllConversation request and gets its own terminal flag.
        Observable<List<DynamicData>> ret = Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Conversation>> emitter) throws Exception {
                final long startTime = System.currentTimeMillis();
                service.listAllConversation(null, new DataCallback<List<Conversation>>() {
                    // Once complete or error has been passed to the emitter, any later terminal
                    // callback is only logged, and thrown in debug builds, so the stream receives
                    // at most one terminal event.
                    private boolean terminal = false;

                    @Override
                    public void onData(List<Conversation> data) {
                        long time = System.currentTimeMillis()-startTime;
                        // Null or empty batches are dropped here, so the mapper below never
                        // receives them. onData may fire several times, and each non-empty batch
                        // becomes one onNext.
                        if (data != null && !data.isEmpty()) {
                            printDebug("[onData], ", data);
                            MessageLog.e(TAG, "conv-source, type: " + mType + " init partSize: " + data.size() + " time:" + time);
                            emitter.onNext(data);
                        } else {
                            MessageLog.e(TAG, "conv-source, type: " + mType + " init emptyData. time: " + time);
                        }
                    }

                    @Override
                    public void onComplete() {
                        long time = System.currentTimeMillis()-startTime;
                        MessageLog.e(TAG, "conv-source, type: " + mType + " init complete. time: " + time);
                        if (!terminal) {
                            terminal = true;
                            emitter.onComplete();
                        } else {
                            String msg = "conv-source, type: " + mType + " [terminal]ignore complete";
                            MessageLog.e(TAG, msg);
                            if (Env.isDebug()) {
                                Developer.throwException(new IllegalStateException(msg));
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        long time = System.currentTimeMillis()-startTime;
                        String errorMsg = new StringBuilder("conv-source, type: ").append(mType).append("time: ").append(time).append(" init error: ").append(code == null ? "" : code).append(info != null ? info: "").toString();
                        System.err.println(errorMsg);
                        MessageLog.e(TAG, errorMsg);
                        if (!terminal) {
                            terminal = true;
                            CommonException e = null;
                            // When the extra is a Throwable it is also passed as the cause, so its
                            // stack trace is kept in the CommonException.
                            if (extra instanceof Throwable) {
                                e = new CommonException(code, info, extra, (Throwable) extra);
                            } else {
                                e = new CommonException(code, info, extra);
                            }
                            emitter.onError(e);
                        } else {
                            String msg = "conv-source, type: " + mType + " [terminal]ignore error";
                            MessageLog.e(TAG, msg);
                            if (Env.isDebug()) {
                                Developer.throwException(new IllegalStateException(msg));
                            }
                        }
                    }
                });
            }
        }).map(new ComponentMapper<List<Conversation>, List<DynamicData>>() {
            @Override
            public List<DynamicData> apply(List<Conversation> conversations) throws Exception {
                List<DynamicData> ret = new ArrayList<>();
                // Every item is converted before addData runs. If convert throws, the stream fails
                // and the batch is not added to the helper.
                for (Conversation conversation : conversations) {
                    ret.add(mHelper.convert(conversation));
                }
                mHelper.addData(conversations);
                return ret;
            }
        });

        return ret;
    }

    @SuppressLint("CheckResult")
    @Override
    public void timeoutHandle(List<DynamicData> dynamicData) {
        // The tree is refreshed from the data only when SQL storage is available and the
        // timeout-refresh flag is set. Otherwise it is just told the data changed, and no result
        // is awaited.
        if (ModuleEntry.isSQLAvailable() && ModuleEntry.getTimeoutRefresh()) {
            // The refresh result and any error are only logged; nothing else depends on them.
            TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(dynamicData).subscribe(new ResultConsumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    MessageLog.e(TAG, "timeout -> refreshTreeWithDynamicData " + aBoolean + " type: " + mType);
                }
            }, new ResultConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MessageLog.e(TAG, "timeout -> refreshTreeWithDynamicData error. throwable: " + throwable.toString() + " type: " + mType);
                }
            });

        } else {
            TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(dynamicData);
        }
    }

    private IConversationServiceFacade getService() {
        // First looks for a conversation facade registered under this identifier and type. If
        // there is none, it takes the conversation service from the data SDK facade registered
        // under the same key, or returns null.
        IConversationServiceFacade conversationServiceFacade = GlobalContainer.getInstance().get(IConversationServiceFacade.class, getIdentifier(), getType());
        if (conversationServiceFacade == null) {
            IDataSDKServiceFacade dataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, getIdentifier(), getType());
            if (dataSDKServiceFacade != null) {
                conversationServiceFacade = dataSDKServiceFacade.getConversationService();
            }
        }
        return conversationServiceFacade;
    }

    private String getType(){
        return mType;
    }

    /**
     * Logs the channel type, code, and JSON-serialized content and view map of each conversation,
     * only in module debug mode. A null list returns early.
     */
    private void printDebug(String firstTitle, List<Conversation> dataList) {
        if (Developer.isModuleDebug()) {
            if (dataList == null) {
                return;
            }
            for (Conversation conversation : dataList) {
                MessageLog.e(TAG, firstTitle + "type:" + conversation.getChannelType() + " ccode:" + conversation.getConversationCode() + " content: " + JSON.toJSONString(conversation.getConversationContent()) + " viewMap: " + JSON.toJSONString(conversation.getViewMap()));
            }
        }
    }

    /**
     * Registered by enableEvent. Each callback turns a service notification into a helper call
     * that updates the tree nodes.
     */
    public class ConversationEventListener extends AbstractConversationEventListener implements ConversationEventListenerWithDataCompose {

        /**
         * The private constructor means only the outer class creates listeners, which ties each
         * one to this adapter's helper and type.
         */
        private ConversationEventListener() {}

        @Override
        public void onConversationCreate(List<Conversation> conversations) {
            // The list's size is read before any null check, so this callback expects a non-null
            // list.
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationCreate size: " + conversations.size());
            printDebug("[onEvent]", conversations);
            mHelper.notifyAdd(conversations);
        }

        @Override
        public void onConversationDelete(List<NtfConversationDelete> conversationDeletes) {
            // Delete notifications carry only conversation codes, so nodes are removed by code
            // rather than by Conversation object.
            List<String> ccodes = new ArrayList<String>();
            for (NtfConversationDelete conversationDelete : conversationDeletes) {
                ccodes.add(conversationDelete.getConversationCode());
            }
            mHelper.notifyRemovedByCode(ccodes);
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationDelete size: " + ccodes.size());
        }

        @Override
        public void onConversationUpdate(List<NtfConversationUpdate> conversationUpdates) {
            // Each update wraps a full Conversation. It is unwrapped here so the helper receives
            // the same type as on create.
            List<Conversation> conversations = new ArrayList<Conversation>();
            for (NtfConversationUpdate conversationUpdate : conversationUpdates) {
                conversations.add(conversationUpdate.getConversation());
            }
            printDebug("[onEvent], ", conversations);
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationUpdate size: " + conversations.size());
            mHelper.notifyChanged(conversations);
        }

        @Override
        public void onMarkAllConversationReaded() {
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onMarkAllConversationReaded");
            // The helper returns how many conversations it changed, and that count is logged.
            int updateSize = mHelper.notifyMarkAllConversationReaded();
            MessageLog.e(TAG, "onMarkAllConversationReaded: updateSize=" + updateSize);
        }

        @Override
        public void onConversationRefreshed(List<Conversation> conversations) {
            // Unlike the create callback, a null list is accepted here and ignored.
            if (conversations != null) {
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationRefreshed size: " + conversations.size());
                printDebug("[onEvent]", conversations);
                // Refreshed conversations go through notifyAdd, the same path as newly created
                // ones.
                mHelper.notifyAdd(conversations);
            }
        }
    }

    /**
     * 会话更新事件监听
     */
    public class ConvEventListener implements EventListener {

        /**
         * The private constructor limits creation of this listener to the outer class.
         */
        private ConvEventListener() {}

        @Override
        public void onEvent(Event<?> event) {
            // Dispatches on event.type: arrive goes to notifyAdd, update to notifyChanged, and
            // delete to notifyRemoved with full Conversation objects. Any other type is ignored.
            // The content is cast without checking its element type.
            if (ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE.equals(event.type)) {
                List<Conversation> list = (List<Conversation>)event.content;
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + list.size());
                printDebug("[onEvent]", list);
                mHelper.notifyAdd(list);
            } else if (ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE.equals(event.type)) {
                List<Conversation> list = (List<Conversation>)event.content;
                printDebug("[onEvent], ", list);
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + list.size());
                mHelper.notifyChanged(list);
            } else if (ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE.equals(event.type)) {
                List<Conversation> list = (List<Conversation>)event.content;
                printDebug("[onEvent], ", list);
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + list.size());
                mHelper.notifyRemoved(list);
            }
        }
    }

    /**
     * Read only when events are enabled. It is volatile, so a value set from another thread is
     * seen by the next enable call.
     */
    public static volatile boolean sOpenDeleteSwitch;
}
