package com.taobao.message.ui.utils;

import com.taobao.message.groupchat.groupat.MessageBoxShareContact;
import com.taobao.message.model.ForwardingData;
import com.taobao.message.model.MsgCenterForwardingDataObject;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers of the forwarding screen: the data source of a biz type, the contact rows made from
 * friends, and the order of the recent contacts.
 */
public class ForwardingUtilsNew {

    private static final ForwardingUtilsNew INSTANCE = new ForwardingUtilsNew();

    /** Newest first by the conversation's update time (as the chat card's recent contacts are sorted). */
    public static final Comparator<Object> shareContactListComparator = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            long t1 = ((MsgCenterForwardingDataObject) o1).getForwardingData().getUpdateTime();
            long t2 = ((MsgCenterForwardingDataObject) o2).getForwardingData().getUpdateTime();
            return t1 < t2 ? 1 : (t1 > t2 ? -1 : 0);
        }
    };

    public static ForwardingUtilsNew getInstance() {
        return INSTANCE;
    }

    /** The data source ("im_cc", "im_bc", ...) of a conversation biz type, or null for an unknown one. */
    public static String getIdentifierTypeFromBizType(String bizType) {
        CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(bizType);
        return types == null ? null : types.dataSourceType;
    }

    /** A copy of the list, so that a search over it leaves the stored list as it is. */
    public List<Object> deepCopy(List<Object> source) {
        return source == null ? new ArrayList<Object>() : new ArrayList<Object>(source);
    }

    /** One contact row (contact type 1, a person) for each friend. */
    public List<Object> friendMember2ItemDataObject(List<FriendMember> members) {
        List<Object> result = new ArrayList<>();
        if (members == null) {
            return result;
        }
        for (FriendMember member : members) {
            ForwardingData data = new ForwardingData();
            data.setUserId(member.getUserId());
            data.setName(member.getName());
            data.setNickName(member.getNick());
            data.setTaoFriendName(member.getName());
            data.setPhoneNum(member.getPhoneNum());
            data.setHeadUrl(member.getPhoto());
            data.setContactType(1);
            MsgCenterForwardingDataObject object = new MsgCenterForwardingDataObject();
            object.setForwardingData(data);
            object.setSearchName(data.getName());
            object.setSearchNickName(data.getNickName());
            result.add(object);
        }
        return result;
    }

    /** One contact row for each picked contact (a group member, or everyone), shown and searched by its display name. */
    public List<Object> change2ItemDataObject(List<MessageBoxShareContact> contacts) {
        List<Object> result = new ArrayList<>();
        if (contacts == null) {
            return result;
        }
        for (MessageBoxShareContact contact : contacts) {
            ForwardingData data = new ForwardingData();
            data.setUserId(contact.getUserId());
            data.setName(contact.getDisplayName());
            data.setNickName(contact.getNick());
            data.setHeadUrl(contact.getHeadUrl());
            data.setContactType(contact.getContactType());
            MsgCenterForwardingDataObject object = new MsgCenterForwardingDataObject();
            object.setForwardingData(data);
            object.setSearchName(data.getName());
            object.setSearchNickName(data.getNickName());
            result.add(object);
        }
        return result;
    }
}
