/*
 * Moves the cursor of the chat input found by "id" to the position given in the "selection"
 * parameter. It first checks that the parameter is present, then reports the outcome to the
 * observer.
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

public class SetSelectionCall implements ICall<Void> {
  private static final String TAG = "SetSelectionCall";

  private static final String SELECTION = "selection";

  @Override
  public void call(final JSONObject params, Map<String, Object> context, final IObserver<Void> observer) {
      // Only the key's presence is checked, so a "selection" mapped to null still passes this
      // test.
      if (params.containsKey(SELECTION)) {
          CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class).subscribe(new Consumer<ChatInputOpenComponent>() {
              @Override
              public void accept(ChatInputOpenComponent chatInputOpenComponent) throws Exception {
                  // getInteger converts the value to an Integer, so both {"selection":"3"} and
                  // {"selection":3} set position 3.
                  chatInputOpenComponent.setSelection(params.getInteger(SELECTION));
                  observer.onComplete();
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  // Lookup failures use TAG as the code and
                  // "SetSelectionCallgetChatInputException" as the message.
                  observer.onError(new CallException(TAG, TAG + "getChatInputException"));
              }
          });
      } else {
          // A missing key fails fast with an invalid-param error before any lookup, with the text
          // "selection is null".
          observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, SELECTION + " is null"));
      }
  }
}
