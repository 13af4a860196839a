/*
 * Removes from a chat input the tool identified by a caller-given action name. With "actionName"
 * present in param, it resolves the chat input for the call context and param "id", and filters to
 * ChatInputOpenComponent. It then calls removeChatInputTool with that name and completes the
 * observer. Without the key, the observer gets an invalid-param error reading "actionName is
 * null". A lookup failure gives a CallException coded with TAG and the message
 * "RemoveChatInputToolCallgetChatInputException".
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import java.util.Map;

import app.core.Consumer;

public class RemoveChatInputToolCall implements ICall<Void> {
    /**
     * actionName
     */
    private static final String ACTION_NAME = "actionName";

    private static final String TAG = "RemoveChatInputToolCall";
    /**
     * 调用接口
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        // Only the key's presence is tested, so a null action name is passed on to
        // removeChatInputTool unchanged.
        if(param.containsKey(ACTION_NAME)){
            CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class)
                    .subscribe(new Consumer<ChatInputOpenComponent>() {
                        @Override
                        public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                            chatInputOpenComponent.removeChatInputTool(param.getString(ACTION_NAME));
                            observer.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            observer.onError(new CallException(TAG, "RemoveChatInputToolCall"+ "getChatInputException"));
                        }
                    });

        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, ACTION_NAME + " is null"));
        }
    }
}
