/*
 * Display-ready view of one chat message, with the content type left open as the type parameter
 * Content and the status and direction given as int constants.
 */
package com.taobao.message.model;

public class MessageVO<Content> {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;

    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;

    public String code;

    public int status;

    //bizIcon资源
    public String bizIconRes;

    public String name;

    public String headUrl;

    public String identity;

    public int direction;

    public long time;

    //格式化后的展示时间
    public String formatTime;

    public Content content;

    public Object tag;
    //风格
    public String userStyle;
    //标签
    public String userTag;

    //类型
    public String type;

    public boolean read;

    public boolean onTop;

    public long senderId;

    public MessageVO() {
    }

    /**
     * Sets only the listed fields; code, formatTime, userStyle, userTag, type, read, onTop and
     * senderId keep their defaults (null, false or 0) until they are assigned.
     */
    public MessageVO(int status, String bizIconRes, String name, String headUrl, String identity, int direction, long time, Content content, Object tag) {
        this.status = status;
        this.bizIconRes = bizIconRes;
        this.name = name;
        this.headUrl = headUrl;
        this.identity = identity;
        this.direction = direction;
        this.time = time;
        this.content = content;
        this.tag = tag;
    }
}
