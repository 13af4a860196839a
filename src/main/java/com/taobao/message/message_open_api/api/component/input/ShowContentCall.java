/*
 * Asks the chat input found by the "id" parameter to show its content area, then completes the
 * observer. Lookup errors become a CallException.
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

public class ShowContentCall implements ICall<Void> {
  public static final String TAG = "ShowContentCall";

  @Override
  public void call(final JSONObject params, Map<String, Object> context, final IObserver<Void> observer) {

      // Only results that are ChatInputOpenComponent instances reach showContent; ofType filters
      // out everything else.
      CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
          @Override
          public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
              chatInputOpenComponent.showContent();
              // The observer is completed only after showContent has returned.
              observer.onComplete();
          }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
          // The class name doubles as the error code, and the throwable's details are dropped from
          // the reported error.
          observer.onError(new CallException("ShowContentCall", "ShowContentCallgetChatInputException"));
        }
      });
  }
}
