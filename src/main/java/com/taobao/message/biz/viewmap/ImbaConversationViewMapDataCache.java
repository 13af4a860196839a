package com.taobao.message.biz.viewmap;

/**
 * The Imba channel's view map cache: it follows profile, conversation and relation changes. The
 * Imba service has no group service, so there are no group changes to follow.
 */
public class ImbaConversationViewMapDataCache extends AbstractConversationViewMapDataCache {

  public ImbaConversationViewMapDataCache(String identity, String identityType) {
    super(identity, identityType);
  }

  @Override
  public void addConversationViewMapDataChangeListener() {
    addProfileDataChangeListener();
    addConversationDataChangeListener();
    addRelationDataChangeListener();
  }
}
