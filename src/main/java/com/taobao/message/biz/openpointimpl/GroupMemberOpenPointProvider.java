package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The group member report: each message of a group conversation ("G") gets its sender's group
 * nick in the view map under "group_nick" (the quote input reads it there), fetched per group
 * through the group service of this identifier and type.
 */
public class GroupMemberOpenPointProvider implements MessageReportOpenPointProvider {
    private String identifier;
    private String type;
    private String userId;
    private String accountType;

    public GroupMemberOpenPointProvider(String identifier, String type, String userId, String accountType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.accountType = accountType;
    }

    /**
     * No file shows where the role tag configuration comes from (nothing in the build sets the
     * "tag_type" that the message convert reads with "tag"), so there is none to load.
     */
    public void initRoleTagConfig() {
    }

    /**
     * The group biz types whose messages show the sender's name. No file names one, so the set is
     * empty (the message convert's group rule still names other senders in a group).
     */
    public Set<String> getSupportShowNameBizTypeGroup() {
        return Collections.emptySet();
    }

    @Override
    public boolean handle(List<Message> messages, Map<String, Object> extraParams, final DataCallback<List<Message>> callback) {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        final GroupService groupService = service == null ? null : service.getGroupService();
        if (groupService == null || messages == null) {
            return false;
        }
        final Map<Target, List<Message>> byGroup = new LinkedHashMap<>();
        final List<Message> others = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationIdentifier() != null && message.getSender() != null
                    && TextUtils.equals("G", message.getConversationIdentifier().getEntityType())) {
                Target group = message.getConversationIdentifier().getTarget();
                List<Message> list = byGroup.get(group);
                if (list == null) {
                    list = new ArrayList<>();
                    byGroup.put(group, list);
                }
                list.add(message);
            } else {
                others.add(message);
            }
        }
        if (byGroup.isEmpty()) {
            return false;
        }
        if (!others.isEmpty()) {
            callback.onData(others);
        }
        final int[] left = {byGroup.size()};
        for (final Map.Entry<Target, List<Message>> entry : byGroup.entrySet()) {
            List<Target> senders = new ArrayList<>();
            for (Message message : entry.getValue()) {
                senders.add(message.getSender());
            }
            groupService.listGroupMembersWithTargets(entry.getKey(), senders, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<GroupMember>>>() {
                private boolean done;

                @Override
                public void onData(Result<List<GroupMember>> data) {
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    for (GroupMember member : data.getData()) {
                        for (Message message : entry.getValue()) {
                            if (TextUtils.equals(member.getTargetId(), message.getSender().getTargetId())
                                    && !TextUtils.isEmpty(member.getNickName())) {
                                if (message.getViewMap() == null) {
                                    message.setViewMap(new HashMap());
                                }
                                message.getViewMap().put("group_nick", member.getNickName());
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                    finish();
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    finish();
                }

                private void finish() {
                    if (done) {
                        return;
                    }
                    done = true;
                    callback.onData(entry.getValue());
                    synchronized (left) {
                        if (--left[0] == 0) {
                            callback.onComplete();
                        }
                    }
                }
            });
        }
        return true;
    }
}
