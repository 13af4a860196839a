/*
 * A row in a searchable member list that wraps one GroupMemberVO, together with two independent UI
 * flags, selected and checked. getSearchName supplies the text to match from the member's
 * nickName. equals compares only the wrapped member and ignores both flags. Because GroupMemberVO
 * does not override equals, two rows are equal only when they wrap the same instance or both wrap
 * null.
 */
package com.taobao.message.groupchat.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.model.SearchBaseDataObject;

/**
 * 邀请人之列表数据对象。对逻辑不感知，数据单纯
 *
 */

public class GroupMemberListDataObject extends SearchBaseDataObject {
    /**
     * When this is non-null, each method forwards its call and arguments to ipc$dispatch and
     * returns that result instead of touching the fields.
     */
    public static transient volatile IpChange $ipChange;
    private boolean selected = false;
    private boolean isChecked = false;
    private GroupMemberVO groupUserInfo;

    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.isChecked = checked;
        } else {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
        }
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSelected.()Z", new Object[]{this})).booleanValue();
        }
        return this.selected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.selected = selected;
        } else {
            ipChange.ipc$dispatch("setSelected.(Z)V", new Object[]{this, new Boolean(selected)});
        }
    }

    public GroupMemberVO getGroupUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GroupMemberVO) ipChange.ipc$dispatch("getGroupUserInfo.()Lcom/taobao/message/groupchat/model/GroupMemberVO;", new Object[]{this});
        }
        return this.groupUserInfo;
    }

    public void setGroupUserInfo(GroupMemberVO groupUserInfo) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.groupUserInfo = groupUserInfo;
        } else {
            ipChange.ipc$dispatch("setGroupUserInfo.(Lcom/taobao/message/groupchat/model/GroupMemberVO;)V", new Object[]{this, groupUserInfo});
        }
    }

    /**
     * Returns the wrapped member's nickName, which can itself be null. An empty string is returned
     * only when no member is wrapped.
     */
    public String getSearchName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSearchName.()Ljava/lang/String;", new Object[]{this});
        } else if (this.groupUserInfo != null) {
            return this.groupUserInfo.nickName;
        } else {
            return "";
        }
    }

    /**
     * For example, two rows built over the same GroupMemberVO instance are equal even if one is
     * selected and the other is not. Two rows over separate instances with identical fields are
     * not equal.
     */
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (this.groupUserInfo == null) {
                if (((GroupMemberListDataObject) o).getGroupUserInfo() == null) {
                    return true;
                }
                return false;
            } else if (((GroupMemberListDataObject) o).getGroupUserInfo() == null) {
                return false;
            } else {
                return this.groupUserInfo.equals(((GroupMemberListDataObject) o).getGroupUserInfo());
            }
        }
    }

    /**
     * Always throws, naming the requested method and its hash, because no super call can be
     * resolved through this class.
     */
    public static Object ipc$super(GroupMemberListDataObject object, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/groupchat/model/GroupMemberListDataObject"));
    }
}
