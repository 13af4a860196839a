/*
 * Opens the shop page named in a message sender's profile when a chat avatar is tapped.
 * handleEvent spots the head-click event and passes its MessageVO to handleHeadClick, which acts
 * only for head type 1: it asks the profile service for the feature's identity and data source for
 * the sender's profile, then navigates to its "shopUrl" extension value. The lookup is
 * asynchronous, so navigation happens later in the callback, not during event handling.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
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
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.Arrays;
import java.util.List;

@ExportExtension
public class LightShopHeadClickFeature extends ChatBizFeature{

    public static final String NAME = "extension.message.chat.lightShopHeadClick";
    private static final String TAG = "LightShopHeadClickFeature";
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (equalsEvent(event, "EVENT_HEAD_CLICK")) {
            handleHeadClick((MessageVO) event.object);
        }
        // The event still goes to the base class afterwards, whose result is returned, so other
        // handling is not cut off.
        return super.handleEvent(event);
    }
    private void handleHeadClick(MessageVO messageVO) {
        if (messageVO.headType == 1) {
            Message message = (Message) messageVO.originMessage;
            Target sender = message.getSender();

            ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentity, mDataSource).getProfileService();
            // Without a profile service the click is ignored.
            if(profileService != null){
                // Fetches remotely only when the local copy is missing; one param is sent, so only
                // the first profile is read.
                profileService.listProfile(Arrays.asList(new ProfileParam(sender,"10007")), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                    @Override
                    public void onData(Result<List<Profile>> result) {
                        if(result != null && result.getData() != null && result.getData().size() > 0) {
                            String shopUrl = result.getData().get(0).getExtInfo().get("shopUrl");
                            if(MessageLog.isDebug()) {
                                MessageLog.d(TAG,"shopUrl:"+shopUrl);
                            }
                            // An empty or absent shopUrl means no navigation.
                            if(!TextUtils.isEmpty(shopUrl)){
                                Nav.from(mContext).toUri(shopUrl);
                            }
                        }
                    }

                    // Completion and errors are ignored, so a failed lookup leaves the user where
                    // they were.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorCode, String info, Object postData) {

                    }
                });
            }
        }
    }
}
