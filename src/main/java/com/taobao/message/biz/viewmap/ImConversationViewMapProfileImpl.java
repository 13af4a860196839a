/*
 * Fills the view map of user conversations with profile data. handle picks the conversations whose
 * profile data is not yet merged and builds two things from them: a list of profile queries and a
 * map from key to conversation. It passes both to doListProfile, which queries this identity's
 * profile service with the REMOTE_WHILE_LACK_LOCAL strategy. Each returned profile is matched back
 * to its conversation by the same key, and its avatar, display name, ext info and nick are copied
 * in with a loaded flag. On completion the active user conversations are refreshed and the whole
 * list is posted to the caller's callback.
 */
package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImConversationViewMapProfileImpl extends AbstractConversationViewMapImpl {
  public String mIdentity;
  public String mIdentityType;
  public static String TAG = "viewMap:profile:";

  public ImConversationViewMapProfileImpl(String identity, String identityType) {
    this.mIdentity = identity;
    this.mIdentityType = identityType;
  }

  @Override
  public boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback) {
    // On each false return no profile request is made and the callback is not invoked from this
    // method.
    if (conversations == null || conversations.size() == 0) {
      MessageLog.e(TAG, "return false");
      return false;
    }
    /**
     *  pack params
     */
    List<ProfileParam> profileParamList = new ArrayList<>();
    Map<String, Conversation> conversationMap = new HashMap<>();
    for (Conversation conversation : conversations) {
      // Skips non-user conversations and those whose profile flag isConversationDataMerged
      // reports, so only unloaded user conversations are queried.
      if(isConversationFilter(conversation)) {
        continue;
      }
      int bizType = conversation.getConversationIdentifier().getBizType();
      ProfileParam param = new ProfileParam(conversation.getConversationIdentifier().getTarget());
      // A negative bizType counts as absent: the query carries none and the key below gets no
      // suffix.
      if (bizType >= 0) {
        param.setBizType(bizType + "");
      }
      profileParamList.add(param);

      // The key is targetId followed by targetType, plus bizType when non-negative; for example id
      // "123", type "3" and bizType 11 give "123311". The callback rebuilds it from targetId,
      // accountType and bizType, so those must line up for a profile to find its conversation.
      // Conversations sharing a key overwrite each other, and the last one wins.
      String cacheKey = conversation.getConversationIdentifier().getTarget().getTargetId()
          + conversation.getConversationIdentifier().getTarget().getTargetType();

      if (conversation.getConversationIdentifier().getBizType() >= 0) {
        cacheKey += conversation.getConversationIdentifier().getBizType();
      }
      conversationMap.put(cacheKey, conversation);
    }
    // Reached when every conversation was filtered out, for example when all user profiles are
    // already merged.
    if (profileParamList.size() == 0) {
      MessageLog.e(TAG, "return false");
      return false;
    }
    ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class,
        mIdentity, mIdentityType).getProfileService();
    if (profileService == null) {
      MessageLog.e(TAG, "return false");
      return false;
    }

    // Returning true leaves posting to the callback to doListProfile's onComplete or onError.
    doListProfile(profileService, profileParamList, conversationMap, conversations, callback);

    return true;
  }

  public void doListProfile(final ProfileService profileService,
      final List<ProfileParam> profileParamList, final Map<String, Conversation> conversationMap,
      final List<Conversation> conversations, final DataCallback<List<Conversation>> callback) {

    profileService.listProfile(profileParamList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
      @Override public void onData(Result<List<Profile>> listResult) {
        // A null result merges nothing; the caller is still only notified from onComplete or
        // onError.
        if (listResult == null) {
          return;
        }
        List<Profile> profiles = listResult.getData();
        if (profiles != null && profiles.size() > 0) {
          for (Profile profile : profiles) {
            String cacheKey = profile.getTargetId() + profile.getAccountType();
            try {
              // A non-numeric bizType makes parseLong throw. The exception is printed and the key
              // keeps no suffix, as it also does for a negative bizType, matching the rule in
              // handle.
              if (!TextUtils.isEmpty(profile.getBizType()) && Long.parseLong(profile.getBizType()) >= 0) {
                cacheKey += profile.getBizType();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

            Conversation conversation = conversationMap.get(cacheKey);
            if (conversation != null) {
              // Once set, the load flag makes isConversationFilter skip this conversation on later
              // calls.
              conversation.putViewMap("avatarURL", profile.getAvatarURL());
              mergeDisplayName(conversation, profile.getDisplayName());

              conversation.putViewMap("profileExt", profile.getExtInfo());
              conversation.putViewMap("nick", profile.getNick());
              conversation.putViewMap("profile_data_load_flag", Boolean.TRUE);
            } else {
              MessageLog.e(TAG, "doListProfile  get conversation is null ");
            }

          }
        } else {
          MessageLog.e(TAG, "doListProfile  onData size is 0");
        }
      }

      @Override public void onComplete() {
        // Only user conversations with status 0 are refreshed, but the callback receives the full
        // original list.
        refreshViewMap(getFilterConversation(conversations), mIdentity, mIdentityType);
        postData(callback, conversations, true);
      }

      @Override public void onError(String errorCode, String errorMessage, Object errorData) {
        MessageLog.e(TAG, "--doListProfile onError " + errorMessage + " " + mIdentityType + " " + profileParamList.toString());
        // Data merged before the error stays on the conversations, and the whole list is still
        // posted.
        postDataOnError(callback, conversations, true);
      }
    }, new CurrentThreadScheduler());
  }

  /**
   * Returns true for every non-user conversation; user conversations return true only once their
   * profile data is merged.
   */
  @Override
  public boolean isConversationFilter(Conversation conversation) {

    if (TextUtils.equals(conversation.getConversationIdentifier().getEntityType(), "U")) {
      return isConversationDataMerged(conversation, "profile_data_load_flag");
    }
    return true;
  }

  /**
   * Builds a new list of user conversations with status 0 and leaves the input unchanged.
   */
  private List<Conversation> getFilterConversation(List<Conversation> conversations) {
    List<Conversation> result = new ArrayList<>();
    for (Conversation conversation : conversations) {
      if (TextUtils.equals(conversation.getConversationIdentifier().getEntityType(), "U")
          && conversation.getStatus() == 0) {
        result.add(conversation);
      }
    }
    return result;
  }
}
