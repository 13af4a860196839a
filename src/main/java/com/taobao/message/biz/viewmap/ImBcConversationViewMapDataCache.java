/*
 * Conversation view-map cache for one identity and identity type: it reports true from
 * isConversationFilter for one fixed conversation code and defers to the base class for all
 * others, and its listener setup registers only profile and conversation change listeners.
 */
package com.taobao.message.biz.viewmap;

import com.taobao.message.service.inter.conversation.model.Conversation;

public class ImBcConversationViewMapDataCache extends AbstractConversationViewMapDataCache {
  public static String TAG = "viewMap:im_bc:cache";
  public ImBcConversationViewMapDataCache(final String identity, final String identityType) {
    super(identity, identityType);

  }



  @Override
  public boolean isConversationFilter(Conversation conversation) {
    // This is an exact, case-sensitive string match, and it needs getConvCode() and its code to be
    // non-null.
    if (conversation.getConvCode().getCode().equals("cnnotify红包消息")){
      return true;
    }else {
      return super.isConversationFilter(conversation);
    }
  }

  @Override
  public void addConversationViewMapDataChangeListener() {
    addProfileDataChangeListener();
    addConversationDataChangeListener();
  }

}
