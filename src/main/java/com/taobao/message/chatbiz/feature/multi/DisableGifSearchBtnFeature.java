/*
 * Hides the GIF search button of the chat component registered as "DefaultChatComponent" once it
 * can be observed. The subscription is kept in mDisposables, and an error is only logged, so the
 * button then keeps its default visibility.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;

@ExportExtension
public class DisableGifSearchBtnFeature extends ChatBizFeature {

  public static final String NAME = "extension.message.chat.disableGifSearchBtn";

  private final static String TAG = "DisableGifSearchBtnFeature";

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void componentWillMount(@NonNull ChatLayer chatLayer) {
    super.componentWillMount(chatLayer);
    mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
        .subscribe(component ->{
          // False hides the button for this chat only, because it acts on this observed component.
          component.setGifSearchBtnVisibility(false);
        },e -> MessageLog.e(TAG, e.toString())));
  }

}
