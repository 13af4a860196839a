package com.taobao.message.groupbiz;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Converts the group members, targets, profiles and relations of the older message SDK
 * (com.taobao.message.service.inter, com.taobao.message.model.profile) into the native engine's
 * wrapper models that MemberMergeImpl and MergeData work on, and merged members back. Only the
 * fields that the merge and the member lists read are copied. A null model gives null.
 */
public final class GroupModelConverter {

    private GroupModelConverter() {
    }

    public static Target toNew(com.taobao.message.service.inter.Target target) {
        return target == null ? null : Target.obtain(target.getTargetType(), target.getTargetId());
    }

    public static FetchStrategy toNew(com.taobao.message.service.inter.FetchStrategy strategy) {
        return strategy == null ? null : FetchStrategy.valueOf(strategy.name());
    }

    /** A callback for merged members that hands them on, as older members, to an older callback. */
    public static DataCallback<List<GroupMember>> toOldCallback(final com.taobao.message.service.inter.tool.callback.DataCallback<List<com.taobao.message.service.inter.group.model.GroupMember>> callback) {
        return new DataCallback<List<GroupMember>>() {
            @Override
            public void onData(List<GroupMember> data) {
                callback.onData(toOldMembers(data));
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object extra) {
                callback.onError(errorCode, errorMsg, extra);
            }
        };
    }

    public static com.taobao.message.service.inter.Target fromNew(Target target) {
        return target == null ? null : com.taobao.message.service.inter.Target.obtain(target.getTargetType(), target.getTargetId());
    }

    public static List<Target> toNewTargets(List<com.taobao.message.service.inter.Target> targets) {
        return map(targets, GroupModelConverter::toNew);
    }

    public static GroupMember toNew(com.taobao.message.service.inter.group.model.GroupMember member) {
        if (member == null) {
            return null;
        }
        GroupMember result = new GroupMember();
        result.setAccountType(member.getAccountType());
        result.setTargetId(member.getTargetId());
        result.setNickName(member.getNickName());
        result.setDisplayName(member.getDisplayName());
        result.setAvatarURL(member.getAvatarURL());
        result.setGroupRole(member.getGroupRole());
        result.setModifyTime(member.getModifyTime() == null ? 0 : member.getModifyTime());
        if (member.getExtInfo() != null) {
            result.setExtInfo(new HashMap<String, Object>(member.getExtInfo()));
        }
        return result;
    }

    public static List<GroupMember> toNewMembers(List<com.taobao.message.service.inter.group.model.GroupMember> members) {
        return map(members, GroupModelConverter::toNew);
    }

    public static com.taobao.message.service.inter.group.model.GroupMember toOld(GroupMember member) {
        if (member == null) {
            return null;
        }
        com.taobao.message.service.inter.group.model.GroupMember result = new com.taobao.message.service.inter.group.model.GroupMember();
        result.setAccountType(member.getAccountType());
        result.setTargetId(member.getTargetId());
        result.setDisplayName(member.getDisplayName());
        result.setGroupRole(member.getGroupRole());
        result.setModifyTime(member.getModifyTime());
        result.setServerTime(member.getServerTime());
        result.setInGroup(member.getIsInGroup());
        result.setGroup(fromNew(member.getGroup()));
        result.setCheckInType(member.getCheckInType());
        copyMerged(member, result);
        return result;
    }

    public static List<com.taobao.message.service.inter.group.model.GroupMember> toOldMembers(List<GroupMember> members) {
        return map(members, GroupModelConverter::toOld);
    }

    /**
     * Puts what the merge sets (the merged name, the avatar and the ext info with its "remark")
     * onto an older member; the ext info's values become strings, as the older model keeps them.
     */
    public static void copyMerged(GroupMember from, com.taobao.message.service.inter.group.model.GroupMember to) {
        if (from == null || to == null) {
            return;
        }
        to.setNickName(from.getNickName());
        to.setAvatarURL(from.getAvatarURL());
        if (from.getExtInfo() != null) {
            Map<String, String> extInfo = new HashMap<>();
            for (Map.Entry<String, Object> entry : from.getExtInfo().entrySet()) {
                extInfo.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            to.setExtInfo(extInfo);
        }
    }

    public static Profile toNew(com.taobao.message.model.profile.Profile profile) {
        if (profile == null) {
            return null;
        }
        Profile result = new Profile();
        result.setTarget(Target.obtain(profile.getAccountType(), profile.getTargetId()));
        result.setDisplayName(profile.getDisplayName());
        result.setNick(profile.getNick());
        result.setAvatarURL(profile.getAvatarURL());
        result.setBizType(profile.getBizType());
        result.setSignature(profile.getSignature());
        result.setModifyTime(profile.getModifyTime());
        if (profile.getExtInfo() != null) {
            result.setExtInfo(new HashMap<String, Object>(profile.getExtInfo()));
        }
        return result;
    }

    public static List<Profile> toNewProfiles(List<com.taobao.message.model.profile.Profile> profiles) {
        return map(profiles, GroupModelConverter::toNew);
    }

    public static Relation toNew(com.taobao.message.service.inter.relation.model.Relation relation) {
        if (relation == null) {
            return null;
        }
        Relation result = new Relation();
        result.setTargetAccountType(relation.getTargetAccountType());
        result.setTargetId(relation.getTargetId());
        result.setTargetRemarkName(relation.getTargetRemarkName());
        return result;
    }

    public static List<Relation> toNewRelations(List<com.taobao.message.service.inter.relation.model.Relation> relations) {
        return map(relations, GroupModelConverter::toNew);
    }

    /** Each item converted, in order; a null list gives null. */
    private static <A, B> List<B> map(List<A> list, Function<A, B> convert) {
        if (list == null) {
            return null;
        }
        List<B> result = new ArrayList<>(list.size());
        for (A item : list) {
            result.add(convert.apply(item));
        }
        return result;
    }
}
