/*
 * Reports whether the chat input already holds an item with a given action name. After confirming
 * that param has "actionName", it resolves the chat input for the call context and param "id" and
 * keeps ChatInputOpenComponent emissions. It then emits containsChatInputItem's boolean through
 * onNext, followed by onComplete. A missing key yields an invalid-param error reading "actionName
 * is null". A failed lookup yields a CallException coded with TAG and the message
 * "ContainsChatInputItemCallgetChatInputException"; the original throwable's details are not
 * passed on.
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

public class ContainsChatInputItemCall implements ICall<Boolean> {
    /**
     * 功能Code
     */
    private static final String ACTION_NAME = "actionName";

    private static final String TAG = "ContainsChatInputItemCall";
    /**
     * 接口调用
     *
     * @param param   调用时候传递的参数
     * @param context 上下文
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Boolean> observer) {
        // containsKey tests only that the key is present, so an "actionName" mapped to null still
        // gets through to the lookup.
        if(param.containsKey(ACTION_NAME)){
            CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class)
                    .subscribe(new Consumer<ChatInputOpenComponent>() {
                        @Override
                        public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                            observer.onNext(chatInputOpenComponent.containsChatInputItem(param.getString(ACTION_NAME)));
                            observer.onComplete();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            observer.onError(new CallException(TAG, "ContainsChatInputItemCall"+ "getChatInputException"));
                        }
                    });

        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, ACTION_NAME + " is null"));
        }
    }

}
