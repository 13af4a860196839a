/*
 * Converts a list of Profile records one-to-one, in order, into FriendMember objects, copying
 * display name, nick, avatar URL and target id, and parsing bizType into relationType.
 */
package com.taobao.message.datacenter.convert;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.model.profile.Profile;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Profile List 转 FriendMember 集合
 */
public class Profile2FriendMembers {
    public static transient volatile IpChange $ipChange;

    public static ArrayList<FriendMember> convert(List<Profile> profiles){
        IpChange change = $ipChange;
        if (change != null) {
            return (ArrayList<FriendMember>) change.ipc$dispatch("convert.(Ljava/util/List;)Ljava/util/ArrayList;", new Object[]{profiles});
        }
    
        // Null and empty input both give null, not an empty list, so callers must check for null.
        if (profiles == null || profiles.isEmpty()) {
            return null;
        }

        // Sized up front because every profile yields exactly one member.
        ArrayList<FriendMember> friendMembers = new ArrayList<>(profiles.size());
        for (Profile profile : profiles) {
            FriendMember friendMember = new FriendMember();
            friendMember.setName(profile.getDisplayName());
            friendMember.setNick(profile.getNick());
            friendMember.setPhoto(profile.getAvatarURL());
            friendMember.setUserId(profile.getTargetId());
            // Integer.parseInt throws NumberFormatException on a null or non-numeric bizType,
            // which aborts the whole conversion; for example "12" becomes 12.
            friendMember.relationType = Integer.parseInt(profile.getBizType());
            friendMembers.add(friendMember);
        }

        return friendMembers;
    }
}
