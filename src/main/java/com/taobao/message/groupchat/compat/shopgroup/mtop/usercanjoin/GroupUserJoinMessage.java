/*
 * Holds one user's verdict in a usercanjoin reply: a canJoin of 1 admits the user, and otherwise
 * message and url explain the refusal.
 */
package com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupUserJoinMessage implements IMTOPDataObject {
    /**
     * 1 允许加群，其他值不允许加群
     */
    public int canJoin;
    /**
     * 不允许加群文案
     */
    public String message;
    /**
     * 不允许加群跳转url
     */
    public String url;
}
