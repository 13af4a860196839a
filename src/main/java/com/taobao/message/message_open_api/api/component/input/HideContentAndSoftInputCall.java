/*
 * Calls hideContentAndSoftInput on the chat input chosen by param "id" and returns its Boolean
 * result to the observer. The component is resolved from the call context and filtered to
 * ChatInputOpenComponent. The result is sent through onNext before onComplete, so the observer has
 * the value when completion arrives. No key beyond "id" is read. When the lookup errors, the
 * observer gets a CallException coded with TAG and the message
 * "HideContentAndSoftInputgetChatInputException".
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

public class HideContentAndSoftInputCall implements ICall<Boolean> {

    private static final String TAG = "HideContentAndSoftInput";
    /**
     * 接口调用
     *
     * @param param   调用时候传递的参数
     * @param context 上下文
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Boolean> observer) {

            CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class)
                    .subscribe(new Consumer<ChatInputOpenComponent>() {
                        @Override
                        public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                            observer.onNext(chatInputOpenComponent.hideContentAndSoftInput());
                            observer.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            observer.onError(new CallException(TAG, "HideContentAndSoftInput"+ "getChatInputException"));
                        }
                    });


    }
}
