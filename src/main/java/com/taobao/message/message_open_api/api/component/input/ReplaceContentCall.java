/*
 * Displays a Weex component built from the "vo" parameter in place of a chat input's content. The
 * chat input found by "id" is paired with the container's base Weex component. The pair is then
 * mounted and shown, and the observer is either completed or given an invalid-param error.
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import app.core.TwoSourceZipper;

public class ReplaceContentCall implements ICall<Void> {
  private static final String TAG = "ReplaceContent";

  private static final String VO = "vo";

  @Override
  public void call(JSONObject params, Map<String, Object> context, IObserver<Void> observer) {
      if (params.containsKey(VO)) {
          // combineLatest calls the combiner only after both sources have emitted, and again on
          // each later emission. ofType drops any result that is not a ChatInputOpenComponent.
          Observable.combineLatest(CUtil.getChatInput(CUtil.getOpenContextFromContext(context), params.getString("id")).ofType(ChatInputOpenComponent.class), CUtil.getContainerFromContext(context).getComponent("component.key.base.weex"), new TwoSourceZipper<ChatInputOpenComponent, IComponentized, Object>() {

              @Override
              public Object apply(ChatInputOpenComponent chatInputOpenComponent, IComponentized iComponentized) {
                  // mount the weex component into the input's parent group and show its view as the input content
                  WeexContract.WeexProps props = new WeexContract.WeexProps();
                  props.setWeexVO(params.getObject(VO, WeexVO.class));
                  ((AbsComponentGroup)chatInputOpenComponent.getParent()).assembleComponent(iComponentized, props);
                  chatInputOpenComponent.replaceContent(iComponentized.getUIView());
                  // Completion is signalled inside the combiner, so the value the consumer below
                  // receives is unused.
                  observer.onComplete();
                  return iComponentized;
              }
          }).subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object o) {
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  // Errors are wrapped as invalid-param; for example, a throwable whose message is
                  // "timeout" yields "ReplaceContent: timeout".
                  observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, TAG + ": " + throwable.getMessage()));
              }
          });
      } else {
          // Without "vo" no lookup starts, and the message reads "ReplaceContentvo is null".
          observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "ReplaceContent" + VO + " is null"));
      }
  }
}
