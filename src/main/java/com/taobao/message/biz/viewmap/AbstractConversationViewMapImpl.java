package com.taobao.message.biz.viewmap;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.IConversationViewMapService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The base of the conversation report open points that fill a conversation's view map (its
 * display name, avatar and extras from profiles, groups and relations) and hand the merged
 * conversations on to the account's view-map service.
 */
public abstract class AbstractConversationViewMapImpl implements ConversationReportOpenPointProvider {

    /**
     * True when this open point leaves the conversation alone (not its kind, or already merged).
     */
    public abstract boolean isConversationFilter(Conversation conversation);

    /**
     * The cache key of a conversation: target id, target type and biz type joined, as the caches
     * look them up (findConversationViewMap).
     */
    public String getConversationKey(String targetId, String targetType, String bizType) {
        return targetId + targetType + bizType;
    }

    /**
     * Whether the view map already holds the data that the flag marks (profile_data_load_flag,
     * group_data_load_flag, relation_data_load_flag).
     */
    public boolean isConversationDataMerged(Conversation conversation, String flag) {
        return conversation.getViewMap() != null && ValueUtil.getBoolean(conversation.getViewMap(), flag);
    }

    /**
     * Sets the display name, unless it is empty or a remark name from the relation is already
     * shown (relation changes set the display name to the remark, see
     * AbstractConversationViewMapDataCache).
     */
    public void mergeDisplayName(Conversation conversation, String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            return;
        }
        if (isConversationDataMerged(conversation, "relation_data_load_flag")
                && !TextUtils.isEmpty(ValueUtil.getString(conversation.getViewMap(), "displayName"))) {
            return;
        }
        conversation.putViewMap("displayName", displayName);
    }

    public void refreshViewMap(List<Conversation> conversations, String identity, String identityType) {
        IConversationViewMapService service = getViewMapService(identity);
        if (service != null && conversations != null && !conversations.isEmpty()) {
            service.refreshViewMap(conversations);
        }
    }

    public void refreshViewMapByProfile(List<Profile> profiles, String identity, String identityType) {
        IConversationViewMapService service = getViewMapService(identity);
        if (service != null && profiles != null && !profiles.isEmpty()) {
            service.refreshViewMapByProfile(profiles);
        }
    }

    public void refreshViewMapByGroup(List<Group> groups, String identity, String identityType) {
        IConversationViewMapService service = getViewMapService(identity);
        if (service != null && groups != null && !groups.isEmpty()) {
            service.refreshViewMapByGroup(groups);
        }
    }

    /**
     * Hands the conversations on; complete also ends the answer.
     */
    public void postData(DataCallback<List<Conversation>> callback, List<Conversation> conversations, boolean complete) {
        if (callback == null) {
            return;
        }
        callback.onData(conversations);
        if (complete) {
            callback.onComplete();
        }
    }

    /**
     * After a failed lookup the conversations still go on, without the data that failed.
     */
    public void postDataOnError(DataCallback<List<Conversation>> callback, List<Conversation> conversations, boolean complete) {
        postData(callback, conversations, complete);
    }

    // The view-map service is kept per account (AllAmpConversationViewMapConfigNode looks it up by
    // the identifier alone).
    private IConversationViewMapService getViewMapService(String identity) {
        return GlobalContainer.getInstance().get(IConversationViewMapService.class, identity, "");
    }
}
