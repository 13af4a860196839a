/*
 * Opens the extend panel of the chat input found by the "id" parameter and signals completion to
 * the observer. Lookup errors are turned into a CallException.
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

public class ShowExtendPanelCall implements ICall<Void> {
  public static final String TAG = "ShowExtendPanelCall";

  @Override
  public void call(final JSONObject params, Map<String, Object> context, final IObserver<Void> observer) {
      // The lookup stream is narrowed by ofType, so only a ChatInputOpenComponent can reach
      // showExtendPanel.
      CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
          @Override
          public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
              chatInputOpenComponent.showExtendPanel();
              // Completion is sent after showExtendPanel returns, once for each matching component
              // delivered.
              observer.onComplete();
          }
      }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
              // The error uses the class name as its code and a fixed message; the original
              // throwable is not forwarded.
              observer.onError(new CallException("ShowExtendPanelCall", "ShowExtendPanelCallgetChatInputException"));
          }
      });
  }
}
