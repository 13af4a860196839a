/*
 * Restores a conversation's unsent input text when the chat input component becomes available, and
 * saves it back when this feature unmounts. Both steps are handed to a DraftHelper built from the
 * observed input and the conversation, identity and data source values held by the base feature.
 */
package com.taobao.message.chat.component.chatinput.feature.draft;

import android.support.annotation.NonNull;

import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.kit.util.MessageLog;

@ExportExtension
public class DraftFeature extends ChatBizFeature {
  private final static String TAG = "DraftFeature";

  public final static String NAME = "extension.message.chat.draft";

  private DraftHelper draftHelper;

  @Override
  public void componentWillMount(@NonNull AbsComponentGroup container) {
    super.componentWillMount(container);
    // The helper is created only once the component with id DefaultChatInputComponent is emitted
    // as an IInput. Errors are only logged, which leaves draftHelper null.
    mDisposables.add(observeComponentById("DefaultChatInputComponent", InputContract.IInput.class)
      .subscribe(input -> {
        draftHelper = new DraftHelper(input, mConversation, mIdentity, mDataSource);
        draftHelper.restoreDraft();
      }, throwable -> {
        MessageLog.e(TAG, throwable.toString());
      }));
  }

  @Override
  public void componentWillUnmount() {
    super.componentWillUnmount();
    // This check covers an unmount that happens before the input was observed; in that case
    // nothing is saved.
    if (draftHelper != null) {
      draftHelper.saveDraft();
    }
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public long delayInitTime() {
    return 300;
  }
}
