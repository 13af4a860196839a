package com.taobao.message.biz.viewmap;

/**
 * The Imba channel's conversation profiles: those of the IM (no file shows a difference).
 */
public class ImbaConversationViewMapProfileImpl extends ImConversationViewMapProfileImpl {

  public ImbaConversationViewMapProfileImpl(String identity, String identityType) {
    super(identity, identityType);
  }
}
