/*
 * Turns a conversation service into a tree data source. getContentNode wraps the service's
 * callback-based listAllConversation in an Observable, which emits each non-empty batch after the
 * shared TreeConversationNodeHelper converts it to DynamicData. enableEvent registers or removes
 * one ConversationEventListener, which sends create, update and delete notifications through that
 * same helper. timeoutHandle pushes already-built data into the tree for this identifier.
 * Subclasses supply the service; when getService returns null, event toggling does nothing and
 * getContentNode returns null.
 */
package com.taobao.message.support.conversation;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.facade.inter.AbstractConversationEventListener;
import com.taobao.message.datasdk.facade.inter.ConversationEventListenerWithDataCompose;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.constant.ConversationConstant;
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

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.media.ResultConsumer;
import app.media.ComponentMapper;

public abstract class BaseConversationSourceAdapter
    extends BaseMutilUserObject implements SourceAdapter {

    private static final String TAG = "BaseConversationSourceAdapter";

    /**
     * Read on every enableEvent and getContentNode call rather than cached, so a subclass can
     * return a different service, or null, over time.
     */
    public abstract IConversationServiceFacade getService();

    /**
     * One helper serves both the initial load and the live events, so both paths build nodes for
     * the same identifier and type.
     */
    private TreeConversationNodeHelper mHelper;
    private String mType;


    public BaseConversationSourceAdapter(String identifier, String type) {
        super(identifier);
        mType = type;
        mHelper = new TreeConversationNodeHelper(identifier, mType);
    }

    @Override
    public void enableEvent(boolean enable) {
        // With no service, the listener field is left as it is, so a registered listener stays
        // registered until a later call finds a service again.
        IConversationServiceFacade service = getService();
        if (service == null) {
            return;
        }
        // Enabling is idempotent: while a listener is held, a second enable adds nothing.
        // Disabling removes and clears it, so the next enable registers a new instance.
        if (enable) {
            if (mConversationEventListener == null) {
                mConversationEventListener = new ConversationEventListener();
                service.addEventListener(mConversationEventListener);
            }
        }

        if (!enable) {
            if (mConversationEventListener != null) {
                service.removeEventListener(mConversationEventListener);
                mConversationEventListener = null;
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public final Observable<List<DynamicData>> getContentNode() {
        final IConversationServiceFacade service = getService();
        if (service == null) {
            return null;
        }
        // Nothing is queried until subscription, and each subscription issues its own
        // listAllConversation call.
        return Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Conversation>> emitter) throws Exception {
                // Captured per subscription, so each logged time is the elapsed milliseconds since
                // this query started.
                final long startTime = System.currentTimeMillis();
                service.listAllConversation(null, new DataCallback<List<Conversation>>() {

                    // Set by the first onComplete or onError. Any later onComplete or onError is only logged,
                    // and in debug builds it raises an IllegalStateException.
                    private boolean terminal = false;

                    // May arrive several times, since the log calls each batch a part. Null or
                    // empty batches are logged and dropped, so subscribers only ever receive
                    // non-empty lists.
                    @Override
                    public void onData(List<Conversation> data) {
                        long endTime = System.currentTimeMillis() - startTime;
                        if (data != null && !data.isEmpty()) {
                            printDebug("[onData], ", data);
                            MessageLog.e(TAG, "conv-source, type: " + mType + " init partSize: " + data.size() + " time:" + endTime);
                            emitter.onNext(data);
                        } else {
                            MessageLog.e(TAG, "conv-source, type: " + mType + " init emptyData. time: " + endTime);
                        }
                    }

                    @Override
                    public void onComplete() {
                        long endTime = System.currentTimeMillis() - startTime;
                        MessageLog.e(TAG, "conv-source, type: " + mType + " init complete. time: " + endTime);
                        // The emitter gets at most one terminal signal. For example, onComplete
                        // followed by onError completes the stream, and the error is only logged.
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
                    public void onError(String errorCode, String errorMsg, Object data) {
                        long endTime = System.currentTimeMillis() - startTime;
                        String msg = "conv-source, type: " + mType + "time: " + endTime + " init error: "
                            + (errorCode == null ? "" : errorCode) + (errorMsg == null ? "" : errorMsg);
                        System.err.println(msg);
                        MessageLog.e(TAG, msg);
                        if (!terminal) {
                            terminal = true;
                            // When the payload is itself a Throwable, it is also passed as the
                            // cause, so its stack trace survives in the emitted CommonException.
                            CommonException exception = data instanceof Throwable ?
                                new CommonException(errorCode, errorMsg, data, (Throwable)data) :
                                new CommonException(errorCode, errorMsg, data);
                            emitter.onError(exception);
                        } else {
                            String msg1 = "conv-source, type: " + mType + " [terminal]ignore error";
                            MessageLog.e(TAG, msg1);
                            if (Env.isDebug()) {
                                Developer.throwException(new IllegalStateException(msg1));
                            }
                        }
                    }
                });
            }
        }).map(new ComponentMapper<List<Conversation>, List<DynamicData>>() {
            // Converts each conversation in turn, so the output list has the same size and order
            // as the incoming batch. An empty batch never gets here because onData filters it out.
            @Override
            public List<DynamicData> apply(List<Conversation> value) throws Exception {
                List<DynamicData> dynamicDataList = new ArrayList<>();
                for (Conversation conv : value) {
                    dynamicDataList.add(mHelper.convert(conv));
                }
                return dynamicDataList;
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void timeoutHandle(List<DynamicData> data) {
        // Both flags must be set to take the refresh path. Its Boolean result and any error are
        // only logged, and the caller is not told. Otherwise the data is just announced as changed
        // for this identifier.
        if (ModuleEntry.isSQLAvailable() && ModuleEntry.getTimeoutRefresh()) {
            TreeOpFacade.identifier(getIdentifier()).refreshTreeWithDynamicData(data).subscribe(new ResultConsumer<Boolean>() {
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
            TreeOpFacade.identifier(getIdentifier()).notifyDynamicDataChanged(data);
        }
    }

    public String getType() {
        return mType;
    }

    /**
     * Holds the listener currently registered with the service, or null when none is registered;
     * enableEvent reads it to stay idempotent.
     */
    private ConversationEventListener mConversationEventListener;

    /**
     * Works only in module debug mode. It serializes each conversation's content and view map to
     * JSON, so its cost grows with the batch size.
     */
    private void printDebug(String method, List<Conversation> data) {
        if (Developer.isModuleDebug()) {
            if (data == null) {
                return;
            }
            for (Conversation conv : data) {
                MessageLog.e(TAG, method + "type:" + conv.getChannelType() + " ccode:" + conv.getConversationCode()
                    + " content: " + JSON.toJSONString(conv.getConversationContent())
                    + " viewMap: " + JSON.toJSONString(conv.getViewMap()));
            }
        }
    }

    /**
     * The constructor is private, so only the enclosing adapter creates instances, through
     * enableEvent.
     */
    public class ConversationEventListener extends AbstractConversationEventListener
        implements ConversationEventListenerWithDataCompose {

        private ConversationEventListener() {}

        @Override
        public void onConversationCreate(List<Conversation> data) {
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationCreate size: " + data.size());
            printDebug("[onEvent]", data);
            mHelper.notifyAdd(data);
        }

        @Override
        public void onConversationDelete(List<NtfConversationDelete> data) {
            // Delete notifications carry only conversation codes, so removal goes through the
            // helper's code-based path instead of whole conversations.
            List<String> codeList = new ArrayList<>();
            for (NtfConversationDelete delete : data) {
                codeList.add(delete.getConversationCode());
            }
            mHelper.notifyRemovedByCode(codeList);
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationDelete size: " + codeList.size());
        }

        @Override
        public void onConversationUpdate(List<NtfConversationUpdate> data) {
            // Each update notification is unwrapped to its Conversation so that updates reach the
            // helper in the same form as creations.
            List<Conversation> convs = new ArrayList<>();
            for (NtfConversationUpdate update : data) {
                convs.add(update.getConversation());
            }
            printDebug("[onEvent], ", convs);
            MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: onConversationUpdate size: " + convs.size());
            mHelper.notifyChanged(convs);
        }
    }

    /**
     * Event-bus variant that dispatches on event.type. The content is cast unchecked to a list of
     * conversations, and any other event type is ignored.
     */
    public class ConvEventListener implements EventListener {

        private ConvEventListener() {}

        @Override
        public void onEvent(Event<?> event) {
            if (ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE.equals(event.type)) {
                List<Conversation> convs = (List<Conversation>)event.content;
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + convs.size());
                printDebug("[onEvent]", convs);
                mHelper.notifyAdd(convs);
            } else if (ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE.equals(event.type)) {
                List<Conversation> convs = (List<Conversation>)event.content;
                printDebug("[onEvent], ", convs);
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + convs.size());
                mHelper.notifyChanged(convs);
            } else if (ConversationConstant.Event.CONVERSATION_DELETE_EVENT_TYPE.equals(event.type)) {
                // Unlike the service listener's delete path, this one hands whole Conversation
                // objects to notifyRemoved rather than a list of codes.
                List<Conversation> convs = (List<Conversation>)event.content;
                printDebug("[onEvent], ", convs);
                MessageLog.e(TAG, "[onEvent]dsType: " + mType + " eventType: " + event.type + " size: " + convs.size());
                mHelper.notifyRemoved(convs);
            }
        }
    }
}
