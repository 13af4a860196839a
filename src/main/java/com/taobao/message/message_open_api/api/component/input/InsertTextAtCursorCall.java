/*
 * Resolves the chat input for param "id" once param contains a "text" entry, and completes the
 * observer when a ChatInputOpenComponent arrives. The component comes from CUtil.getChatInput
 * using the open context taken from the call context, filtered with ofType. When "text" is absent,
 * the observer receives a CallException with the invalid-param code. When the lookup errors, the
 * CallException instead carries TAG as its code and the message
 * "InsertTextAtCursorgetChatInputException".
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

public class InsertTextAtCursorCall implements ICall<Void> {
    /**
     * 插入的文本
     */
    private static final String TEXT = "text";

    private static final String TAG = "InsertTextAtCursor";
    /**
     * 调用接口
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        // containsKey checks presence only, so a "text" key holding null still takes this branch.
        if(param.containsKey(TEXT)){
            CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id"))
                    .ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
                        @Override
                        public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                            observer.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            observer.onError(new CallException(TAG, "InsertTextAtCursor"+ "getChatInputException"));
                        }
                    });

        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "selection is null"));
        }
    }
}
