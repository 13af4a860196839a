/*
 * Deletes a character from the chat input identified by param "id" in the call context. Unlike the
 * other calls in this package that take arguments, it checks no parameter key. It resolves the
 * chat input, keeps ChatInputOpenComponent emissions, calls deleteInputChar and then completes the
 * observer. A lookup failure becomes a CallException coded with TAG, carrying the message
 * "DeleteInputChargetChatInputException".
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import java.util.Map;

import app.core.Consumer;

public class DeleteInputCharCall implements ICall<Void> {

    private static final String TAG = "DeleteInputChar";
    /**
     * 接口调用
     *
     * @param param   调用时候传递的参数
     * @param context 上下文
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class)
                .subscribe(new Consumer<ChatInputOpenComponent>() {
                    @Override
                    public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                        chatInputOpenComponent.deleteInputChar();
                        observer.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observer.onError(new CallException(TAG, "DeleteInputChar"+ "getChatInputException"));
                    }
                });
    }
}
