/*
 * Conversation view-map cache for one identity and identity type whose listener setup registers
 * profile, group, conversation and relation change listeners, in that order.
 */
package com.taobao.message.biz.viewmap;

public class ImCcConversationViewMapDataCache extends AbstractConversationViewMapDataCache {
  public static String TAG = "viewMap:im_cc:cache";

  public ImCcConversationViewMapDataCache(String identity, String identityType) {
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
