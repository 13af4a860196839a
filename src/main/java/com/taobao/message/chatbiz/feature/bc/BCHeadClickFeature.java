/*
 * Chat feature that handles avatar clicks. componentWillMount injects mProfileService before any
 * event arrives. An EVENT_HEAD_CLICK on the peer's avatar fetches the chat target's profile
 * through listProfile, then navigates: sellers go to an evaluation page or their shop, depending
 * on a per-account config switch, and other users go to their account page. A click on the user's
 * own avatar opens their account page directly, with no profile lookup.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.android.nav.Nav;
import com.taobao.message.activity.MyTaoAccountActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.wangxin.util.TBWangxinConfigUtils;
import com.taobao.message.wangxin.util.WXUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Description :Handles clicks on avatars in the chat
 */
@ExportExtension
public class BCHeadClickFeature extends ChatBizFeature {
  
  public static final String NAME = "extension.message.chat.BCHeadClick";
  private static final String TAG = "BCHeadClickFeature";
  
  /**
   * Set by InjectHelper.inject in componentWillMount; if it stays null, listProfile never invokes
   * its callback, so a peer click has no effect.
   */
  @Service(dataSource = "im_bc")
  public ProfileService mProfileService;
  
  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
  
  @Override
  public long delayInitTime() {
    return 1L;
  }
  
  @Override
  public void componentWillMount(@NonNull ChatLayer chatLayer) {
    super.componentWillMount(chatLayer);
    // Runs the generated binder, so the profile service is in place before handleEvent can receive
    // head clicks.
    InjectHelper.inject(this, mIdentity);
  }
  
  
  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    // Head clicks are consumed by returning true; every other event falls through to the parent
    // feature.
    if (equalsEvent(event, "EVENT_HEAD_CLICK")) {
      handleHeadClick((MessageVO) event.object);
      return true;
    }
    return super.handleEvent(event);
  }
  
  private void handleHeadClick(MessageVO mvo) {
    // headType 1 marks the peer's avatar; any other value is handled as the user's own avatar.
    boolean isPeer = (mvo.headType == 1);
    // The sender id is used only as accountNick in the evaluation URL; the profile lookup itself
    // uses mTarget.
    final String targetId = ((Message) mvo.originMessage).getSender().getTargetId();
    if (isPeer) {
      // Without a profile service for the chat's data source, a peer click does nothing.
      if (GlobalContainer.getInstance().get(DataSDKService.class,mIdentity, mDataSource).getProfileService() != null) {
        listProfile(mTarget, new DataCallback<Profile>() {
          @Override
          public void onData(Profile profile) {
            if(profile != null) {
              String displayName = profile.getDisplayName();
              // An ext-info userType of "1" selects the seller branch, which sends the user to
              // either the evaluation page or the shop page.
              if ("1".equals(profile.getExtInfo().get("userType"))) {
                  boolean openEvaluation = TBWangxinConfigUtils.enableEServiceEvaluation(mIAccount.getLongNick());
                  if (openEvaluation) {
                    String sellerNick = displayName;
                    // With an empty display name, the shop name falls back to the main account
                    // derived from the target id.
                    if(TextUtils.isEmpty(displayName)){
                      sellerNick = WXUtils.getMainAccount(mTarget.getTargetId());
                    }
                    // Both query values go through Uri.encode, so characters such as '&' or spaces
                    // in a nick cannot break the query string.
                    final String evaluatingUrl = "https://evaluation.example/app/sj/bc-interact/pages/service-evaluating" +
                        "?wh_weex=true&accountNick=" + Uri.encode(targetId) + "&shopName=" + Uri.encode(sellerNick) +
                        "&wx_navbar_transparent=true";
                    
                    Nav.from(mContext).toUri(evaluatingUrl);
                  } else {
                    Nav.from(mContext).toUri("http://storefront.example/shop/shop_index.htm?user_id=" + profile.getExtInfo().get("userId"));
                  }
              } else {
                // Non-seller peers open the account page with the identifiers from the fetched
                // profile.
                MyTaoAccountActivity.invoke(mContext, profile.getTargetId(),
                    profile.getAccountType(), profile.getBizType(), profile.getExtInfo().get("userId"), null, null);
              }
            }
          }
          @Override
          public void onComplete() {
          }
          @Override
          public void onError(String errorCode, String errorMsg, Object error) {
            // Errors are only logged; the user gets no feedback.
            MessageLog.e(TAG, "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
          }
        });
      }
    } else {//我的了
      // The current user's id is passed both as the target id and as the userId argument, with biz
      // type "11001".
      MyTaoAccountActivity.invoke(mContext, String.valueOf(mIAccount.getUserId()),
          String.valueOf(mIAccount.getAccountType()), "11001", String.valueOf(mIAccount.getUserId()), null, null);
    }
  }

  /**
   * Requests one profile for the target with biz type "11001", going remote only when local data
   * is lacking. It forwards the first profile, or null when the result is empty, and relays
   * completion and errors to the callback.
   */
  private void listProfile(Target target, final DataCallback<Profile> callback){
    if(mProfileService != null){
      ProfileParam profileParam = new ProfileParam(target);
      profileParam.setBizType("11001");
      mProfileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
        @Override
        public void onData(Result<List<Profile>> result) {
          if(callback != null){
            // Only the first entry is used, since exactly one ProfileParam was requested.
            if(result != null && result.getData() != null && result.getData().size() > 0){
              callback.onData(result.getData().get(0));
            }else{
              callback.onData(null);
            }
          }
        }

        @Override
        public void onComplete() {
          if(callback != null){
            callback.onComplete();
          }
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object error) {
          if(callback != null){
            callback.onError(errorCode, errorMsg, error);
          }
        }
      });
    }
  }
  
}
