/*
 * Holds one contact for display, with identity keys, display flags and values that setData copies
 * from a RecentMember. Every method first reads the shared static $ipChange. When it holds an
 * IpChange, the call goes to ipc$dispatch with a signature string and the arguments, and the local
 * body is skipped; otherwise getters and setters read and write the private fields directly.
 * equals and compareTo both treat a match on userId, number or uniqueId as the same contact,
 * though compareTo also needs equal names for a number match. compareTo orders the remaining cases
 * by Pinyin.pinyinCompare on the names.
 */
package com.taobao.contacts.data.member;


import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.pinyin.Pinyin;

import java.io.Serializable;

/**
 * 展示用的联系人
 */
public class ContactMember implements Serializable, Comparable<ContactMember> {
    /**
     * Static, so one value is shared by all instances; while it holds an IpChange, each method
     * below forwards to it instead of running its own body. Being static, it is not part of the
     * serialized state.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * id, recent_id and contact_id default to -1 until a setter assigns them, and setData leaves
     * all three untouched.
     */
    private int id = -1;
    private int recent_id = -1;
    private int contact_id = -1;
    private String name;
    private String number;
    private String sortKey;
    private boolean isTaoFriend = false;
    private boolean isSelected = false;
    private boolean isAlpha = false;
    private String seperateAlpha;
    private boolean isUnderAlpha = false;
    /**
     * taoFlag is a String rather than a boolean, so its default is the text "false"; setData
     * overwrites it with RecentMember.getTaoFlag().
     */
    private String taoFlag = "false";
    private String userId;
    private String taoFriendName;
    /**
     * userLogo stays null until setUserLogo or setData supplies a value from
     * RecentMember.getHeadUrl().
     */
    private String userLogo = null;
    /**
     * uniqueId is public with only a getter in this class, and it is one of the three keys used by
     * equals and compareTo.
     */
    public String uniqueId;
    /**
     * contactType and recordNum start at 1 and timeStamp at -1; setData replaces contactType and
     * recordNum but keeps timeStamp.
     */
    private int contactType = 1;
    private String ccode;
    private int recordNum = 1;
    private long timeStamp = -1;

    public long getTimeStamp() {
        IpChange ipChange = $ipChange;
        // The dispatched result comes back as an Object and is unboxed through Number.longValue();
        // with no IpChange the field is returned as it is.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getTimeStamp.()J", new Object[]{this})).longValue() : this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long is boxed to a Long because ipc$dispatch takes an Object array; the
            // signature string pairs the method name with its JVM descriptor, here (J)V.
            ipChange.ipc$dispatch("setTimeStamp.(J)V", new Object[]{this, new Long(timeStamp)});
        } else {
            this.timeStamp = timeStamp;
        }
    }

    public int getRecordNum() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getRecordNum.()I", new Object[]{this})).intValue() : this.recordNum;
    }

    public void setRecordNum(int recordNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The same pattern holds in every setter: one dispatch call with this and the boxed
            // value, and then the assignment in the else branch does not run.
            ipChange.ipc$dispatch("setRecordNum.(I)V", new Object[]{this, new Integer(recordNum)});
        } else {
            this.recordNum = recordNum;
        }
    }

    public int getContactType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getContactType.()I", new Object[]{this})).intValue() : this.contactType;
    }

    public void setContactType(int contactType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContactType.(I)V", new Object[]{this, new Integer(contactType)});
        } else {
            this.contactType = contactType;
        }
    }

    public String getCcode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCcode.()Ljava/lang/String;", new Object[]{this}) : this.ccode;
    }

    public void setCcode(String ccode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCcode.(Ljava/lang/String;)V", new Object[]{this, ccode});
        } else {
            this.ccode = ccode;
        }
    }

    public int getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getId.()I", new Object[]{this})).intValue() : this.id;
    }

    public void setId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(I)V", new Object[]{this, new Integer(id)});
        } else {
            this.id = id;
        }
    }

    public int getRecentId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getRecentId.()I", new Object[]{this})).intValue() : this.recent_id;
    }

    public void setRecentId(int recentId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecentId.(I)V", new Object[]{this, new Integer(recentId)});
        } else {
            this.recent_id = recentId;
        }
    }

    public int getContactId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getContactId.()I", new Object[]{this})).intValue() : this.contact_id;
    }

    public void setContactId(int contactId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContactId.(I)V", new Object[]{this, new Integer(contactId)});
        } else {
            this.contact_id = contactId;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getNumber() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getNumber.()Ljava/lang/String;", new Object[]{this}) : this.number;
    }

    public void setNumber(String number) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNumber.(Ljava/lang/String;)V", new Object[]{this, number});
        } else {
            this.number = number;
        }
    }

    public String getSortKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSortKey.()Ljava/lang/String;", new Object[]{this}) : this.sortKey;
    }

    public void setSortKey(String sortKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSortKey.(Ljava/lang/String;)V", new Object[]{this, sortKey});
        } else {
            this.sortKey = sortKey;
        }
    }

    public boolean getIsTaoFriend() {
        IpChange ipChange = $ipChange;
        // Boolean results are cast to Boolean and unboxed, so a null returned by the dispatcher
        // here would throw NullPointerException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("getIsTaoFriend.()Z", new Object[]{this})).booleanValue() : this.isTaoFriend;
    }

    public void setIsTaoFriend(boolean isTaoFriend) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsTaoFriend.(Z)V", new Object[]{this, new Boolean(isTaoFriend)});
        } else {
            this.isTaoFriend = isTaoFriend;
        }
    }

    public boolean getIsSelected() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("getIsSelected.()Z", new Object[]{this})).booleanValue() : this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsSelected.(Z)V", new Object[]{this, new Boolean(isSelected)});
        } else {
            // Only this setter writes isSelected, and setData does not reset it.
            this.isSelected = isSelected;
        }
    }

    public boolean getIsAlpha() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("getIsAlpha.()Z", new Object[]{this})).booleanValue() : this.isAlpha;
    }

    public void setIsAlpha(boolean isAlpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsAlpha.(Z)V", new Object[]{this, new Boolean(isAlpha)});
        } else {
            this.isAlpha = isAlpha;
        }
    }

    public String getSeperateAlpha() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSeperateAlpha.()Ljava/lang/String;", new Object[]{this}) : this.seperateAlpha;
    }

    public void setSeperateAlpha(String seperateAlpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSeperateAlpha.(Ljava/lang/String;)V", new Object[]{this, seperateAlpha});
        } else {
            this.seperateAlpha = seperateAlpha;
        }
    }

    public boolean getIsUnderAlpha() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("getIsUnderAlpha.()Z", new Object[]{this})).booleanValue() : this.isUnderAlpha;
    }

    public void setIsUnderAlpha(boolean isUnderAlpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsUnderAlpha.(Z)V", new Object[]{this, new Boolean(isUnderAlpha)});
        } else {
            this.isUnderAlpha = isUnderAlpha;
        }
    }

    public void setTaoFlag(String taoFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTaoFlag.(Ljava/lang/String;)V", new Object[]{this, taoFlag});
        } else {
            this.taoFlag = taoFlag;
        }
    }

    public String getTaoFlag() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTaoFlag.()Ljava/lang/String;", new Object[]{this}) : this.taoFlag;
    }

    public void setUserLogo(String userLogo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserLogo.(Ljava/lang/String;)V", new Object[]{this, userLogo});
        } else {
            this.userLogo = userLogo;
        }
    }

    public String getUserLogo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUserLogo.()Ljava/lang/String;", new Object[]{this}) : this.userLogo;
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}) : this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getTaoFriendName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTaoFriendName.()Ljava/lang/String;", new Object[]{this}) : this.taoFriendName;
    }

    public void setTaoFriendName(String taoFriendName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTaoFriendName.(Ljava/lang/String;)V", new Object[]{this, taoFriendName});
        } else {
            this.taoFriendName = taoFriendName;
        }
    }

    public String getUniqueId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUniqueId.()Ljava/lang/String;", new Object[]{this}) : this.uniqueId;
    }

    /**
     * Because every member gets the same hash, hash-based collections tell members apart only
     * through equals.
     */
    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // equals matches on any one of userId, number and uniqueId, so every member hashes to 31.
        return 31;
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        }
        if (this == o) {
            return true;
        }
        // The getClass() comparison means an instance of a subclass never equals a ContactMember,
        // even when the keys match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // A null key on this side never matches, even when the other side's key is also null, so
        // two members with all three keys null are equal only when they are the same object.
        ContactMember other = (ContactMember) o;
        // equal when any of userId, number or uniqueId matches
        return (this.userId != null && this.userId.equals(other.userId))
                || (this.number != null && this.number.equals(other.number))
                || (this.uniqueId != null && this.uniqueId.equals(other.uniqueId));
    }

    @Override
    public int compareTo(ContactMember contactMember) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Lcom/taobao/contacts/data/member/ContactMember;)I", new Object[]{this, contactMember})).intValue();
        }
        // Returns 0 for the same object, a matching userId, a matching uniqueId, or a matching
        // number together with a matching name. Unlike equals, a shared number alone is not
        // enough, and null keys on this side never match.
        if (this == contactMember || ((this.userId != null && this.userId.equals(contactMember.userId)) || ((this.number != null && this.number.equals(contactMember.number) && this.name != null && this.name.equals(contactMember.name)) || (this.uniqueId != null && this.uniqueId.equals(contactMember.uniqueId))))) {
            return 0;
        }
        // When the names give no order either way, userId, number and uniqueId decide it. Otherwise
        // the result is 1 when Pinyin.pinyinCompare returns true for this name against
        // the other name, else -1.
        boolean after = Pinyin.pinyinCompare(getName(), contactMember.getName());
        // Asking pinyinCompare in both directions detects when both calls return false or both
        // return true. Only in that case do the keys below break the tie.
        if (after == Pinyin.pinyinCompare(contactMember.getName(), getName())) {
            // String.valueOf turns a null key into the text "null". For example, a null userId
            // against "abc" computes "null".compareTo("abc"), which is 13 because 'n' is 110 and
            // 'a' is 97.
            int byKeys = String.valueOf(this.userId).compareTo(String.valueOf(contactMember.userId));
            if (byKeys == 0) {
                byKeys = String.valueOf(this.number).compareTo(String.valueOf(contactMember.number));
            }
            if (byKeys == 0) {
                byKeys = String.valueOf(this.uniqueId).compareTo(String.valueOf(contactMember.uniqueId));
            }
            // This can still be 0 when all three keys are equal as text, for example when every
            // key is null on both sides.
            return byKeys;
        }
        // A result of 1 places this member after the other one in an ascending sort, and -1 places
        // it before.
        return after ? 1 : -1;
    }

    /**
     * Overwrites ten fields from recentMember, mapping getHeadUrl to userLogo, getPhone to number
     * and getType to contactType. The ids, sortKey, the selection and alpha fields, uniqueId and
     * timeStamp keep their current values. A null recentMember throws NullPointerException at the
     * first getter call.
     */
    public void setData(RecentMember recentMember) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/contacts/data/member/RecentMember;)V", new Object[]{this, recentMember});
            return;
        }
        // These are direct field writes that bypass the setters and their dispatch checks.
        this.name = recentMember.getName();
        this.userId = recentMember.getUserId();
        this.userLogo = recentMember.getHeadUrl();
        this.number = recentMember.getPhone();
        this.taoFlag = recentMember.getTaoFlag();
        this.isTaoFriend = recentMember.isTaoFriend();
        this.taoFriendName = recentMember.getTaoFriendName();
        this.contactType = recentMember.getType();
        this.ccode = recentMember.getCcode();
        this.recordNum = recentMember.getRecordNum();
    }
}
