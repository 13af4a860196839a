/*
 * Limits how many broadcast "tips" messages get marked for display, and records which ones were
 * marked. For each message whose ext has vipMsgType "1", the shared MessageBroadCastTipsNumCache
 * decides: while it holds fewer than three ids, the message id is recorded and an asynchronous
 * update sets isBroadCastTipsShow to "1" in the message ext. Once the cap is reached, the recorded
 * ids are persisted through the cache instead. The callback always receives the original inputs,
 * before any background update finishes.
 */
package com.taobao.message.groupchat.groupbroad.preload;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.component.messageflow.preload.IMessageResCallBack;
import com.taobao.message.chat.component.messageflow.preload.IMessageResProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * preload processor for GroupBroad MessageTypeSupportTips
 *
 */
public class BroadCastMessageTypeSupportTipsProcessor implements IMessageResProcessor {
    private static final String TAG = ">>>>>BroadCastMessageTypeSupportTipsProcessor";
    /**
     * SharedPreferences key that the cache reads in init() and writes in store() to keep recorded
     * ids across sessions.
     */
    public static final String KEY_SP_NUM = "KEY_SP_TIPS_NUM";
    /**
     * Cap on distinct recorded message ids. With three ids already in the cache, a fourth tips
     * message is not marked.
     */
    private static final int KEY_SP_NUM_MAX = 3;
    @Override
    public void dealMessageRes(final Map<String, Object> params, Conversation conversation,
                               List<Message> messages, final IMessageResCallBack callBack) {
        // A null conversation short-circuits, so no message is inspected and nothing is recorded
        // or updated.
        if(conversation == null) {
            if(callBack != null) {
                callBack.onMessageResResult(params, conversation, messages);
            }
            return;
        }

        if(messages!=null && !messages.isEmpty()) {
            Map<String, Object> ext;
            Message m2;
            for(Message m : messages) {
                ext = m.getExt();
                // Only messages whose ext value for vipMsgType equals "1", ignoring case, take
                // part in the cap.
                if("1".equalsIgnoreCase(ValueUtil.getString(ext, "vipMsgType"))) {

                    // The cap counts distinct ids. A message already recorded is put again without
                    // raising the size, so it is re-marked while the count is below three. After
                    // that, even recorded ids skip the update.
                    if(MessageBroadCastTipsNumCache.getInstance().getSize() < KEY_SP_NUM_MAX) {
                        MessageBroadCastTipsNumCache.getInstance().put(m.getCode().getMessageId(), "1");
                        m2 = m;
                        MessageLog.d(TAG,
                                ">>>>>originalData ==" + JSON.toJSONString(ext));
                        updateMsgTipsExt(m2);
                    }else {
                        //保存起来
                        if (!MessageBroadCastTipsNumCache.getInstance().hasStored()) {
                            // Reached only once the cap is hit, and store() runs again for each
                            // later tips message as long as hasStored() stays false.
                            MessageBroadCastTipsNumCache.getInstance().store();
                            MessageLog.d(TAG, "size===" + MessageBroadCastTipsNumCache.getInstance().getSize());
                        }
                    }
                }
            }
        }
        // Runs on the caller's thread with the same unmodified list, so any ext updates queued
        // above may not have been applied yet.
        if(callBack != null) {
            callBack.onMessageResResult(params, conversation, messages);
        }
    }

    private void updateMsgTipsExt(final Message message) {
        // The update runs on the shared thread pool, so the caller returns before the message
        // store changes.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                List<MessageUpdateData> messageUpdateDatas = new ArrayList<>();
                MessageUpdateData messageUpdateData = new MessageUpdateData();
                messageUpdateData.setCode(message.getCode());
                messageUpdateData.setConversationCode(message.getConversationCode());
                messageUpdateDatas.add(messageUpdateData);
                // The update value for "ext" holds only the isBroadCastTipsShow flag.
                Map<String, Object> ext = new HashMap<>();
                ext.put("isBroadCastTipsShow", "1");
                messageUpdateData.setUpdateValue("ext", ext);
                IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();
                // Without a message service the update is dropped silently, but the id stays
                // counted in the cache.
                if(messageService == null) {
                    return;
                }
                MessageLog.d("BaseRunnable", "messageUpdateData is ====\n" + JSON.toJSONString(messageUpdateData));
                // Errors are only logged, and the cache entry is not removed, so a failed update
                // still uses up one of the three slots.
                messageService.updateMessage(messageUpdateDatas, null, new DataCallback<List<MessageUpdateData>>() {
                    @Override
                    public void onData(List<MessageUpdateData> data) {
                        MessageLog.d("BaseRunnable", "message has been updated== \n" + JSON.toJSONString(message));
                    }

                    @Override
                    public void onError(String code, String msg, Object info) {
                        //收到错误结果
                        MessageLog.e("BaseRunnable", code +msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

}
