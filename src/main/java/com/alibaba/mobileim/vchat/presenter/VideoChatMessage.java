/*
 * Plain mutable holder for one call message's details; it has no methods or checks, so callers
 * fill and read the public fields directly and any field may stay null or zero.
 */
package com.alibaba.mobileim.vchat.presenter;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频聊天消息Bean
 */
public class VideoChatMessage {

    public static transient volatile IpChange $ipChange;

    //接收者id
    public String receiverId;

    //视频会话应用ID
    public String roomId;
    //发送者ID
    public String senderId;
    //是否是视频电话，True为视频通话，false为语音通话
    public boolean isVideo;


    public String nick;
    public String avatarUrl;


    //消息项目头
    public String title;
    //消息项目内容
    public String introduction;


    //消息被发送的时间
    public long time;


}
