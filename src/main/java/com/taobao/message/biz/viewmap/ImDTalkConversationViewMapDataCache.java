/*
 * Conversation view-map cache for one identity that registers only the profile change listener and
 * overrides refreshViewMapByProfile with an empty body, so profile updates passed to that method
 * change nothing here.
 */
package com.taobao.message.biz.viewmap;

import com.taobao.message.model.profile.Profile;

import java.util.List;

public class ImDTalkConversationViewMapDataCache extends AbstractConversationViewMapDataCache {
  public ImDTalkConversationViewMapDataCache(String identity, String identityType) {
    super(identity, identityType);
  }


  @Override
  public void addConversationViewMapDataChangeListener() {
    addProfileDataChangeListener();
  }

  @Override
  public void refreshViewMapByProfile(List<Profile> profiles, String identify,
      String identityType) {
    // profile changes are deliberately not applied to this cache
  }
}
