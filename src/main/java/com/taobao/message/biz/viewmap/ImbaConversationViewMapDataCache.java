package com.taobao.message.biz.viewmap;

/**
 * The Imba channel's view map cache: it follows profile, group, conversation and relation
 * changes, as the cloud chat's does.
 */
public class ImbaConversationViewMapDataCache extends AbstractConversationViewMapDataCache {

  public ImbaConversationViewMapDataCache(String identity, String identityType) {
    super(identity, identityType);
  }

  @Override
  public void addConversationViewMapDataChangeListener() {
    addProfileDataChangeListener();
    addGroupDataChangeListener();
    addConversationDataChangeListener();
    addRelationDataChangeListener();
  }
}
