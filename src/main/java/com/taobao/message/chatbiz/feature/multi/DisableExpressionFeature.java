/*
 * Turns off the expression bar of the chat component registered as "DefaultChatComponent" once it
 * is available. The subscription is added to mDisposables, and errors are only logged, so the bar
 * stays as it was if the component never resolves.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;

@ExportExtension
public class DisableExpressionFeature extends ChatBizFeature {

  public static final String NAME = "extension.message.chat.disableExpression";

  private final static String TAG = "DisableExpressionFeature";

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void componentWillMount(@NonNull ChatLayer chatLayer) {
    super.componentWillMount(chatLayer);
    // The component is looked up by id and typed as MessageFlowWithInputOpenComponent.
    mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
        .subscribe(component ->{
          component.getExpressionComponent().enableBar(false);
          },e -> MessageLog.e(TAG, e.toString())));
  }

}
