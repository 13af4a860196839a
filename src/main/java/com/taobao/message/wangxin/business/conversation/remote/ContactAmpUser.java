/*
 * Describes one recent contact: a numeric user id, display name, nick, two avatar strings, account
 * type fields, a shop id, ww-prefixed unread-count and status strings, a free-form ext string, and
 * the nested ContactAmpMessage returned by getLastMessage. RecentContactsListData carries a list
 * of these. Each accessor uses the same split as ContactAmpMessage: with $ipChange null it uses
 * the field, and otherwise it forwards to ipc$dispatch, keyed by method name and JVM descriptor.
 * Reading a contact's latest message text takes getLastMessage() and then getLastMessage() on the
 * result, with a null check in between.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactAmpUser implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * userId and userType are boxed and may be null. accountType and accountSubType are primitive
     * ints that read as 0 when never set, so a stored 0 cannot be told apart from an absent value.
     */
    private Long userId;
    private String messageTypeId;
    private String displayName;
    private String nick;
    private Integer userType;
    private String headPic;
    private String headImgUr;
    /**
     * The only nested object in the class; it is null until setLastMessage is called.
     */
    private ContactAmpMessage lastMessage;

    private String ext;

    private int accountType;
    private int accountSubType;
    private String accountDes;
    private String shopId;
    /**
     * The unread count is kept as a String, so callers that need a number must parse it and handle
     * null or non-numeric text themselves.
     */
    private String wwUnreadCount;
    private String wwStatus;

    public Long getUserId() {
        IpChange ipChange = $ipChange;
        // The dispatched result is cast to Long, so it must be a Long or null; a null userId fails
        // if the caller unboxes it to long.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Long) ipChange.ipc$dispatch("getUserId.()Ljava/lang/Long;", new Object[]{this}) : this.userId;
    }

    public void setUserId(Long userId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Written only while no $ipChange is present; otherwise the field keeps its previous
            // value and the argument goes to ipc$dispatch.
            this.userId = userId;
        } else {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/Long;)V", new Object[]{this, userId});
        }
    }

    public String getMessageTypeId() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getMessageTypeId.()Ljava/lang/String;", new Object[]{this}) : this.messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.messageTypeId = messageTypeId;
        } else {
            ipChange.ipc$dispatch("setMessageTypeId.(Ljava/lang/String;)V", new Object[]{this, messageTypeId});
        }
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this}) : this.displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.displayName = displayName;
        } else {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
        }
    }

    public String getNick() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this}) : this.nick;
    }

    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.nick = nick;
        } else {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
        }
    }

    public Integer getUserType() {
        IpChange ipChange = $ipChange;
        // Like userId, the result may be null, so callers must test it before comparing it as an
        // int.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Integer) ipChange.ipc$dispatch("getUserType.()Ljava/lang/Integer;", new Object[]{this}) : this.userType;
    }

    public void setUserType(Integer userType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.userType = userType;
        } else {
            ipChange.ipc$dispatch("setUserType.(Ljava/lang/Integer;)V", new Object[]{this, userType});
        }
    }

    public String getHeadPic() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getHeadPic.()Ljava/lang/String;", new Object[]{this}) : this.headPic;
    }

    public void setHeadPic(String headPic) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.headPic = headPic;
        } else {
            ipChange.ipc$dispatch("setHeadPic.(Ljava/lang/String;)V", new Object[]{this, headPic});
        }
    }

    public String getHeadImgUr() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getHeadImgUr.()Ljava/lang/String;", new Object[]{this}) : this.headImgUr;
    }

    public void setHeadImgUr(String headImgUr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.headImgUr = headImgUr;
        } else {
            ipChange.ipc$dispatch("setHeadImgUr.(Ljava/lang/String;)V", new Object[]{this, headImgUr});
        }
    }

    public ContactAmpMessage getLastMessage() {
        IpChange ipChange = $ipChange;
        // The descriptor names ContactAmpMessage by its full package path, so moving or renaming
        // that class means updating this key and the setter's key.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (ContactAmpMessage) ipChange.ipc$dispatch("getLastMessage.()Lcom/taobao/message/wangxin/business/conversation/remote/ContactAmpMessage;", new Object[]{this}) : this.lastMessage;
    }

    public void setLastMessage(ContactAmpMessage lastMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stores the reference as given; the contact and the caller then share one
            // ContactAmpMessage, so edits through either are visible to both.
            this.lastMessage = lastMessage;
        } else {
            ipChange.ipc$dispatch("setLastMessage.(Lcom/taobao/message/wangxin/business/conversation/remote/ContactAmpMessage;)V", new Object[]{this, lastMessage});
        }
    }

    public String getExt() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getExt.()Ljava/lang/String;", new Object[]{this}) : this.ext;
    }

    public void setExt(String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.ext = ext;
        } else {
            ipChange.ipc$dispatch("setExt.(Ljava/lang/String;)V", new Object[]{this, ext});
        }
    }

    public int getAccountType() {
        IpChange ipChange = $ipChange;
        // The dispatched result is cast to Number and then converted with intValue(), so the
        // dispatch must return a non-null Number; a null there throws NullPointerException.
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Number) ipChange.ipc$dispatch("getAccountType.()I", new Object[]{this})).intValue() : this.accountType;
    }

    public void setAccountType(int accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accountType = accountType;
        } else {
            // The int argument is boxed with Integer.valueOf because the dispatch argument array
            // holds only objects.
            ipChange.ipc$dispatch("setAccountType.(I)V", new Object[]{this, Integer.valueOf(accountType)});
        }
    }

    public int getAccountSubType() {
        IpChange ipChange = $ipChange;
        // Same Number-to-int conversion as getAccountType, with the same rule that the dispatched
        // result must be non-null.
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Number) ipChange.ipc$dispatch("getAccountSubType.()I", new Object[]{this})).intValue() : this.accountSubType;
    }

    public void setAccountSubType(int accountSubType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accountSubType = accountSubType;
        } else {
            // Boxed the same way as setAccountType before dispatch.
            ipChange.ipc$dispatch("setAccountSubType.(I)V", new Object[]{this, Integer.valueOf(accountSubType)});
        }
    }

    public String getAccountDes() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getAccountDes.()Ljava/lang/String;", new Object[]{this}) : this.accountDes;
    }

    public void setAccountDes(String accountDes) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.accountDes = accountDes;
        } else {
            ipChange.ipc$dispatch("setAccountDes.(Ljava/lang/String;)V", new Object[]{this, accountDes});
        }
    }

    public String getShopId() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getShopId.()Ljava/lang/String;", new Object[]{this}) : this.shopId;
    }

    public void setShopId(String shopId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.shopId = shopId;
        } else {
            ipChange.ipc$dispatch("setShopId.(Ljava/lang/String;)V", new Object[]{this, shopId});
        }
    }

    public String getWwUnreadCount() {
        IpChange ipChange = $ipChange;
        // Returns the raw string; for example, a stored "3" comes back as "3", and turning it into
        // 3 is left to the caller.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getWwUnreadCount.()Ljava/lang/String;", new Object[]{this}) : this.wwUnreadCount;
    }

    public void setWwUnreadCount(String wwUnreadCount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.wwUnreadCount = wwUnreadCount;
        } else {
            ipChange.ipc$dispatch("setWwUnreadCount.(Ljava/lang/String;)V", new Object[]{this, wwUnreadCount});
        }
    }

    public String getWwStatus() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getWwStatus.()Ljava/lang/String;", new Object[]{this}) : this.wwStatus;
    }

    public void setWwStatus(String wwStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Last accessor in the class; it writes the field only while $ipChange is null.
            this.wwStatus = wwStatus;
        } else {
            ipChange.ipc$dispatch("setWwStatus.(Ljava/lang/String;)V", new Object[]{this, wwStatus});
        }
    }
}
