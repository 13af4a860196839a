/*
 * Holds one friend or contact entry (user id, nick, display name, photo, phone number, relation
 * type, unique id) as a data object that can be filled from an MTOP response and sorted for
 * display. Every method first reads the static $ipChange hook; when it is set, the call is
 * forwarded to it with a method-signature string and an argument array whose first element is
 * this, and the hook's result is returned instead of running the local body. Equality and hashing
 * depend only on userId, while ordering depends only on name, so two members can compare as 0 yet
 * be unequal.
 */
package com.taobao.tao.msgcenter.friend;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.pinyin.Pinyin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FriendMember implements Comparable, IMTOPDataObject {
    /**
     * Shared by all instances; while null, every method runs its own body, and volatile makes a
     * newly set hook visible to other threads on their next call.
     */
    public transient static volatile IpChange $ipChange;

    public String userId;

    public String nick;

    public String name;

    public String photo;

    @Deprecated
    public String spells;

    public String phoneNum;

    @Deprecated
    public boolean isEncrypt = false;

    /**
     * Readable through getUniqueId, but only written by assigning the public field directly.
     */
    public String uniqueId;

    /**
     * Boxed, so it may be null and has no accessor; callers read and write the field itself.
     */
    public Integer relationType;

    public String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this}));
        }
        return nick;
    }


    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
        } else {
            this.nick = nick;
        }
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}));
        }
        return name;
    }

    public void setPhoto(String photo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPhoto.(Ljava/lang/String;)V", new Object[]{this, photo});
        } else {
            this.photo = photo;
        }
    }

    public String getPhoto() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getPhoto.()Ljava/lang/String;", new Object[]{this}));
        }
        return photo;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}));
        }
        return userId;
    }

    public void setSpells(String spells) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSpells.(Ljava/lang/String;)V", new Object[]{this, spells});
        } else {
            this.spells = spells;
        }
    }

    public String getSpells() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getSpells.()Ljava/lang/String;", new Object[]{this}));
        }
        return spells;
    }

    public void setPhoneNum(String phoneNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPhoneNum.(Ljava/lang/String;)V", new Object[]{this, phoneNum});
        } else {
            this.phoneNum = phoneNum;
        }
    }

    public String getPhoneNum() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getPhoneNum.()Ljava/lang/String;", new Object[]{this}));
        }
        return phoneNum;
    }

    public void setIsEncrypt(boolean encrypt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed because the dispatch arguments travel in an Object array.
            ipChange.ipc$dispatch("setIsEncrypt.(Z)V", new Object[]{this, new Boolean(encrypt)});
        } else {
            this.isEncrypt = encrypt;
        }
    }

    public boolean getIsEncrypt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook must return a Boolean here, since the result is cast and unboxed; a null
            // result would throw.
            return ((Boolean) ipChange.ipc$dispatch("getIsEncrypt.()Z", new Object[]{this})).booleanValue();
        }
        return isEncrypt;
    }

    public String getUniqueId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getUniqueId.()Ljava/lang/String;", new Object[]{this}));
        }
        return uniqueId;
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // The seed of 1 and factor of 31 give 31 plus the userId hash, or exactly 31 when userId
        // is null, matching equals, which also looks only at userId.
        int result = 1;
        result = 31 * result + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj}))
                    .booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals a plain
        // FriendMember.
        if (getClass() != obj.getClass()) {
            return false;
        }
        FriendMember other = (FriendMember) obj;
        // Two members that both lack a userId are treated as equal.
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(Object arg0) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I", new Object[]{this, arg0}))
                    .intValue();
        }
        // The raw Comparable accepts any Object, but anything other than a FriendMember fails this
        // cast with ClassCastException.
        FriendMember temp = (FriendMember) arg0;
        // order by the pinyin of the name
        if (getName() == null && temp.getName() == null) {
            return 0;
        }
        // Identical names tie; any other pair, including one where only one side has a name, falls
        // through to the pinyin comparison.
        if (getName() != null && getName().equals(temp.getName())) {
            return 0;
        }
        // A true result from pinyinCompare places this member after the other, and false places it
        // before, so past this point the method returns only 1 or -1, never 0.
        if (Pinyin.pinyinCompare(getName(), temp.getName())) {
            return 1;
        }
        return -1;
    }
}
