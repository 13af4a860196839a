/*
 * Holds the data of one chat message as a plain mutable object and exposes it through several
 * message-kind interfaces (audio, file transfer, geo, image content, image, offline, video), so
 * one instance can be passed to code expecting any of them. Every method first copies the static
 * $ipChange hook into a local. When it is non-null, the call goes through ipc$dispatch with a
 * signature string, the receiver and boxed arguments, and the field logic is skipped. Some
 * interface accessors share storage: the video id is msgId, the file meta is content, the duration
 * is playTime and the subtype is msgType. Instances order by msgSendTimeMillis through compareTo.
 */
package com.alibaba.mobileim.message.model;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IAudioMsg;
import com.alibaba.mobileim.message.base.IFileTransferMsg;
import com.alibaba.mobileim.message.base.IGeoMsg;
import com.alibaba.mobileim.message.base.IImageContentMsg;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IOfflineMsg;
import com.alibaba.mobileim.message.base.IVideoMsg;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the raw Comparable type, so compareTo receives a plain Object and must check the type
 * itself; the ordering looks only at the millisecond send time.
 */
public class MessageItem implements IAudioMsg, IFileTransferMsg, IGeoMsg,
        IImageContentMsg, IImageMsg, IOfflineMsg, IVideoMsg,Comparable {
    /**
     * Shared by all instances and volatile, so a write from one thread is seen by the next read in
     * any method. Each method reads it once into a local, so the null check and the dispatch use
     * the same reference even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;
    private int unreadCount;
    private int readCount;
    private int tribeType;
    private int readStatus;
    private int fileSize;
    private int width;
    private int height;
    private int direction;
    private int security;
    private int serviceType;
    /**
     * Kept apart from msgSendTimeMillis: setTime and getTime touch only this field, and compareTo
     * never reads it.
     */
    private long time;
    private long msgId;
    /**
     * Sort key for compareTo; only setMillisecondTime writes it and only getMillisecondTime reads
     * it.
     */
    private long msgSendTimeMillis;
    private double latitude;
    private double longitude;
    /**
     * Separate from msgId; setRealMsgId and getRealMsgId are its only accessors, and setMsgId
     * leaves it unchanged.
     */
    private long mRealMsgId;
    /**
     * Exposed under the name duration through getDuration and setDuration.
     */
    private int playTime;

    /**
     * String fields that start as the empty string are non-null on a fresh item, but their setters
     * store whatever is passed, null included, so the default only holds until a setter runs.
     */
    private String authorId = "";
    private String authorName = "";
    private String content = "";
    /**
     * Read and written by getSubType and setSubType, not by the custom subtype accessors.
     */
    private int msgType;
    private byte[] blob = new byte[0];
    private String imagePreviewUrl = "";
    private String md5 = "";
    private String changerId = "";
    private String changerName = "";
    /**
     * Reference fields without an initialiser, such as this one, mFrom, service, degradeText,
     * securityTips and targetId, stay null until set.
     */
    private String tribeName;
    private String ftsip = "";
    private int ftsport;
    private String ssession = "";
    private String mFrom;
    private String service;
    private String degradeText;
    private List<String>securityTips;
    private String fileHash = "";
    private String mimeType = "";
    private boolean mIsOfflineMsg;
    /**
     * New items default to BIG_IMAGE until setSendImageResolutionType runs.
     */
    private WxEnum.SendImageResolutionType imageResolutionType = WxEnum.SendImageResolutionType.BIG_IMAGE;
    /**
     * Each instance gets its own empty HashMap, so getMsgExtInfo on a fresh item returns a map
     * rather than null unless setMsgExtInfo has stored null.
     */
    private Map<String, String> msgExInfo = new HashMap<String, String>();
    /**
     * Public, so code may write it directly; such writes skip the $ipChange forwarding that
     * setCustomMsgSubType performs.
     */
    public int mCustomMsgSubType;
    /**
     * Public like mCustomMsgSubType and starts as DEFAULT; direct assignment bypasses setShowType.
     */
    public WxEnum.MessageShowType mShowType = WxEnum.MessageShowType.DEFAULT;
    private String targetId;

    /**
     * Leaves every field at its declared default: zero for numbers, false for the offline flag,
     * empty strings or the empty map where initialised, and null elsewhere.
     */
    public MessageItem() {

    }

    public int getTribeType() {
        // The pattern repeats in every method. When the hook is set, the call is forwarded with a
        // descriptor naming the method and its JVM signature (here no arguments and an int
        // return), and the returned Number is unboxed. Otherwise the field is returned directly.
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getTribeType.()I",new Object[]{this})).intValue();
        }
        return tribeType;
    }

    public void setTribeType(int tribeType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // Primitive arguments are boxed because ipc$dispatch takes an Object array, with the
            // receiver always first; a void method returns right after forwarding so the field is
            // not also written.
            ipChange.ipc$dispatch("setTribeType.(I)V",new Object[]{this,new Integer(tribeType)});
            return;
        }
        this.tribeType = tribeType;
    }

    /**
     * Sets only msgId; mRealMsgId and every other field keep their defaults.
     */
    public MessageItem(long msgId) {
        this.msgId = msgId;
    }


    /**
     * Backed by playTime; the interface name and the field name differ but refer to one value.
     */
    public int getDuration() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getDuration.()I",new Object[]{this})).intValue();
        }
        return playTime;
    }

    public void setDuration(int playTime) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setDuration.(I)V",new Object[]{this,new Integer(playTime)});
            return;
        }
        this.playTime = playTime;
    }

    @Override
    public List<String> getSecurityTips() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // Returns the stored list reference itself, which is null until setSecurityTips runs.
            return (List<String>)ipChange.ipc$dispatch("getSecurityTips.()Ljava/util/List;",new Object[]{this});
        }
        return securityTips;
    }

    public void setSecurityTips(List<String> securityTips){
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setSecurityTips.(Ljava/util/List;)V",new Object[]{this,securityTips});
            return;
        }
        this.securityTips = securityTips;
    }

    @Override
    public int getSecurity() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getSecurity.()I",new Object[]{this})).intValue();
        }
        return security;
    }

    public void setSecurity(int security){
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setSecurity.(I)V",new Object[]{this,new Integer(security)});
            return;
        }
        this.security = security;
    }


    public long getMsgId() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // The J in the descriptor marks a long return, so the result is unboxed with longValue
            // rather than intValue.
            return ((Number) ipChange.ipc$dispatch("getMsgId.()J",new Object[]{this})).longValue();
        }
        return msgId;
    }

    public void setMsgId(long msgId) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMsgId.(J)V",new Object[]{this,new Long(msgId)});
            return;
        }
        this.msgId = msgId;
    }

    /**
     * Despite the parameter name, writes mRealMsgId and leaves msgId alone.
     */
    public void setRealMsgId(long msgId) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setRealMsgId.(J)V",new Object[]{this,new Long(msgId)});
            return;
        }
        mRealMsgId = msgId;
    }

    public long getRealMsgId() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getRealMsgId.()J",new Object[]{this})).longValue();
        }
        return mRealMsgId;
    }

    public long getTime() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getTime.()J",new Object[]{this})).longValue();
        }
        return time;
    }

    /**
     * Returns msgSendTimeMillis, not time; the two are independent fields set by different
     * setters.
     */
    public long getMillisecondTime() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getMillisecondTime.()J",new Object[]{this})).longValue();
        }
        return msgSendTimeMillis;
    }

    /**
     * Does not touch msgSendTimeMillis, so it has no effect on compareTo ordering.
     */
    public void setTime(long time) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setTime.(J)V",new Object[]{this,new Long(time)});
            return;
        }
        this.time = time;
    }

    public String getAuthorId() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getAuthorId.()Ljava/lang/String;",new Object[]{this});
        }
        return authorId;
    }

    public void setAuthorId(String authorId) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setAuthorId.(Ljava/lang/String;)V",new Object[]{this,authorId});
            return;
        }
        this.authorId = authorId;
    }

    public String getContent() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;",new Object[]{this});
        }
        return content;
    }

    /**
     * Also changes what getFileMeta returns, since both read content.
     */
    public void setContent(String content) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V",new Object[]{this,content});
            return;
        }
        this.content = content;
    }

    public int getFileSize() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getFileSize.()I",new Object[]{this})).intValue();
        }
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFileSize.(I)V",new Object[]{this,new Integer(fileSize)});
            return;
        }
        this.fileSize = fileSize;
    }

    /**
     * Returns msgType; getCustomMsgSubType reads a different field, mCustomMsgSubType.
     */
    public int getSubType() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getSubType.()I",new Object[]{this})).intValue();
        }
        return msgType;
    }

    public void setSubType(int msgType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setSubType.(I)V",new Object[]{this,new Integer(msgType)});
            return;
        }
        this.msgType = msgType;
    }

    public double getLongitude() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // Double results arrive as a Number and are unboxed with doubleValue, matching the D
            // in the descriptor.
            return ((Number) ipChange.ipc$dispatch("getLongitude.()D",new Object[]{this})).doubleValue();
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setLongitude.(D)V",new Object[]{this,new Double(longitude)});
            return;
        }
        this.longitude = longitude;
    }

    public double getLatitude() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getLatitude.()D",new Object[]{this})).doubleValue();
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setLatitude.(D)V",new Object[]{this,new Double(latitude)});
            return;
        }
        this.latitude = latitude;
    }

    public String getMd5() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;",new Object[]{this});
        }
        return md5;
    }

    public void setMd5(String md5) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V",new Object[]{this,md5});
            return;
        }
        this.md5 = md5;
    }

    public int getDirection() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getDirection.()I",new Object[]{this})).intValue();
        }
        return direction;
    }

    public void setDirection(int direction) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setDirection.(I)V",new Object[]{this,new Integer(direction)});
            return;
        }
        this.direction = direction;
    }

    public void setMsgReadStatus(int readStatus) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMsgReadStatus.(I)V",new Object[]{this,new Integer(readStatus)});
            return;
        }
        this.readStatus = readStatus;
    }

    public int getMsgReadStatus() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getMsgReadStatus.()I",new Object[]{this})).intValue();
        }
        return readStatus;
    }

    public int getWidth() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getWidth.()I",new Object[]{this})).intValue();
        }
        return width;
    }

    public void setWidth(int width) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setWidth.(I)V",new Object[]{this,new Integer(width)});
            return;
        }
        this.width = width;
    }

    public int getHeight() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getHeight.()I",new Object[]{this})).intValue();
        }
        return height;
    }

    public void setHeight(int height) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setHeight.(I)V",new Object[]{this,new Integer(height)});
            return;
        }
        this.height = height;
    }

    public void setPreviewUrl(String imagePreviewUrl) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setPreviewUrl.(Ljava/lang/String;)V",new Object[]{this,imagePreviewUrl});
            return;
        }
        this.imagePreviewUrl = imagePreviewUrl;
    }

    public String getPreviewUrl() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getPreviewUrl.()Ljava/lang/String;",new Object[]{this});
        }
        return imagePreviewUrl;
    }

    public String getAuthorName() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getAuthorName.()Ljava/lang/String;",new Object[]{this});
        }
        return authorName;
    }

    public void setAuthorName(String authorName) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setAuthorName.(Ljava/lang/String;)V",new Object[]{this,authorName});
            return;
        }
        this.authorName = authorName;
    }

    public String getMimeType() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getMimeType.()Ljava/lang/String;",new Object[]{this});
        }
        return mimeType;
    }

    /**
     * Like the other connection and file setters that follow, stores the value unchecked; passing
     * null replaces the empty-string default.
     */
    public void setFtsip(String ftsip) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFtsip.(Ljava/lang/String;)V",new Object[]{this,ftsip});
            return;
        }
        this.ftsip = ftsip;
    }

    public void setFtsport(int ftsport) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFtsport.(I)V",new Object[]{this,new Integer(ftsport)});
            return;
        }
        this.ftsport = ftsport;
    }

    public void setSsession(String ssession) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setSsession.(Ljava/lang/String;)V",new Object[]{this,ssession});
            return;
        }
        this.ssession = ssession;
    }

    public void setFileHash(String fileHash) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFileHash.(Ljava/lang/String;)V",new Object[]{this,fileHash});
            return;
        }
        this.fileHash = fileHash;
    }

    public void setMimeType(String mimeType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMimeType.(Ljava/lang/String;)V",new Object[]{this,mimeType});
            return;
        }
        this.mimeType = mimeType;
    }

    @Override
    public boolean isOffline() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // A boolean result is cast to Boolean and auto-unboxed on return, matching the Z in
            // the descriptor.
            return (java.lang.Boolean) ipChange.ipc$dispatch("isOffline.()Z",new Object[]{this});
        }
        return mIsOfflineMsg;
    }

    public void setIsOffline(boolean isOffline) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setIsOffline.(Z)V",new Object[]{this,new Boolean(isOffline)});
            return;
        }
        this.mIsOfflineMsg = isOffline;
    }

    public String getFrom() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getFrom.()Ljava/lang/String;",new Object[]{this});
        }
        return mFrom;
    }

    public void setFrom(String mFrom) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFrom.(Ljava/lang/String;)V",new Object[]{this,mFrom});
            return;
        }
        this.mFrom = mFrom;
    }

    /**
     * readCount and unreadCount are stored independently; nothing in this class keeps them
     * consistent with each other.
     */
    public int getReadCount() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getReadCount.()I",new Object[]{this})).intValue();
        }
        return readCount;
    }

    public void setReadCount(int readCount) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setReadCount.(I)V",new Object[]{this,new Integer(readCount)});
            return;
        }
        this.readCount = readCount;
    }

    public int getUnreadCount() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getUnreadCount.()I",new Object[]{this})).intValue();
        }
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setUnreadCount.(I)V",new Object[]{this,new Integer(unreadCount)});
            return;
        }
        this.unreadCount = unreadCount;
    }

    public WxEnum.SendImageResolutionType getSendImageResolutionType() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            // Object-returning descriptors spell out the full class name, with $ separating the
            // nested enum, and the result is cast back to that type.
            return (WxEnum.SendImageResolutionType) ipChange.ipc$dispatch("getSendImageResolutionType.()Lcom/alibaba/mobileim/message/WxEnum$SendImageResolutionType;",new Object[]{this});
        }
        return imageResolutionType;
    }


    public void setSendImageResolutionType(WxEnum.SendImageResolutionType imageResolutionType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setSendImageResolutionType.(Lcom/alibaba/mobileim/message/WxEnum$SendImageResolutionType;)V",new Object[]{this,imageResolutionType});
            return;
        }
        this.imageResolutionType = imageResolutionType;
    }
    /**
     * Returns the map held by this item, not a copy made here, so a caller that puts entries
     * changes this item's extension data.
     */
    public Map<String,String> getMsgExtInfo() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (Map<String,String>)ipChange.ipc$dispatch("getMsgExtInfo.()Ljava/util/Map;",new Object[]{this});
        }
        return msgExInfo;
    }

    /**
     * Reads the public field mCustomMsgSubType, so it reflects direct writes to that field as well
     * as setCustomMsgSubType.
     */
    public int getCustomMsgSubType() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getCustomMsgSubType.()I",new Object[]{this})).intValue();
        }
        return mCustomMsgSubType;
    }

    public WxEnum.MessageShowType getShowType() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (WxEnum.MessageShowType) ipChange.ipc$dispatch("getShowType.()Lcom/alibaba/mobileim/message/WxEnum$MessageShowType;",new Object[]{this});
        }
        return mShowType;
    }

    public void setShowType(WxEnum.MessageShowType showType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setShowType.(Lcom/alibaba/mobileim/message/WxEnum$MessageShowType;)V",new Object[]{this,showType});
            return;
        }
        this.mShowType = showType;
    }

    public void setCustomMsgSubType(int customMsgSubType) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setCustomMsgSubType.(I)V",new Object[]{this,new Integer(customMsgSubType)});
            return;
        }
        this.mCustomMsgSubType = customMsgSubType;
    }

    /**
     * Replaces the map reference; later changes made through the caller's map are visible through
     * getMsgExtInfo.
     */
    public void setMsgExtInfo(Map<String, String> msgExInfo) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMsgExtInfo.(Ljava/util/Map;)V",new Object[]{this,msgExInfo});
            return;
        }
        this.msgExInfo = msgExInfo;
    }



    @Override
    public long getVideoId() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("getVideoId.()J",new Object[]{this})).longValue();
        }
        // Video id and message id share msgId, so setVideoId and setMsgId overwrite each other.
        return msgId;
    }

    @Override
    public String getService() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getService.()Ljava/lang/String;",new Object[]{this});
        }
        return service;
    }

    @Override
    public String getDegradeText() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getDegradeText.()Ljava/lang/String;",new Object[]{this});
        }
        return degradeText;
    }

    public void setService(String service){
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setService.(Ljava/lang/String;)V",new Object[]{this,service});
            return;
        }
        this.service = service;
    }

    public void setDegradeText(String degradeText){
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setDegradeText.(Ljava/lang/String;)V",new Object[]{this,degradeText});
            return;
        }
        this.degradeText = degradeText;
    }

    public void setVideoId(long videoId) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setVideoId.(J)V",new Object[]{this,new Long(videoId)});
            return;
        }
        // Writes msgId, the same field setMsgId and the long constructor write.
        this.msgId = videoId;
    }


    public String getTargetId() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;",new Object[]{this});
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V",new Object[]{this,targetId});
            return;
        }
        this.targetId = targetId;
    }

    /**
     * Sole writer of the compareTo sort key; items never given a send time all hold 0 and compare
     * equal.
     */
    public void setMillisecondTime(long millisecondTime) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setMillisecondTime.(J)V",new Object[]{this,new Long(millisecondTime)});
            return;
        }
        this.msgSendTimeMillis = millisecondTime;
    }

    @Override
    public String getFileMeta() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("getFileMeta.()Ljava/lang/String;",new Object[]{this});
        }
        // Returns content, so the file-transfer view and the text view of one item read the same
        // string.
        return content;
    }

    public void setFileMeta(String fileMeta) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setFileMeta.(Ljava/lang/String;)V",new Object[]{this,fileMeta});
            return;
        }
        // Overwrites content, and a later setContent replaces the file meta too.
        this.content = fileMeta;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        int ret;
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number) ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I",new Object[]{this,o})).intValue();
        }
        if (o instanceof MessageItem){
            // Difference of the two send times; for example 2000 minus 1500 gives 500.
            long result = this.getMillisecondTime() - ((MessageItem) o).getMillisecondTime();
            // The sign is mapped to 1, -1 or 0 instead of casting the long to int, because a cast
            // keeps only the low 32 bits. A difference of 4294967296 would cast to 0 and
            // 4294967297 to 1, so the real order would be lost. With the 500 above, ret is 1.
            if (result>0){
                ret = 1;
            }else if(result <0){
                ret = -1;
            }else {
                // Equal send times give 0 even when msgId or content differ, so a sort by this
                // order treats such items as ties.
                ret = 0;
            }
        }else {
            // Any argument that is not a MessageItem compares as 0. A null argument also fails the
            // instanceof test and gives 0, since @NonNull does not enforce anything at run time.
            ret = 0;
        }

        return ret;
    }

    @Override
    public String toString() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (java.lang.String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
        }
        // Lists only msgId, mRealMsgId, time, the author fields, content, msgType, the extension
        // map, targetId and msgSendTimeMillis. String values are wrapped in single quotes, and a
        // null targetId prints as null.
        return "MessageItem{" +
                "msgId=" + msgId +
                ", mRealMsgId=" + mRealMsgId +
                ", time=" + time +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", content='" + content + '\'' +
                ", msgType=" + msgType +
                ", msgExInfo=" + msgExInfo +
                ", targetId='" + targetId + '\'' +
                ", msgSendTimeMillis=" + msgSendTimeMillis +
                '}';
    }
}
