package com.taobao.message.groupchat.util;

import com.taobao.message.groupchat.model.GroupVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Links of a virtual group (a group of groups).
 */
public class VGroupHelper {

    /**
     * The virtual group's management page, as the older group sub-list opens it: the tnode layer
     * "VGroup" with the group's id (URL-encoded) and biz type.
     */
    public static String navVGroupUrl(GroupVO group) {
        String targetId;
        try {
            targetId = URLEncoder.encode(group.targetId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            targetId = group.targetId;
        }
        return "http://shortlink.example/message/tnode?layerType=VGroup&targetId=" + targetId + "&bizType=" + group.bizType;
    }
}
