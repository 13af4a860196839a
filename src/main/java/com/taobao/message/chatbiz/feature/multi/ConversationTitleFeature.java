/*
 * Sets the chat header title from the first usable source, checked in order: a String
 * "displayName" entry in the conversation's view map, then the conversation name, then a profile
 * lookup for the chat target. A fixed label is used when none of these gives text. Nothing is
 * shown until the header interface arrives from the remote layer transactor, because setTitle does
 * nothing while mHeaderInterface is null.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.layer.LayerTransactor;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.message.container.ui.component.header.HeaderContract;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.Arrays;
import java.util.List;

@ExportExtension
public class ConversationTitleFeature extends ChatBizFeature{

  public static final String NAME = "extension.message.chat.conversationTitle";

  private final static String TAG = "ConversationTitleFeature";
  /**
   * Set only inside the transactor subscription, and read by setTitle to decide whether a title
   * can be shown.
   */
  private HeaderContract.Interface mHeaderInterface;
  /**
   * Filled lazily by refreshTitle the first time a profile lookup is needed, then reused.
   */
  public ProfileService mProfileService;

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void componentWillMount(@NonNull ChatLayer chatLayer) {
    super.componentWillMount(chatLayer);
    // The refresh runs only after the header interface is stored, so a title is never resolved
    // before it can be shown. A failure is only logged, and the header then keeps whatever title
    // it had.
    mDisposables.add(LayerTransactor.createRemoteTransactor("layer.key.base.common", mLayerManager)
        .subscribe(transactor -> {
          mHeaderInterface = transactor.getRemoteInterface(HeaderContract.Interface.class);
          refreshTitle();
        }, throwable -> MessageLog.e(TAG, throwable.toString())));
  }

  private void refreshTitle(){
    if(mConversation == null){
      return;
    }

    // The instanceof check makes a missing or non-String "displayName" fall through to the
    // conversation name instead of failing on the cast.
    if(mConversation.getViewMap().get("displayName") instanceof String){
      setTitle((String) mConversation.getViewMap().get("displayName"));
      return;
    }
    String title = mConversation.getConvContent().getConvName();
    if (!TextUtils.isEmpty(title)) {
      setTitle(title);
      return;
    }
    // Fetched from the DataSDKService registered for this identity and data source.
    if(mProfileService == null){
      mProfileService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getProfileService();
    }
    // The lookup is skipped for entity type "G" or when no service exists, and the fixed label is
    // used instead. Here title is always empty, because a non-empty name returned earlier.
    if(mProfileService != null && !"G".equals(mEntityType)){
      ProfileParam profileParam = new ProfileParam(mTarget);
      profileParam.setBizType(String.valueOf(mBizType));
      mProfileService.listProfile(Arrays.asList(profileParam), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
        @Override
        public void onData(Result<List<Profile>> listResult) {
          Profile profile = null;
          // The first non-null profile whose target id equals mTarget's is picked. For example,
          // with [null, other, match], index 2 is used.
          if (listResult != null && listResult.getData() != null && listResult.getData().size() > 0) {
            for (int i = 0; i < listResult.getData().size(); i++) {
              if (listResult.getData().get(i) != null && TextUtils.equals(mTarget.getTargetId(), listResult.getData().get(i).getTargetId())) {
                profile = listResult.getData().get(i);
                break;
              }
            }
          }
          if (profile != null && !TextUtils.isEmpty(profile.getDisplayName())) {
            setTitle(profile.getDisplayName());
          } else {
            // A missing match or an empty display name falls back to the fixed label, as a lookup
            // error does.
            showDegradeTitle(title);
          }
        }

        @Override
        public void onError(String code, String info, Object data) {
          MessageLog.e(TAG, " error " + code + " " + info);
          showDegradeTitle(title);
        }

        @Override
        public void onComplete() {

        }

      });
      return;
    }
    showDegradeTitle(title);
  }

  private void setTitle(String viewValue){
    // Empty values are dropped so a blank text never replaces the header title.
    if(mHeaderInterface != null && !TextUtils.isEmpty(viewValue)){
      DynamicViewVO dynamicViewVO = new DynamicViewVO();
      dynamicViewVO.attr = new Attr();
      dynamicViewVO.attr.viewType = "text";
      dynamicViewVO.attr.viewValue = viewValue;
      // The header update is posted with runOnUiThread, whichever thread calls setTitle.
      mContext.runOnUiThread(() -> mHeaderInterface.setTitle(dynamicViewVO));
    }
  }

  private void showDegradeTitle(String title) {
    // The label is applied only when title is empty. Entity type "U" gets one label, and every
    // other type gets the second.
    if (TextUtils.isEmpty(title)) {
      if ("U".equals(mEntityType)) {
        setTitle("会话");
      } else {
        setTitle("群聊");
      }
    }
  }
}
