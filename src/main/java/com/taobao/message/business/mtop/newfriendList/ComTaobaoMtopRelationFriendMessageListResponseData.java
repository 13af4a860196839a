/*
 * Holds the payload of the friend message list reply: the entries as a NewFriendInfo array, a
 * hasMore flag, cursorStr, pageSize and two identifier strings. The fields are public and also
 * have accessors. Direct field access skips the $ipChange check that each accessor makes, so the
 * two paths can give different values while a handler is set. When $ipChange is null, each
 * accessor just reads or writes its field.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.immessage.NewFriendInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopRelationFriendMessageListResponseData implements
        IMTOPDataObject {
    public transient static volatile IpChange $ipChange;


    public String messageTypeId;


    /**
     * A boxed Long despite its name, and null when never set; passing getCursorStr() to the
     * request's setCursor(long) unboxes it, which throws NullPointerException on null, so check it
     * first.
     */
    public Long cursorStr;


    /**
     * A String here, while the request's pageSize is a long, so it has to be parsed before being
     * sent back as a page size.
     */
    public String pageSize;


    /**
     * Null if never set; getModel returns this same array, not a copy, so changes made through it
     * show in this object.
     */
    public NewFriendInfo[] model;


    /**
     * Defaults to false when never set.
     */
    public boolean hasMore;


    public String messageSourceId;

    public String getMessageTypeId() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch(
                "getMessageTypeId.()Ljava/lang/String;", new Object[]{
                this}) : this.messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageTypeId.(Ljava/lang/String;)V", new Object[]{
                    this, messageTypeId});
            return;
        }
        this.messageTypeId = messageTypeId;
    }

    public Long getCursorStr() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (Long) ipChange.ipc$dispatch(
                "getCursorStr.()Ljava/lang/Long;", new Object[]{this}) : this.cursorStr;
    }

    public void setCursorStr(Long cursorStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCursorStr.(Ljava/lang/Long;)V", new Object[]{
                    this, cursorStr});
            return;
        }
        this.cursorStr = cursorStr;
    }

    public String getPageSize() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch(
                "getPageSize.()Ljava/lang/String;", new Object[]{this}) : this.pageSize;
    }

    public void setPageSize(String pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageSize.(Ljava/lang/String;)V", new Object[]{
                    this, pageSize});
            return;
        }
        this.pageSize = pageSize;
    }

    public NewFriendInfo[] getModel() {
        IpChange ipChange = $ipChange;
        // The handler's result is cast to the array type, so it must return a NewFriendInfo array
        // or null, or a ClassCastException follows.
        return (ipChange != null) ? (NewFriendInfo[]) ipChange
                .ipc$dispatch(
                        "getModel.()[Lcom/taobao/message/ui/immessage/NewFriendInfo;",
                        new Object[]{this}) : this.model;
    }

    public void setModel(NewFriendInfo[] model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setModel.([Lcom/taobao/message/ui/immessage/NewFriendInfo;)V",
                    new Object[]{this, model});
            return;
        }
        this.model = model;
    }

    public boolean getHasMore() {
        IpChange ipChange = $ipChange;
        // The result is cast to Boolean and then unboxed, so a handler returning null here throws
        // NullPointerException.
        return (ipChange != null) ?
                ((Boolean) ipChange.ipc$dispatch("getHasMore.()Z", new Object[]{this}))
                        .booleanValue() : this.hasMore;
    }

    public void setHasMore(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHasMore.(Z)V", new Object[]{this, new Boolean(hasMore)});
            return;
        }
        this.hasMore = hasMore;
    }

    public String getMessageSourceId() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch(
                "getMessageSourceId.()Ljava/lang/String;", new Object[]{
                this}) : this.messageSourceId;
    }

    public void setMessageSourceId(String messageSourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessageSourceId.(Ljava/lang/String;)V", new Object[]{
                    this, messageSourceId});
            return;
        }
        this.messageSourceId = messageSourceId;
    }

}
