/*
 * Adds a tool item to a chat input component for an open-API caller. It checks that param has a
 * chatInputItem entry, resolves the chat input for the call context and param "id" through CUtil,
 * and keeps only ChatInputOpenComponent emissions. It then converts the JSON entry into a
 * ChatInputItemVO and passes it to addChatInputTool. The observer gets onComplete after the add,
 * an invalid-param error when the key is missing, or an error coded with TAG when the lookup
 * fails.
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

import java.util.Map;

import app.core.Consumer;

public class AddChatInputToolCall implements ICall<Void> {
    /**
     * 输入框工具项
     */
    private static final String CHAT_INPUT_ITEM = "chatInputItem";

    /**
     * Used as the error code, not only as a label, of the CallException raised when the chat input
     * lookup fails, giving the message "AddChatInputToolCallgetChatInputException".
     */
    private static final String TAG = "AddChatInputToolCall";
    /**
     * 调用接口
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        if(param.containsKey(CHAT_INPUT_ITEM)){
            CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class)
                    .subscribe(new Consumer<ChatInputOpenComponent>() {
                        @Override
                        public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                            chatInputOpenComponent.addChatInputTool(param.getObject(CHAT_INPUT_ITEM, ChatInputItemVO.class));
                            observer.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            observer.onError(new CallException(TAG, "AddChatInputToolCall"+ "getChatInputException"));
                        }
                    });

        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, CHAT_INPUT_ITEM + " is null"));
        }
    }
}
