/*
 * Holds one entry of the block list, as carried in the list of
 * MtopTaobaoAmpImGetBlackUserResponseData: a user id, nick, display name, head image, friend and
 * ccode string, each stored exactly as set. Every getter and setter first checks the shared static
 * $ipChange hook. When the hook is set, the call is handed to it and the field is neither read nor
 * written. Otherwise the field is used directly. Nothing is validated, so any field may be null
 * until it is set.
 */
package com.taobao.message.privacy.business.blobklist;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.privacy.model.BlockMembersDataObject;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Implements IMTOPDataObject so instances can be carried in MTOP payloads, such as the member list
 * of the block-user reply.
 */
public class BlockMember extends BlockMembersDataObject implements IMTOPDataObject {

    /**
     * userid string
     */
    public String userId;

    public String getUserId() {
        // The static hook is copied to a local first so the null check and the dispatch use the
        // same value even if another thread changes $ipChange in between; the string names the
        // method plus its JVM signature, and the receiver goes first in the argument array.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    /**
     * When the hook is set, the argument goes only to the hook and userId keeps its previous
     * value.
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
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

    /**
     * The descriptor string repeats the method name exactly, so renaming the method without
     * changing the string hands the hook a name that no longer matches.
     */
    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
        } else {
            this.displayName = displayName;
        }
    }

    public String getHeadImgUr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getHeadImgUr.()Ljava/lang/String;", new Object[]{this});
        }
        return headImgUr;
    }

    public void setHeadImgUr(String headImgUr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHeadImgUr.(Ljava/lang/String;)V", new Object[]{this, headImgUr});
        } else {
            this.headImgUr = headImgUr;
        }
    }

    public String getFriend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFriend.()Ljava/lang/String;", new Object[]{this});
        }
        return friend;
    }

    public void setFriend(String friend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFriend.(Ljava/lang/String;)V", new Object[]{this, friend});
        } else {
            this.friend = friend;
        }
    }

    /**
     * Like headImgUr and friend, ccode is private and reachable only through this pair, whereas
     * userId, nick and displayName are public and can be assigned directly, bypassing the hook.
     */
    public String getCcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCcode.()Ljava/lang/String;", new Object[]{this});
        }
        return ccode;
    }

    public void setCcode(String ccode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCcode.(Ljava/lang/String;)V", new Object[]{this, ccode});
        } else {
            this.ccode = ccode;
        }
    }

    /**
     * nick string
     */
    public String nick;
    /**
     * displayName string
     */
    public String displayName;
    /**
     * headImgUr string
     */
    private String headImgUr;
    /**
     * friend string
     */
    private String friend;
    /**
     * ccode string
     */
    private String ccode;
    /**
     * Shared by all instances; volatile so a hook installed on one thread is seen by accessors on
     * others, and while it is null every accessor works on its own field.
     */
    public static transient volatile IpChange $ipChange;
}
