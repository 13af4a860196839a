package com.taobao.message.biz.viewmap;

/**
 * The DingTalk channel's conversation profiles: those of the IM (no file shows a difference).
 */
public class DingTalkConversationViewMapProfileImpl extends ImConversationViewMapProfileImpl {

  public DingTalkConversationViewMapProfileImpl(String identity, String identityType) {
    super(identity, identityType);
  }
}
