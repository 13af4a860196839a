/*
 * Payload of the favorite-shops response: a success flag, a long endTime, a list of ShopCard
 * entries and an isEnd value. Each has a getter and a setter that forward to the static $ipChange
 * when it is non-null and otherwise read or assign the private field. No field is given an initial
 * value, so they start as false, 0 and null.
 */
package com.taobao.message.business.mtop.getshareshop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.ShopCard;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAmpMessageGetShopsFromFavoriteResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to false, so a payload that never has this set reads as unsuccessful.
     */
    private boolean success;
    private long endTime;
    private List<ShopCard> list;
    /**
     * Held as a String rather than a boolean, and this class does no parsing, so callers must
     * interpret its text themselves. It is null when unset.
     */
    private String isEnd;

    public MtopAmpMessageGetShopsFromFavoriteResponseData() {
    }

    public boolean isSuccess() {
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isSuccess.()Z", new Object[]{this}) : this.success;
    }

    public void setSuccess(boolean success) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSuccess.(Z)V", new Object[]{this, success});
        } else {
            this.success = success;
        }
    }

    public long getEndTime() {
        IpChange change = $ipChange;
        // The dispatched result is converted through Number.longValue, so a null result throws
        // NullPointerException.
        return change != null ? ((Number)change.ipc$dispatch("getEndTime.()J", new Object[]{this})).longValue() : this.endTime;
    }

    public void setEndTime(long endTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEndTime.(J)V", new Object[]{this, endTime});
        } else {
            this.endTime = endTime;
        }
    }

    public List<ShopCard> getList() {
        IpChange change = $ipChange;
        // Without a dispatcher this returns the stored list itself. Callers share and can modify
        // this object's contents, and it is null until setList runs.
        return change != null ? (List)change.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this}) : this.list;
    }

    public void setList(List<ShopCard> list) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }

    public String getIsEnd() {
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("getIsEnd.()Ljava/lang/String;", new Object[]{this}) : this.isEnd;
    }

    public void setIsEnd(String isEnd) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIsEnd.(Ljava/lang/String;)V", new Object[]{this, isEnd});
        } else {
            this.isEnd = isEnd;
        }
    }
}
