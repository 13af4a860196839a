/*
 * Registers one account's network adapter, keyed by identifier and actionId, in the global service
 * and action-handler registries. It also bridges raw message, notify and conversation-read
 * callbacks onto the listener sets that the adapter holds. Each register method looks the adapter
 * up in WxNetAdapterContainer and registers that same object under several service interfaces, and
 * registerMessageAdapter also installs the notify and push bridges. A push converts each
 * MessageItem to a Message and drops or diverts some types. The remaining list then goes to
 * IMessageReceived, to a background empty-content pass and to the adapter's push listeners.
 */
package com.alibaba.mobileim.wxadpter;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.alibaba.mobileim.account.WxNetAccountActionHandler;
import com.alibaba.mobileim.common.ActionHandlerContainer;
import com.alibaba.mobileim.common.IActionHandler;
import com.alibaba.mobileim.conversation.service.WxNetConversationActionHandler;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.model.ReadTimeItem;
import com.alibaba.mobileim.message.service.IWxMessageService;
import com.alibaba.mobileim.message.service.WxMessageServiceImpl;
import com.alibaba.mobileim.message.service.WxNetMessageActionHandler;
import com.alibaba.mobileim.message.utils.StringUtils;
import com.alibaba.mobileim.wxadpter.adapter.IMUploaderService;
import com.alibaba.mobileim.wxadpter.datasource.WxNetAdapterContainer;
import com.alibaba.mobileim.wxadpter.util.MessageConverter;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.bc.IAccountService;
import com.taobao.message.account.bc.login.ILoginService;
import com.taobao.message.biz.bc_content_empty.BCEmptyContentHandle;
import com.taobao.message.biz.cloud.adapter.ICloudAdapter;
import com.taobao.message.biz.notify.conversation.IConvNotifyListener;
import com.taobao.message.biz.notify.msg.IMsgNotifyListener;
import com.taobao.message.biz.notify.msg.IMsgPushListener;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.biz.upload.IUploadAdapter;
import com.taobao.message.biz.withdraw.WithDrawService;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WxNetInitManager {

    /**
     * Prefix for log lines; the push path logs under a longer tag of its own.
     */
    private static final String TAG = "WxNetInitManager.";

    /**
     * When non-null, every method of this class hands its call and arguments to this object and
     * skips its own body; each anonymous class below declares its own field of the same kind and
     * checks it the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created lazily and keyed by identifier only, so a later call for the same identifier with
     * another actionId reuses the listener bound to the first actionId.
     */
    private static Map<String, WxNetMessageActionHandler.IMsgPushListener> msgPushListenerMap;

    /**
     * Same lazy, identifier-only caching as the push map, holding one notify bridge per
     * identifier.
     */
    private static Map<String, WxNetMessageActionHandler.IMsgNotifyListener> msgNotifyListenerMap;


    /**
     * Registers the same adapter object under both ILoginService and IAccountService. The account
     * action handler is registered with an empty actionId, so one handler instance serves every
     * account.
     */
    public static void registerAccountAdapter(final String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerAccountAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
        } else {
            GlobalContainer.getInstance().register(ILoginService.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            GlobalContainer.getInstance().register(IAccountService.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            ActionHandlerContainer.getInstance().register(IActionHandler.class, "account", "", WxNetAccountActionHandler.getInstance());
        }
    }

    /**
     * Initialises IMUploaderService before registering the adapter as the message, cloud and
     * upload adapter. IWxMessageService is registered without an identifier key, so it is one
     * shared instance for all accounts.
     */
    public static void registerMessageAdapter(final String identifier, final String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerMessageAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
        } else {
            IMUploaderService.init();
            GlobalContainer.getInstance().register(IRippleMessageAdapter.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            GlobalContainer.getInstance().register(ICloudAdapter.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            GlobalContainer.getInstance().register(IUploadAdapter.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            GlobalContainer.getInstance().register(IWxMessageService.class, WxMessageServiceImpl.getInstance());
            ActionHandlerContainer.getInstance().register(IActionHandler.class, "message", "", WxNetMessageActionHandler.getInstance());

            // The bridges are attached only after the message action handler is registered,
            // because both are added to that same handler instance.
            addMsgNotifyListener(identifier, actionId);
            addMsgPushListener(identifier, actionId);
        }
    }

    /**
     * Reuses the cached bridge for this identifier or builds one. Each callback looks the adapter
     * up again when it fires, so it reaches whatever listener set the container holds for
     * identifier and actionId at that moment.
     */
    public static void addMsgNotifyListener(final String identifier, final String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addMsgNotifyListener.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
        } else {
            // Initial capacity 2; the map grows if more identifiers are added.
            if (msgNotifyListenerMap == null) {
                msgNotifyListenerMap = new HashMap<>(2);
            }
            WxNetMessageActionHandler.IMsgNotifyListener msgNotifyListener = msgNotifyListenerMap.get(identifier);
            if (msgNotifyListener == null) {
                msgNotifyListener = new WxNetMessageActionHandler.IMsgNotifyListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onNeedAuthCheck(long suid, String uid, String timestamp) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onNeedAuthCheck.(JLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, suid, uid, timestamp});
                        } else {
                            // The adapter is looked up per callback, not captured once, so
                            // listeners added to the adapter after this bridge was built are still
                            // reached.
                            Set<IMsgNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getNotifyListenerSet();
                            // Iteration holds the set's monitor, so code that adds or removes
                            // listeners while locking the same set cannot change it mid-loop; each
                            // listener runs while the lock is held.
                            synchronized (listenerSet) {
                                for (IMsgNotifyListener listener : listenerSet) {
                                    listener.onNeedAuthCheck(suid, uid, timestamp);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFilter(long suid, String uid) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onFilter.(JLjava/lang/String;)V", new Object[]{this, suid, uid});
                        } else {
                            Set<IMsgNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getNotifyListenerSet();
                            synchronized (listenerSet) {
                                for (IMsgNotifyListener listener : listenerSet) {
                                    listener.onFilter(suid, uid);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSecurityAlert(long suid, String uid, List<String> wwPubIds, int ttl) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onSecurityAlert.(JLjava/lang/String;Ljava/util/List;I)V", new Object[]{this, suid, uid, wwPubIds, ttl});
                        } else {
                            Set<IMsgNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getNotifyListenerSet();
                            synchronized (listenerSet) {
                                for (IMsgNotifyListener listener : listenerSet) {
                                    listener.onSecurityAlert(suid, uid, wwPubIds, ttl);
                                }
                            }
                        }
                    }

                    @Override
                    public void onInputStatusUpdate(int status, String uid) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onInputStatusUpdate.(ILjava/lang/String;)V", new Object[]{this, status, uid});
                        } else {
                            Set<IMsgNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getNotifyListenerSet();
                            synchronized (listenerSet) {
                                for (IMsgNotifyListener listener : listenerSet) {
                                    listener.onInputStatusUpdate(status, uid);
                                }
                            }
                        }
                    }

                    @Override
                    public void onMsgRead(LongSparseArray<Integer> spIds, String uid) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onMsgRead.(Landroid/support/v4/util/LongSparseArray;Ljava/lang/String;)V", new Object[]{this, spIds, uid});
                        } else {
                            Set<IMsgNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getNotifyListenerSet();
                            synchronized (listenerSet) {
                                for (IMsgNotifyListener listener : listenerSet) {
                                    listener.onMsgRead(spIds, uid);
                                }
                            }
                        }
                    }
                };
                // Cached so a repeat call for this identifier hands the handler the same instance
                // instead of a new one.
                msgNotifyListenerMap.put(identifier, msgNotifyListener);
            }
            // Runs for both a fresh and a reused bridge.
            WxNetMessageActionHandler.getInstance().addNotifyListener(identifier, msgNotifyListener);
        }

    }

    /**
     * Same caching scheme as the notify bridge, keyed by identifier only.
     */
    public static void addMsgPushListener(final String identifier, final String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addMsgPushListener.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
        } else {
            if (msgPushListenerMap == null) {
                msgPushListenerMap = new HashMap<>(2);
            }
            WxNetMessageActionHandler.IMsgPushListener msgPushListener = msgPushListenerMap.get(identifier);
            if (msgPushListener == null) {
                msgPushListener = new WxNetMessageActionHandler.IMsgPushListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onMsgPush(List<MessageItem> msgItems, String sourceIdentifier) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onMsgPush.(Ljava/util/List;Ljava/lang/String;)V", new Object[]{this, msgItems, sourceIdentifier});
                        } else {
                            // Presized to the raw item count, which is the most entries the result
                            // can hold after filtering.
                            List<Message> messages = new ArrayList<>(msgItems.size());

                            Message message = null;
                            List<Message> withDrawList = null;
                            List<Message> redpacketList = null;
                            // Walks backwards and inserts each kept message at index 0, so the
                            // output keeps input order. For items A, B, C with B dropped: i=2
                            // gives [C], i=1 skips, i=0 gives [A, C].
                            for (int i = msgItems.size() - 1; i >= 0; i--) {
                                // The conversation id is fetched from sourceIdentifier again for
                                // each item before conversion.
                                message = MessageConverter.convertToRippleMessage(ConversationIdFetcher.fetchConversationId(sourceIdentifier), msgItems.get(i));
                                // Type 109 content is cast to CustomMsgBody; when its custom type
                                // is 10 the message is logged and skipped, so it reaches no list
                                // and no listener.
                                if (message.getMsgType() == 109 && CustomMsgBodyExtUtil.getCustomMsgType((CustomMsgBody) message.getMsgContent()) == 10) {
                                    //无法处理的自定义消息直接过滤
                                    WxLog.e(TAG, "不能处理的自定义消息，过滤掉：" + msgItems.get(i).getContent());
                                    continue;
                                }

                                ConversationIdentifier conversationIdentifier = message.getConversationIdentifier();

                                // Runs only for pushes that carry a sourceIdentifier and for
                                // conversations of entity type "U". If the sender is not this
                                // account's own long nick and conversations are merged, the
                                // split-flow context is switched from the conversation target to
                                // the sender.
                                if (sourceIdentifier != null && "U".equals(conversationIdentifier.getEntityType())) {
                                    Target senderTarget = message.getSender();
                                    IAccount account = AccountContainer.getInstance().getAccount(identifier);
                                    if (!TextUtils.equals(account.getLongNick(), senderTarget.getTargetId()) && ConversationIdFetcher.isConversationMerged()) {
                                        SplitFlowManager.getInstance(account.getLongNick()).changeConversationContext(conversationIdentifier.getTarget().getTargetId(), senderTarget.getTargetId());
                                    }
                                }

                                // Type 108 messages are collected here but still added to messages
                                // below; they are taken out after the loop.
                                if (message.getMsgType() == 108) {
                                    if (withDrawList == null) withDrawList = new ArrayList<>();
                                    withDrawList.add(message);
                                }
                                //红包通知消息不随其他消息上报
                                if ((SysUtil.getAppId() == 3 || SysUtil.getAppId() == 8)
                                        && message.getSender() != null && StringUtils.equals(message.getSender().getTargetId(), "cnnotify红包消息")) {
                                    // Applies only when the app id is 3 or 8 and the sender id
                                    // equals that fixed string. Such messages are also added to
                                    // messages first and removed after the loop, so they are not
                                    // reported or passed on.
                                    if (redpacketList == null) {
                                        redpacketList = new ArrayList<>();
                                    }
                                    redpacketList.add(message);
                                }
                                messages.add(0, message);
                            }
                            // removeAll uses Message equality to drop the collected type 108
                            // messages from the report. A new WithDrawService is built on each
                            // push that carries any, so these messages never reach
                            // IMessageReceived or the push listeners.
                            if (withDrawList != null) {
                                messages.removeAll(withDrawList);
                                WithDrawService withDrawService = new WithDrawService(identifier, actionId);
                                withDrawService.handleReportWithDrawMessage(withDrawList);
                            }
                            if (redpacketList != null) {
                                messages.removeAll(redpacketList);
                            }
                            // Logs the message ids of what is about to be reported, after every
                            // filter has run.
                            WxLog.e("WxNetInitManager.MessageLink.", "IM_BC--消息上报:" + getMsgCodes(messages));
                            // Gets the same list object that is reported synchronously on the next
                            // line; the empty-content pass runs later in the background.
                            asyncUpdateMessageList(messages, identifier, actionId);
                            // Called even when every item was filtered out, in which case it
                            // receives an empty list.
                            GlobalContainer.getInstance().get(IMessageReceived.class, identifier, actionId).onPushReceive(messages, null, null);

                            // Push listeners receive the filtered, converted Message list together
                            // with the original sourceIdentifier, not the raw MessageItems.
                            Set<IMsgPushListener> pushListenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getMsgPushListenerSet();
                            synchronized (pushListenerSet) {
                                for (IMsgPushListener pushListener : pushListenerSet) {
                                    pushListener.onMsgPush(messages, sourceIdentifier);
                                }
                            }
                        }
                    }
                };
                msgPushListenerMap.put(identifier, msgPushListener);
            }
            WxNetMessageActionHandler.getInstance().addPushListener(identifier, msgPushListener);
        }

    }

    /**
     * Unlike the message bridges, a new read-notify listener is created and added on every call;
     * nothing is cached per identifier.
     */
    public static void registerConversationAdapter(final String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerConversationAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
        } else {
            GlobalContainer.getInstance().register(IRippleConversationAdapter.class, identifier, actionId, WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId));
            ActionHandlerContainer.getInstance().register(IActionHandler.class, "conversation", "", WxNetConversationActionHandler.getInstance());

            WxNetConversationActionHandler.getInstance().addConvReadNotifyListener(identifier, new WxNetConversationActionHandler.IConvNotifyListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConversationReadNotify(String oldDxId, ReadTimeItem readTimeItem) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onConversationReadNotify.(Ljava/lang/String;Lcom/alibaba/mobileim/message/model/ReadTimeItem;)V", new Object[]{this, oldDxId, readTimeItem});
                    } else {
                        // The conversation id is the contact, prefixed with "tribe" for tribe
                        // items: contact "123" as a tribe gives "tribe123". The same id builds the
                        // ConversationCode and converts the last message item.
                        String conversationId = readTimeItem.getContact();
                        if (readTimeItem.isTribe()) conversationId = "tribe" + conversationId;
                        ConversationCode conversationCode = new ConversationCode(conversationId);
                        Set<IConvNotifyListener> listenerSet = WxNetAdapterContainer.getInstance().getWxNetAdapter(identifier, actionId).getConvNotifyListenerSet();
                        synchronized (listenerSet) {
                            for (IConvNotifyListener listener : listenerSet) {
                                // The last message item is converted inside the loop, so each
                                // listener gets its own converted Message.
                                listener.onReadNotify(conversationCode, readTimeItem.getMsgCount(), readTimeItem.getTimeStamp(), MessageConverter.convertToRippleMessage(conversationId, readTimeItem.getLastMsgItem()));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does work only when $ipChange is set; otherwise it returns without registering anything.
     */
    public static void registerContactAdapter(String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerContactAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
            return;

        }
    }

    /**
     * Same as registerContactAdapter: with $ipChange unset this call has no effect.
     */
    public static void registerProfileAdapter(String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerProfileAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
            return;

        }
    }

    /**
     * Forwards to $ipChange when set; otherwise nothing is registered.
     */
    public static void registerSupportAdapter(String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerSupportAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
            return;

        }
    }

    /**
     * Forwards to $ipChange when set; otherwise nothing is registered.
     */
    public static void registerTribeAdapter(String identifier, String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerTribeAdapter.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, actionId});
            return;
        }

    }


    /**
     * Joins each message's id with a trailing comma for logging: ids 5 and 7 give "[5,7,]", and an
     * empty list gives "[]". Every message must have a non-null code.
     */
    private static String getMsgCodes(List<Message> messages) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getMsgCodes.(Ljava/util/List;)Ljava/lang/String;", new Object[]{messages});
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (Message message : messages) {
                builder.append(message.getMsgCode().getMessageId()).append(",");
            }
            builder.append("]");
            return builder.toString();
        }

    }

    /**
     * Re-checks pushed messages for empty content off the calling thread and re-announces them as
     * an update when the handler changed any of them.
     */
    private static void asyncUpdateMessageList(final List<Message> messageList, final String identifier, final String actionId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("asyncUpdateMessageList.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{messageList, identifier, actionId});
        } else {
            // The switch is read from OrangeConfig with a default of "1", so the pass is on unless
            // the config holds some other value.
            String config = OrangeConfig.getInstance().getConfig("mpm_business_switch", "bc_msg_arrival_empty_complement", "1");
            if ("1".equals(config)) {
                // A null or empty list schedules no background task.
                if (messageList == null || messageList.size() == 0) {
                    return;
                }
                // The runnable captures the list itself, so the handler works on the same Message
                // objects that were already reported.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void execute() {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                            return;

                        }
                        // The handler is optional per identifier and actionId; when none is
                        // registered the task ends without an update.
                        BCEmptyContentHandle bcEmptyContentHandle = GlobalContainer.getInstance().get(BCEmptyContentHandle.class, identifier, actionId);
                        if (bcEmptyContentHandle == null) {
                            return;
                        }
                        // The handler reports whether it changed anything; only a true result
                        // triggers the second notification.
                        boolean update = bcEmptyContentHandle.handleEmptyContentMessage(messageList);
                        if (update) {
                            // Sends the whole list again through onPushUpdate rather than just the
                            // changed messages.
                            GlobalContainer.getInstance().get(IMessageReceived.class, identifier, actionId).onPushUpdate(messageList, null, null);
                        }
                    }
                });
            }
        }
    }
}
