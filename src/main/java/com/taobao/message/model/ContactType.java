/*
 * Integer codes for contact types: private is 1, group is 2 and chatroom is 4, each a distinct
 * power of two.
 */
package com.taobao.message.model;

public class ContactType {

    /**
     * 私聊类型
     */
    public static final int CONTACT_TYPE_PRIVATE  = 1;

    /**
     * 群类型。
     */
    public static final int CONTACT_TYPE_GROUP    = 2;

    /**
     * chatroom
     */
    public static final int CONTACT_TYPE_CHATROOM = 4;
}
