/*
 * Wraps a group member as a searchable list row, adding selection state. Searching reads the
 * member's nickname through the overridden getSearchName, and equality is decided by the wrapped
 * member alone, so the two flags never affect equals.
 */
package com.taobao.message.group.model;

public class GroupMemberListDataObject extends SearchBaseDataObject {

    private GroupMemberVO groupUserInfo;
    private boolean selected = false;  // 是否选中
    private boolean isChecked = false; // 是否选中禁用

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public GroupMemberVO getGroupUserInfo() {
        return groupUserInfo;
    }

    public void setGroupUserInfo(GroupMemberVO groupUserInfo) {
        this.groupUserInfo = groupUserInfo;
    }

    @Override
    public String getSearchName() {
        // Ignores the searchName stored in the base class and always uses the member's nickname;
        // with no member it returns an empty string rather than null.
        return groupUserInfo != null ? groupUserInfo.nickName : "";
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two rows that both lack member info count as equal. Otherwise both must hold a member,
        // and since GroupMemberVO does not override equals, that means the very same member
        // instance.
        GroupMemberListDataObject other = (GroupMemberListDataObject) obj;
        if (groupUserInfo == null) {
            if (other.getGroupUserInfo() != null) {
                return false;
            }
        } else {
            if (other.getGroupUserInfo() == null) {
                return false;
            } else {
                return groupUserInfo.equals(other.getGroupUserInfo());
            }
        }
        return true;
    }

}
