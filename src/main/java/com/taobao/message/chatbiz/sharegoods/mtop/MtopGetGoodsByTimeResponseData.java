/*
 * Holds the body of a time-based goods query: an isEnd string, a success flag, an endTime and a
 * list of GoodCard items. Each field is reached through a getter and setter that check the static
 * $ipChange hook first. When the hook is set, they call ipc$dispatch with a method descriptor and
 * an argument array instead of accessing the field.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口返回对象
 */
public class MtopGetGoodsByTimeResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public MtopGetGoodsByTimeResponseData() {}
    /**
     * No initializers are given, so isEnd and list start null, success false and endTime 0.
     */
    private String isEnd;
    private boolean success;
    private long endTime;
    private List<GoodCard> list;
	public String getIsEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getIsEnd.()Ljava/lang/String;", objArray);
        }
		return this.isEnd;
	}
	public void setIsEnd(String isEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, isEnd};
            ipChange.ipc$dispatch("setIsEnd.(Ljava/lang/String;)V", objArray);
        } else {
		    this.isEnd = isEnd;
        }
	}
	public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (boolean)ipChange.ipc$dispatch("isSuccess.()Z", objArray);
        }
		return this.success;
	}
	public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Boolean(success)};
            ipChange.ipc$dispatch("setSuccess.(Z)V", objArray);
        } else {
		    this.success = success;
        }
	}
	public long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The long comes back boxed and is read through Number.longValue(), which accepts
            // Integer and Long alike; for example, Integer 1000 gives 1000L.
            return ((Number)ipChange.ipc$dispatch("getEndTime.()J", objArray)).longValue();
        }
		return this.endTime;
	}
	public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // endTime is boxed to Long to fit the Object array, and J in the descriptor marks the
            // long parameter.
            Object[] objArray = {this, new Long(endTime)};
            ipChange.ipc$dispatch("setEndTime.(J)V", objArray);
        } else {
		    this.endTime = endTime;
        }
	}
	public List<GoodCard> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The List from ipc$dispatch is cast without checking its elements against GoodCard.
            return (List)ipChange.ipc$dispatch("getList.()Ljava/util/List;", objArray);
        }
		return this.list;
	}
	public void setList(List<GoodCard> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, list};
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", objArray);
        } else {
		    this.list = list;
        }
	}
}
