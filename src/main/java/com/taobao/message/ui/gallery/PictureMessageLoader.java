/*
 * Loads messages of one type for one conversation from local storage. The constructor fixes which
 * DataSDKService instance and conversation are used; load looks up that service and its
 * MessageService, builds a cursor message and a type filter, and calls listMessageByTarget with
 * FORCE_LOCAL and FetchTypeOld. Its ListMessageResult callback is adapted into the list-of-Message
 * callback the caller gave.
 */
package com.taobao.message.ui.gallery;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.List;

public class PictureMessageLoader implements PictureLoadInterface {
    private String mIdentifier;
    private String mSourceType;
    private ConversationIdentifier mConversationIdentifier;

    public PictureMessageLoader(String identifier, String sourceType, ConversationIdentifier conversationIdentifier) {
        this.mIdentifier = identifier;
        this.mSourceType = sourceType;
        this.mConversationIdentifier = conversationIdentifier;
    }

    @Override
    public void load(MsgCode cursor, int fetch, final DataCallback<Result<List<Message>>> callback) {
        // The identifier and source type pick the service instance from the global container.
        DataSDKService dataSdkService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, mSourceType);
        // If either the service or its MessageService is missing, load returns without touching
        // the callback, so the caller gets no data, completion or error.
        if (dataSdkService != null) {
            MessageService messageService = dataSdkService.getMessageService();
            if (messageService != null) {
                // A bare Message carries only the cursor's MsgCode, marking where listing starts.
                Message message = new Message();
                message.setMsgCode(cursor);
                List types = new ArrayList();
                types.add(Integer.valueOf(102));
                // The condition keeps only rows whose MsgType is in the list, which here holds the
                // single code 102.
                PropertyCondition iPropertyCondition = new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.IN, types);
                // cursor and fetch are passed through unchanged; the reply arrives on the
                // anonymous callback below.
                messageService.listMessageByTarget(mConversationIdentifier, FetchStrategy.FORCE_LOCAL,
                                                   message, fetch, FetchType.FetchTypeOld,
                                                   iPropertyCondition, null, new DataCallback<Result<ListMessageResult>>() {
                            @Override
                            public void onData(Result<ListMessageResult> data) {
                                // A null Result or null payload is reported as onData(null) rather
                                // than as an error, so callers must null-check; otherwise the
                                // messages list is rewrapped with Result.obtain.
                                if (data != null && data.getData() != null) {
                                    if (callback != null) {
                                        callback.onData(Result.obtain(data.getData().messages));
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onData(null);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Completion and errors are forwarded unchanged, each guarded
                                // against a null callback.
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {
                                if (callback != null) {
                                    callback.onError(s, s1, o);
                                }
                            }
                        });
            }

        }

    }
}
