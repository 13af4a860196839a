package com.taobao.message.biz.openpointimpl;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud chat's message profile: each message whose sender's profile is not merged yet gets
 * the sender's display name and avatar in its view map, through the data SDK's profile and
 * conversation services of this identifier and type.
 */
public class CCMessageProfileOpenPointProvider extends AbstractProfileOpenPointProvider {

    public CCMessageProfileOpenPointProvider(String identifier, String type, String userId, String accountType) {
        super(identifier, type, userId, accountType);
    }

    public CCMessageProfileOpenPointProvider(String identifier, String type) {
        super(identifier, type);
    }

    @Override
    public boolean isRefresh(Message message, Profile profile) {
        if (!TextUtils.equals(profile.getDisplayName(), ValueUtil.getString(message.getViewMap(), "displayName"))) {
            message.getViewMap().put("displayName", profile.getDisplayName());
            return true;
        }
        return false;
    }

    @Override
    public void beforeListProfile(ProfileService profileService, List<ProfileParam> profileParamList, List<Message> messageList, DataCallback dataCallback, AtomicInteger atomicInteger, int loopSize) {
    }

    @Override
    public ProfileService getProfileService() {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        return service == null ? null : service.getProfileService();
    }

    @Override
    public ConversationService getConversationService() {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        return service == null ? null : service.getConversationService();
    }

    @Override
    public boolean isMessageFilter(Message message) {
        return message.getSender() != null && !ValueUtil.getBoolean(message.getViewMap(), "profile_data_load_flag");
    }
}
