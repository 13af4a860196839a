/*
 * Deletes group conversations for one or many group targets through the conversation service that
 * GlobalContainer holds for the given identifier and type. Each target is wrapped in a
 * ConversationIdentifier built with the same fixed arguments. The deletion result goes to a
 * callback whose methods do nothing on their own, so callers get no report of success or failure.
 * When the static $ipChange field is set, both methods hand the call to it instead.
 */
package com.taobao.message.mp_ps_group;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationOperate {

  /**
   * When non-null, each method of this class passes its signature string and arguments to this
   * object's ipc$dispatch and skips its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Deletes the single conversation for target. The request is handed to the service, and this
   * method returns without waiting for a result.
   */
  public static void invalidGroupConversation(Target target, String identifier, String type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("invalidGroupConversation.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{target, identifier, type});
    } else {
    // The DataSDKService is looked up on every call; nothing is cached in this class.
    GlobalContainer
        .getInstance()
        .get(DataSDKService.class, identifier, type)
        .getConversationService()
        .deleteConversation(
            Collections.singletonList(ConversationIdentifier.obtain(target, 48, 48, "G")), null,
            new DataCallback<List<Boolean>>() {

              public static transient volatile IpChange $ipChange;

              // The per-conversation result flags are dropped here; this callback only forwards
              // them when $ipChange is set.
              @Override
              public void onData(List<Boolean> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                }

              }

              @Override
              public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
              }

              @Override
              public void onError(String errorCode, String errorMsg, Object data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                  ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                }
              }
            });
    }
  }
  
  /**
   * Batch form: builds one ConversationIdentifier per target and issues a single
   * deleteConversation call covering all of them.
   */
  public static void invalidGroupConversationBatch(List<Target> targets, String identifier, String type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("invalidGroupConversationBatch.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{targets, identifier, type});
    } else {
      // A null or empty list returns before any service lookup, so no empty delete request is
      // sent; callers such as disbandGroup rely on this when no linked ids were parsed.
      if (targets == null || targets.isEmpty()) {
        return;
      }

      List<ConversationIdentifier> conversationIdentifiers = new ArrayList<>();
      // Identifiers are added in the list's order, and duplicate targets are kept as duplicate
      // identifiers.
      for (Target target : targets) {
        conversationIdentifiers.add(ConversationIdentifier.obtain(target, 48, 48, "G"));
      }
      GlobalContainer
          .getInstance()
          .get(DataSDKService.class, identifier, type)
          .getConversationService()
          .deleteConversation(
              conversationIdentifiers, null,
              new DataCallback<List<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onData(List<Boolean> data) {
                  IpChange ipChange = $ipChange;
                  if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data});
                  }
                }

                @Override
                public void onComplete() {
                  IpChange ipChange = $ipChange;
                  if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                  }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                  IpChange ipChange = $ipChange;
                  if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                  }
                }
              });
    }

  }
}
