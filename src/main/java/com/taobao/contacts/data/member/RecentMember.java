/*
 * Holds one recent-contact entry and orders such entries, with fields for identity, avatar URL,
 * phone, time stamp, source and share details. Every method first reads the static $ipChange hook.
 * When the hook is non-null, the method passes the call to ipc$dispatch with a method descriptor
 * string and an argument array led by this, and uses that result instead of its own body.
 * compareTo puts entries whose bizSubType is "14" ahead of the rest, then orders by time stamp and
 * source. clearDate returns an instance to its initial field values, and setData copies another
 * instance field by field, so one object can be reused.
 */
package com.taobao.contacts.data.member;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class RecentMember implements Comparable<RecentMember> {
    /**
     * Shared by all instances; while it is null, every accessor below reads or writes its field
     * directly.
     */
    public static transient volatile IpChange $ipChange;
    private String name = null;
    private String userId = null;
    private String headUrl = null;
    /**
     * -1 is the value before any time stamp is set; because compareTo puts larger values first, an
     * entry still at -1 sorts after entries in its group that have non-negative stamps.
     */
    private long timeStamp = -1;
    /**
     * Starts as CONTACTS rather than null; compareTo calls equals on this value, so it must not be
     * set to null before sorting.
     */
    private RecentSourceType sourceType = RecentSourceType.CONTACTS;
    private String phone = null;
    private String taoFlag = null;
    private boolean taoFriend;
    private String taoFriendName = null;
    /**
     * Defaults to 1, as does recordNum, and clearDate puts both back to 1.
     */
    private int type = 1;
    private String ccode = null;
    private int recordNum = 1;
    private String bizSubType;
    /**
     * A plain int whose default is 0, which matches none of the ShareChannelType codes; this class
     * never converts between the int and the enum.
     */
    private int shareChannel;

    public int getShareChannel() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            // The hook's boxed result is cast to Number and unwrapped with intValue; the other
            // numeric and boolean getters unwrap their results the same way.
            return ((Number) ipChange$.ipc$dispatch("getShareChannel.()I", new Object[]{this})).intValue();
        }
        return this.shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            // Primitive arguments are boxed into the Object array handed to the hook, here as an
            // Integer.
            ipChange$.ipc$dispatch("setShareChannel.(I)V", new Object[]{this, new Integer(shareChannel)});
        } else {
            this.shareChannel = shareChannel;
        }
    }

    public int getRecordNum() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Number) ipChange$.ipc$dispatch("getRecordNum.()I", new Object[]{this})).intValue();
        }
        return this.recordNum;
    }

    public void setRecordNum(int recordNum) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setRecordNum.(I)V", new Object[]{this, new Integer(recordNum)});
        } else {
            this.recordNum = recordNum;
        }
    }

    public int getType() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Number) ipChange$.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return this.type;
    }

    public void setType(int type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
        } else {
            this.type = type;
        }
    }

    public String getCcode() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getCcode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.ccode;
    }

    public void setCcode(String ccode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setCcode.(Ljava/lang/String;)V", new Object[]{this, ccode});
        } else {
            this.ccode = ccode;
        }
    }

    /**
     * Maps each share channel to a fixed integer code: 1 to 5 for the named channels, with 99998
     * and 99999 set aside for invalid and unknown channels.
     */
    public enum ShareChannelType {
        WEIXIN(1),
        ALIPAY(2),
        QQ(3),
        DINGTALK(4),
        MOMO(5),
        INVALID(99998),
        UNKNOW(99999);

        public static transient volatile IpChange $ipChange;
        private int typeValue;

        private ShareChannelType(int typeValue) {
            this.typeValue = typeValue;
        }

        public int getValue() {
            IpChange ipChange$ = $ipChange;
            // Returns the code given in the constant's declaration, e.g. QQ gives 3, unless the
            // enum's own hook is set.
            return ipChange$ != null ? ((Number) ipChange$.ipc$dispatch("getValue.()I", new Object[]{this})).intValue() : this.typeValue;
        }
    }

    /**
     * Records where an entry came from; when two entries have equal time stamps, compareTo ranks
     * MESSAGE_BOX ahead of CONTACTS.
     */
    public enum RecentSourceType {
        CONTACTS,
        MESSAGE_BOX;
        public static transient volatile IpChange $ipChange;
    }

    public String getName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }

    public void setName(String name) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getUserId() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getHeadUrl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setHeadUrl.(Ljava/lang/String;)V", new Object[]{this, headUrl});
        } else {
            this.headUrl = headUrl;
        }
    }

    public long getTimeStamp() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Number) ipChange$.ipc$dispatch("getTimeStamp.()J", new Object[]{this})).longValue();
        }
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setTimeStamp.(J)V", new Object[]{this, new Long(timeStamp)});
        } else {
            this.timeStamp = timeStamp;
        }
    }

    public RecentSourceType getSourceType() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (RecentSourceType) ipChange$.ipc$dispatch("getSourceType.()Lcom/taobao/contacts/data/member/RecentMember$RecentSourceType;", new Object[]{this});
        }
        return this.sourceType;
    }

    public void setSourceType(RecentSourceType sourceType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setSourceType.(Lcom/taobao/contacts/data/member/RecentMember$RecentSourceType;)V", new Object[]{this, sourceType});
        } else {
            this.sourceType = sourceType;
        }
    }

    public String getPhone() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getPhone.()Ljava/lang/String;", new Object[]{this});
        }
        return this.phone;
    }

    public void setPhone(String phone) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setPhone.(Ljava/lang/String;)V", new Object[]{this, phone});
        } else {
            this.phone = phone;
        }
    }

    public String getTaoFlag() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getTaoFlag.()Ljava/lang/String;", new Object[]{this});
        }
        return this.taoFlag;
    }

    public void setTaoFlag(String taoFlag) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setTaoFlag.(Ljava/lang/String;)V", new Object[]{this, taoFlag});
        } else {
            this.taoFlag = taoFlag;
        }
    }

    public boolean isTaoFriend() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Boolean) ipChange$.ipc$dispatch("isTaoFriend.()Z", new Object[]{this})).booleanValue();
        }
        return this.taoFriend;
    }

    public void setTaoFriend(boolean taoFriend) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setTaoFriend.(Z)V", new Object[]{this, new Boolean(taoFriend)});
        } else {
            this.taoFriend = taoFriend;
        }
    }

    public String getTaoFriendName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getTaoFriendName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.taoFriendName;
    }

    public void setTaoFriendName(String taoFriendName) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setTaoFriendName.(Ljava/lang/String;)V", new Object[]{this, taoFriendName});
        } else {
            this.taoFriendName = taoFriendName;
        }
    }

    /**
     * May return null because bizSubType has no initializer; compareTo checks for null before
     * comparing the value with "14".
     */
    @Nullable
    public String getBizSubType() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return (String) ipChange$.ipc$dispatch("getBizSubType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizSubType;
    }

    public void setBizSubType(String bizSubType) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setBizSubType.(Ljava/lang/String;)V", new Object[]{this, bizSubType});
        } else {
            this.bizSubType = bizSubType;
        }
    }

    /**
     * Expects a non-null other entry and returns -1 when this entry should come first, 1 when it
     * should come after, and 0 when neither rule separates the two.
     */
    @Override
    public int compareTo(RecentMember another) {
        boolean isSelfLinkPerson;
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Number) ipChange$.ipc$dispatch("compareTo.(Lcom/taobao/contacts/data/member/RecentMember;)I", new Object[]{this, another})).intValue();
        }
        // Members with bizSubType "14" sort first, then newer timestamps, then message box before contacts.
        boolean isLinkPerson = false;
        // Both sides are tested the same way: a null bizSubType, or any value other than "14",
        // counts as false.
        if (getBizSubType() == null || !getBizSubType().equals("14")) {
            isSelfLinkPerson = false;
        } else {
            isSelfLinkPerson = true;
        }
        if (another.getBizSubType() != null && another.getBizSubType().equals("14")) {
            isLinkPerson = true;
        }
        if (isSelfLinkPerson && !isLinkPerson) {
            return -1;
        }
        // Reached when both entries are "14" or neither is; only in that case do time stamps and
        // sources decide.
        if (isSelfLinkPerson || !isLinkPerson) {
            // Larger time stamps sort first. For example, this entry at 200 against another at 100
            // gives -1, so the list runs from newest to oldest.
            if (getTimeStamp() > another.getTimeStamp()) {
                return -1;
            }
            // An equal time stamp falls through to the source: this entry as CONTACTS against
            // another as MESSAGE_BOX gives 1. Both sourceType values must be non-null, because
            // equals is called on them.
            if (getTimeStamp() < another.getTimeStamp() || (getSourceType().equals(RecentSourceType.CONTACTS) && another.getSourceType().equals(RecentSourceType.MESSAGE_BOX))) {
                return 1;
            }
            if (getSourceType().equals(RecentSourceType.MESSAGE_BOX) && another.getSourceType().equals(RecentSourceType.CONTACTS)) {
                return -1;
            }
            // The same group, equal stamps and the same source make the two entries compare as
            // equal.
            return 0;
        }
        // Only case left: the other entry is "14" and this one is not, so this entry goes after
        // it.
        return 1;
    }

    /**
     * Writes the value each field receives at construction, so a cleared instance has the same
     * field values as a new one. taoFriend, bizSubType and shareChannel go back to the Java
     * defaults false, null and 0.
     */
    public void clearDate() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("clearDate.()V", new Object[]{this});
            // Returning here skips every reset, so the hook fully replaces the body.
            return;
        }
        this.name = null;
        this.userId = null;
        this.headUrl = null;
        this.timeStamp = -1;
        this.sourceType = RecentSourceType.CONTACTS;
        this.phone = null;
        this.taoFlag = null;
        this.taoFriend = false;
        this.taoFriendName = null;
        this.type = 1;
        this.ccode = null;
        this.recordNum = 1;
        this.bizSubType = null;
        this.shareChannel = 0;
    }

    /**
     * Copies all fourteen fields that clearDate resets, reading them through member's getters, so
     * member must be non-null. Strings and the enum are shared by reference; because both are
     * immutable, later setter calls on member do not change this instance.
     */
    public void setData(RecentMember member) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/contacts/data/member/RecentMember;)V", new Object[]{this, member});
            return;
        }
        this.name = member.getName();
        this.userId = member.getUserId();
        this.headUrl = member.getHeadUrl();
        this.timeStamp = member.getTimeStamp();
        this.sourceType = member.getSourceType();
        this.phone = member.getPhone();
        this.taoFlag = member.getTaoFlag();
        this.taoFriend = member.isTaoFriend();
        this.taoFriendName = member.getTaoFriendName();
        this.type = member.getType();
        this.ccode = member.getCcode();
        this.recordNum = member.getRecordNum();
        this.bizSubType = member.getBizSubType();
        this.shareChannel = member.getShareChannel();
    }
}
