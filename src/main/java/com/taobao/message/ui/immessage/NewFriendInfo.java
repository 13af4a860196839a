/*
 * Carries one entry of the new-friend list as public fields, most of them with a getter and a
 * setter. IMMessageListBaseAdapter reads userIcon, friendUserName and msgType through their
 * accessors. It reads text and buttonType straight from the fields, and those two fields have no
 * accessors. Every accessor first checks the shared static $ipChange; when it is set, the accessor
 * returns whatever ipc$dispatch gives back and never touches the field. Implementing
 * IMTOPDataObject marks the type as an mtop data object.
 */
package com.taobao.message.ui.immessage;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 新的朋友信息对象
 */
public class NewFriendInfo implements IMTOPDataObject {
    /**
     * Static, so a single value governs every instance; volatile, so a value set on one thread is
     * seen by accessors running on others. The dispatch key is the method name, a dot and its JVM
     * descriptor, for example "getId.()Ljava/lang/String;" or "setShowButton.(Z)V".
     */
    public transient static volatile IpChange $ipChange;
    public String id;
    public String userId;
    public String friendUserId;
    public String friendUserName;
    public String desc;
    public String sendDate;
    public String remark;
    /**
     * Body text shown under the name in a row. It has no accessor, so readers use the field
     * directly.
     */
    public String text;
    /**
     * Compared with "0", "1" and "2" in the adapter's click listeners to pick which tracking event
     * follows the generic one. Any other value adds no extra event.
     */
    public String msgType;
    public String msgTypeInfo;
    /**
     * Picks the row's action area: "2" shows the accept button, "1" and "4" show status text, and
     * any other value, null included, shows the add button. It has no accessor.
     */
    public String buttonType;
    public String tips;
    /**
     * The deprecation covers direct references to the field from other classes. getBtnTitle and
     * setBtnTitle carry no annotation, so callers going through them get no warning.
     */
    @Deprecated
    public String btnTitle;
    /**
     * Like unread and friend, this boolean is false until set.
     */
    public boolean showButton;
    public String feedId;
    public String url;
    public String itemTitle;
    public String itemPic;
    public String itemPrice;
    public String itemId;
    public String rankPic;
    /**
     * Stored as a String, not a boolean, so whatever value the data carries is kept unchanged.
     */
    public String isTmall;
    public boolean unread;
    public String shareType;
    /**
     * 好友头像
     */
    public String userIcon;
    /**
     * 是否是好友
     */
    public boolean friend;
    /**
     * 好友关系
     */
    @Deprecated
    public String relationType;

    /**
     * One of the fields added after the deprecated relationType. It has the same plain getter and
     * setter pair as the rest.
     */
    public String downloadUrl;

    /**
     * With $ipChange null, this returns the field, which is null if it was never set. Otherwise
     * the dispatch result is cast to String, so a non-String result throws ClassCastException.
     */
    public String getId() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    /**
     * When dispatching, the method returns straight after ipc$dispatch, so this.id stays unchanged
     * unless the dispatched code sets it.
     */
    public void setId(String id) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public String getUserId() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    /**
     * Setters store the argument without checks, so null and empty strings are kept exactly as
     * given.
     */
    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getFriendUserId() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getFriendUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setFriendUserId.(Ljava/lang/String;)V", new Object[]{this, friendUserId});
            return;
        }
        this.friendUserId = friendUserId;
    }

    /**
     * Supplies the row's name in bindViewHolder. The value is passed to setText unchanged, null
     * included.
     */
    public String getFriendUserName() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getFriendUserName.()Ljava/lang/String;", new Object[]{this});
        }
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setFriendUserName.(Ljava/lang/String;)V", new Object[]{this, friendUserName});
            return;
        }
        this.friendUserName = friendUserName;
    }

    public String getDesc() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getSendDate() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getSendDate.()Ljava/lang/String;", new Object[]{this});
        }
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setSendDate.(Ljava/lang/String;)V", new Object[]{this, sendDate});
            return;
        }
        this.sendDate = sendDate;
    }

    public String getRemark() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getRemark.()Ljava/lang/String;", new Object[]{this});
        }
        return remark;
    }

    public void setRemark(String remark) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setRemark.(Ljava/lang/String;)V", new Object[]{this, remark});
            return;
        }
        this.remark = remark;
    }

    /**
     * The adapter reads this once per bind through this accessor. A dispatched result therefore
     * changes which tracking events that row's click listeners send.
     */
    public String getMsgType() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getMsgType.()Ljava/lang/String;", new Object[]{this});
        }
        return msgType;
    }

    public void setMsgType(String msgType) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setMsgType.(Ljava/lang/String;)V", new Object[]{this, msgType});
            return;
        }
        this.msgType = msgType;
    }

    public String getMsgTypeInfo() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getMsgTypeInfo.()Ljava/lang/String;", new Object[]{this});
        }
        return msgTypeInfo;
    }

    public void setMsgTypeInfo(String msgTypeInfo) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setMsgTypeInfo.(Ljava/lang/String;)V", new Object[]{this, msgTypeInfo});
            return;
        }
        this.msgTypeInfo = msgTypeInfo;
    }

    public String getTips() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getTips.()Ljava/lang/String;", new Object[]{this});
        }
        return tips;
    }

    public void setTips(String tips) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setTips.(Ljava/lang/String;)V", new Object[]{this, tips});
            return;
        }
        this.tips = tips;
    }

    /**
     * Returns the deprecated field without any deprecation mark of its own.
     */
    public String getBtnTitle() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getBtnTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setBtnTitle.(Ljava/lang/String;)V", new Object[]{this, btnTitle});
            return;
        }
        this.btnTitle = btnTitle;
    }

    /**
     * Boolean accessors unbox the dispatch result: it is cast to Boolean and booleanValue is
     * called. The dispatch must return a non-null Boolean, or a ClassCastException or
     * NullPointerException follows. The descriptor ends in Z.
     */
    public boolean getShowButton() {
        IpChange change = $ipChange;
        if (null != change) {
            return ((Boolean) change.ipc$dispatch("getShowButton.()Z", new Object[]{this})).booleanValue();
        }
        return showButton;
    }

    /**
     * The argument is boxed with new Boolean before dispatch, because ipc$dispatch takes an Object
     * array.
     */
    public void setShowButton(boolean showButton) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setShowButton.(Z)V", new Object[]{this, new Boolean(showButton)});
            return;
        }
        this.showButton = showButton;
    }

    public String getFeedId() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getFeedId.()Ljava/lang/String;", new Object[]{this});
        }
        return feedId;
    }

    public void setFeedId(String feedId) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setFeedId.(Ljava/lang/String;)V", new Object[]{this, feedId});
            return;
        }
        this.feedId = feedId;
    }

    public String getUrl() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public String getItemTitle() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getItemTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setItemTitle.(Ljava/lang/String;)V", new Object[]{this, itemTitle});
            return;
        }
        this.itemTitle = itemTitle;
    }

    public String getItemPic() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getItemPic.()Ljava/lang/String;", new Object[]{this});
        }
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setItemPic.(Ljava/lang/String;)V", new Object[]{this, itemPic});
            return;
        }
        this.itemPic = itemPic;
    }

    public String getItemPrice() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getItemPrice.()Ljava/lang/String;", new Object[]{this});
        }
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setItemPrice.(Ljava/lang/String;)V", new Object[]{this, itemPrice});
            return;
        }
        this.itemPrice = itemPrice;
    }

    public String getItemId() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

    public String getRankPic() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getRankPic.()Ljava/lang/String;", new Object[]{this});
        }
        return rankPic;
    }

    public void setRankPic(String rankPic) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setRankPic.(Ljava/lang/String;)V", new Object[]{this, rankPic});
            return;
        }
        this.rankPic = rankPic;
    }

    /**
     * Named after the field, so the accessor reads getIsTmall and returns the stored String.
     */
    public String getIsTmall() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getIsTmall.()Ljava/lang/String;", new Object[]{this});
        }
        return isTmall;
    }

    public void setIsTmall(String isTmall) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setIsTmall.(Ljava/lang/String;)V", new Object[]{this, isTmall});
            return;
        }
        this.isTmall = isTmall;
    }

    /**
     * Same unboxing rule as getShowButton: the descriptor "getUnread.()Z" expects a Boolean back.
     */
    public boolean getUnread() {
        IpChange change = $ipChange;
        if (null != change) {
            return ((Boolean) change.ipc$dispatch("getUnread.()Z", new Object[]{this})).booleanValue();
        }
        return unread;
    }

    public void setUnread(boolean unread) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setUnread.(Z)V", new Object[]{this, new Boolean(unread)});
            return;
        }
        this.unread = unread;
    }

    public String getShareType() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getShareType.()Ljava/lang/String;", new Object[]{this});
        }
        return shareType;
    }

    public void setShareType(String shareType) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setShareType.(Ljava/lang/String;)V", new Object[]{this, shareType});
            return;
        }
        this.shareType = shareType;
    }

    /**
     * bindViewHolder hands this value to setImageUrl on the row's head image, right after it sets
     * the default avatar placeholder.
     */
    public String getUserIcon() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getUserIcon.()Ljava/lang/String;", new Object[]{this});
        }
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setUserIcon.(Ljava/lang/String;)V", new Object[]{this, userIcon});
            return;
        }
        this.userIcon = userIcon;
    }

    /**
     * Returns false for an entry whose friend flag was never set, since that is the boolean
     * default.
     */
    public boolean getFriend() {
        IpChange change = $ipChange;
        if (null != change) {
            return ((Boolean) change.ipc$dispatch("getFriend.()Z", new Object[]{this})).booleanValue();
        }
        return friend;
    }

    public void setFriend(boolean friend) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setFriend.(Z)V", new Object[]{this, new Boolean(friend)});
            return;
        }
        this.friend = friend;
    }

    /**
     * Unlike the field it reads, this getter is not deprecated.
     */
    public String getRelationType() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getRelationType.()Ljava/lang/String;", new Object[]{this});
        }
        return relationType;
    }

    public void setRelationType(String relationType) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setRelationType.(Ljava/lang/String;)V", new Object[]{this, relationType});
            return;
        }
        this.relationType = relationType;
    }


    public String getDownloadUrl() {
        IpChange change = $ipChange;
        if (null != change) {
            return (String) change.ipc$dispatch("getDownloadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return downloadUrl;
    }

    /**
     * Like the other setters, this replaces the stored value even when the new one is null.
     */
    public void setDownloadUrl(String downloadUrl) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("setDownloadUrl.(Ljava/lang/String;)V", new Object[]{this, downloadUrl});
            return;
        }
        this.downloadUrl = downloadUrl;
    }

}
