// Stand-in for the share contacts' send result (com.taobao.share.core.contacts.mtop.response.ComTaobaoMclContactsSendshareResponseData): the share's feed id, the contacts it reached in the app, those to be told by SMS, the friends among them, those that are not (tf), and the friends' remark names.
package com.taobao.share.core.contacts.mtop.response;

import com.taobao.contacts.data.member.ShareResultMember;
import com.taobao.share.core.contacts.mtop.response.getremarkname.GetRemarknameFriendInfo;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMclContactsSendshareResponseData implements IMTOPDataObject {
    private String feedId;
    private ShareResultMember[] sendSuccessList;
    private ShareResultMember[] needSendMsgList;
    private ShareResultMember[] friendList;
    private ShareResultMember[] tf;
    private HashMap<String, GetRemarknameFriendInfo> friendInfo;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public ShareResultMember[] getSendSuccessList() {
        return sendSuccessList;
    }

    public void setSendSuccessList(ShareResultMember[] sendSuccessList) {
        this.sendSuccessList = sendSuccessList;
    }

    public ShareResultMember[] getNeedSendMsgList() {
        return needSendMsgList;
    }

    public void setNeedSendMsgList(ShareResultMember[] needSendMsgList) {
        this.needSendMsgList = needSendMsgList;
    }

    public ShareResultMember[] getFriendList() {
        return friendList;
    }

    public void setFriendList(ShareResultMember[] friendList) {
        this.friendList = friendList;
    }

    /** The contacts reached that are no friends of the sender. */
    public ShareResultMember[] getTf() {
        return tf;
    }

    public void setTf(ShareResultMember[] tf) {
        this.tf = tf;
    }

    public HashMap<String, GetRemarknameFriendInfo> getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(HashMap<String, GetRemarknameFriendInfo> friendInfo) {
        this.friendInfo = friendInfo;
    }
}
