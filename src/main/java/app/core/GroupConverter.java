/*
 * Maps a service Group, with its member, owner and linked-group Targets, into a JSGroup bean;
 * convertList applies convert to each element of a list. When the shared $ipChange field is set,
 * both methods hand their arguments to its ipc$dispatch and return that result. A null group
 * yields an empty bean rather than null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;

import java.util.ArrayList;
import java.util.List;

import jsmodel.bean.JSTarget;
import jsmodel.bean.group.JSGroup;

public class GroupConverter {
    public static transient volatile IpChange $ipChange;

    public static JSGroup convert(Group group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSGroup) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/group/model/Group;)Ljsmodel/bean/group/JSGroup;", new Object[]{group});
        }
        JSGroup jSGroup = new JSGroup();
        if (group != null) {
            jSGroup.name = group.getDisplayName();
            // entityType is the fixed string "G" for every group, whatever the source holds.
            jSGroup.entityType = "G";
            jSGroup.groupType = group.getGroupType();
            jSGroup.members = JSTarget.convertList(group.getMembers());
            jSGroup.linkGroups = JSTarget.convertList(group.getLinkGroups());
            jSGroup.owner = JSTarget.convert(group.getOwner());
            // Deleted true gives 1 and false gives 0; a null Boolean leaves deleteStatus unset,
            // which avoids unboxing null.
            if (group.getDeleted() != null) {
                jSGroup.deleteStatus = group.getDeleted().booleanValue() ? 1 : 0;
            }
            jSGroup.extInfo = group.getExtInfo();
            // The target pairs the account type "-1" with the group's target id, since the group
            // supplies only an id here.
            jSGroup.target = JSTarget.convert(Target.obtain("-1", group.getTargetId()));
            jSGroup.serverTime = group.getServerTime();
            jSGroup.avatarURL = group.getAvatarURL();
            jSGroup.bizType = group.getBizType();
            jSGroup.modifyTime = group.getModifyTime();
            jSGroup.displayName = group.getDisplayName();
            jSGroup.content = group.getContent();
            jSGroup.originalData = group;
        }
        return jSGroup;
    }

    public static List<JSGroup> convertList(List<Group> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list returns an empty ArrayList, and null elements turn into empty
        // beans.
        if (list != null && list.size() != 0) {
            for (Group group : list) {
                arrayList.add(convert(group));
            }
        }
        return arrayList;
    }
}
