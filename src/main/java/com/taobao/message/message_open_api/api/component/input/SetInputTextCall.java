/*
 * Sets the text of the chat input found by the "id" parameter to the "text" parameter, then
 * reports completion or failure to the observer.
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

public class SetInputTextCall implements ICall<Void> {
  private static final String TAG = "SetInputTextCall";

  @Override
  public void call(final JSONObject params, Map<String, Object> context, final IObserver<Void> observer) {
    // ofType drops any lookup result that is not a ChatInputOpenComponent, so only matching inputs
    // reach the success callback.
    CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
      @Override
      public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
        // fastjson returns null for a missing "text" key, and that null is passed on unchanged.
        chatInputOpenComponent.setInputText(params.getString("text"));
        observer.onComplete();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // The class name serves as the error code with a fixed message, and the throwable's own
        // message is not included.
        observer.onError(new CallException("SetInputTextCall", "SetInputTextCallgetChatInputException"));
      }
    });
  }
}
