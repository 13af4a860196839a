/*
 * Maps a service GroupMember into a JSGroupMember bean, and maps lists by calling convert on each
 * element. Identity is rebuilt by joining the member's account type and target id into a Target
 * before JSTarget.convert, and the owning group comes from the member's own group Target. When
 * $ipChange is set, both methods return its ipc$dispatch result instead. A null member gives an
 * empty bean.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import jsmodel.bean.JSTarget;
import jsmodel.bean.group.JSGroupMember;

public class GroupMemberConverter {
    public static transient volatile IpChange $ipChange;

    public static JSGroupMember convert(GroupMember groupMember) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSGroupMember) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/group/model/GroupMember;)Ljsmodel/bean/group/JSGroupMember;", new Object[]{groupMember});
        }
        JSGroupMember jSGroupMember = new JSGroupMember();
        if (groupMember != null) {
            jSGroupMember.serverTime = groupMember.getServerTime();
            jSGroupMember.modifyTime = groupMember.getModifyTime();
            jSGroupMember.nickName = groupMember.getNickName();
            jSGroupMember.checkInType = groupMember.getCheckInType();
            // deleteStatus is set to 0 for every non-null member and is not read from the source.
            jSGroupMember.deleteStatus = 0;
            jSGroupMember.target = JSTarget.convert(Target.obtain(groupMember.getAccountType(), groupMember.getTargetId()));
            jSGroupMember.displayName = groupMember.getDisplayName();
            jSGroupMember.extInfo = groupMember.getExtInfo();
            jSGroupMember.checkInData = groupMember.getCheckInData();
            // Unlike target, the group is already a Target on the source and is converted
            // directly.
            jSGroupMember.group = JSTarget.convert(groupMember.getGroup());
            jSGroupMember.avatarURL = groupMember.getAvatarURL();
            jSGroupMember.role = groupMember.getGroupRole();
            jSGroupMember.isInGroup = groupMember.getInGroup();
            // Keeps the source member so callers can reach fields the bean does not copy.
            jSGroupMember.originalData = groupMember;
        }
        return jSGroupMember;
    }

    public static List<JSGroupMember> convertList(List<GroupMember> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list gives an empty ArrayList; null elements become empty beans.
        if (list != null && list.size() != 0) {
            for (GroupMember groupMember : list) {
                arrayList.add(convert(groupMember));
            }
        }
        return arrayList;
    }
}
