/*
 * Holds the display state of one message row: header side, bubble, name, read, send and upload
 * flags, unread text and a typed Content payload. Identity, hashing and text form all come from
 * originMessage when it is set, so two instances wrapping the same message compare equal and share
 * a hash code; without it they fall back to Object behaviour.
 */
package com.taobao.message.ui.messageflow.data;

import android.graphics.Color;

import java.io.Serializable;

public class MessageVO<Content> implements Serializable {

    // header item view type
    public static final int HEAD_TYPE_NONE = 0; // 隐藏
    public static final int HEAD_TYPE_LEFT = 1; // 收到消息
    public static final int HEAD_TYPE_RIGHT = 2;// 发出消息

    // message read status
    public static final int READ_STATUS_UNREAD = 0;
    public static final int READ_STATUS_READ = 1;

    // send status
    public static final int SEND_STATUS_INIT = 11;
    public static final int SEND_STATUS_SENDING = 11;
    public static final int SEND_STATUS_SUCCESS = 12;
    public static final int SEND_STATUS_FAIL = 13;
    // user avatar url
    public String headUrl = "https://gw.alicdn.com/tfs/TB1HkJ0RXXXXXaNXFXXXXXXXXXX-120-120.png";
    public String senderName = "匿名";
    // 标签背景颜色值
    public int[] tagBgColors;
    // 头像是否与连续消息合并
    public boolean mergeHead = false;
    /**
     * One of HEAD_TYPE_*; the default HEAD_TYPE_NONE hides the header.
     */
    public int headType = HEAD_TYPE_NONE;
    public boolean needBubble = false;
    public boolean needName = true;
    public boolean needReadStatus = false;
    public boolean needSendFailStatus = true;
    public boolean needSendingStatus = true;
    public boolean needMergeTimeInterval = true;
    /**
     * One of READ_STATUS_*; it defaults to 0, which is READ_STATUS_UNREAD.
     */
    public int readStatus;
    public String tag;
    /**
     * Transparent by default, so a tag with no colour set draws no coloured text.
     */
    public int tagColor = Color.TRANSPARENT;
    public String readText = "";
    // 未读数目
    public int unReadCount;
    public String unReadText = "";
    public boolean unReadEnableClick;
    public MessageVO() {
    }
    // 发送状态，取值见 SEND_STATUS_*
    public int sendStatus;
    // 上传状态
    public int uploadStatus;
    //上传进度
    public int uploadProgress;
    // 创建时间
    public long sendTime;
    public Object originMessage;
    //消息类型
    public int msgType;
    public String quoteMsgDisplayName = "";
    public int deleteStatus;
    /** Whether the row shows the first-like tip (set from the message's ext by the group chat's like converter). */
    public boolean ifShowLikeTips;
    public Content content;

    @Override
    public int hashCode() {
        // Matches equals: hashing by originMessage keeps equal instances in the same bucket.
        return this.originMessage != null ? this.originMessage.hashCode() : super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean bRet = true;
        if (this != o) {
            // isInstance accepts subclasses of MessageVO as well, whatever their Content type.
            if (o != null && MessageVO.class.isInstance(o)) {
                if (this.originMessage != null) {
                    return this.originMessage.equals(((MessageVO) o).originMessage);
                } else {
                    // The superclass is Object, whose equals is reference identity, and this != o
                    // already holds here, so an instance without originMessage equals only itself.
                    return super.equals(o);
                }
            } else {
                return false;
            }
        }
        return bRet;
    }


    @Override
    public String toString() {
        return this.originMessage != null ? this.originMessage.toString() : super.toString();
    }
}
