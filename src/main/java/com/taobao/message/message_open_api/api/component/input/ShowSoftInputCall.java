/*
 * Brings up the soft keyboard for the chat input found by the "id" parameter and completes the
 * observer. Lookup errors are reported as a CallException.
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

public class ShowSoftInputCall implements ICall<Void> {
  private static final String TAG = "ShowSoftInputCall";

  @Override
  public void call(final JSONObject params, Map<String, Object> context, final IObserver<Void> observer) {
      // ofType passes on only ChatInputOpenComponent results, so other component types never reach
      // showSoftInput.
      CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
          @Override
          public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
              chatInputOpenComponent.showSoftInput();
              // The observer is completed right after showSoftInput, once for each matching
              // component delivered.
              observer.onComplete();
          }
      }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
              // The code is the class name and the message is fixed, so the cause's own message is
              // lost.
              observer.onError(new CallException("ShowSoftInputCall", "ShowSoftInputCallgetChatInputException"));
          }
      });
  }
}
