/*
 * On a head-click bubble event whose message has headType 1, this feature looks up the sender's
 * profile through the SDK profile service, fetching remotely when the local copy is invalid. It
 * then reads "shopUrl" from the first profile's extension info and navigates to it. The event is
 * always passed on to super afterwards.
 */
package com.taobao.message.feature.cc;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Arrays;
import java.util.List;

@ExportExtension
public class LightShopHeadClickFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.lightShopHeadClick";
    private static final String TAG = "LightShopHeadClickFeature";

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (equalsEvent(event, "EVENT_HEAD_CLICK")) {
            // The cast requires event.object to be a MessageVO for this event name.
            handleHeadClick((MessageVO) event.object);
        }
        return super.handleEvent(event);
    }

    private void handleHeadClick(MessageVO vo) {
        // Head types other than 1 trigger no lookup here.
        if (vo.headType == 1) {
            Target target = ((Message) vo.originMessage).getSender();
            IProfileServiceFacade profileService = MsgSdkAPI.getInstance().getDataService(mIdentity, mDataSource).getProfileService();
            if (profileService != null) {
                // A new Target is built from the sender's type and id, with "10007" passed as the
                // profile parameter's second argument; a missing profile service means no lookup
                // happens.
                profileService.listProfile(Arrays.asList(
                        new ProfileParam(Target.obtain(target.getTargetType(), target.getTargetId()), "10007")
                ), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
                    @Override
                    public void onData(List<Profile> profiles) {
                        // Only the first returned profile is read; a null or empty list leads to
                        // no navigation.
                        if (profiles != null && profiles.size() > 0) {
                            String uri = (String) profiles.get(0).getExtInfo().get("shopUrl");
                            if (MessageLog.isDebug()) {
                                MessageLog.d(TAG, "shopUrl:" + uri);
                            }
                            // Navigation happens only when the extension info holds a non-empty
                            // "shopUrl".
                            if (!TextUtils.isEmpty(uri)) {
                                Nav.from(mContext).toUri(uri);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Errors are ignored, so a failed lookup leaves the click with no visible
                    // effect.
                    @Override
                    public void onError(String s, String s1, Object o) {

                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
