/*
 * Holds one page of goods results: a success flag, the list of GoodCard items, a nextPage number,
 * and two string markers, isHistory and isEnd. Each field has a getter and setter that first check
 * the static $ipChange hook. When the hook is set, the accessor forwards a method descriptor and
 * an argument array to ipc$dispatch instead of using the field.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口返回对象
 */
public class MtopGetGoodsByPageResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public MtopGetGoodsByPageResponseData() {}
    /**
     * None of these fields has an initializer, so success starts false, nextPage 0, and list,
     * isHistory and isEnd null.
     */
    private boolean success;
    private int nextPage;
    private List<GoodCard> list;
    /**
     * isHistory and isEnd hold text rather than a boolean, so a reader must compare their content
     * and handle null when they were never set.
     */
    private String isHistory;
    private String isEnd;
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
	public int getNextPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // An int result is read through Number.intValue(), so a Long 3 from the hook becomes
            // int 3, and a value outside int range keeps only its low 32 bits.
            return ((Number)ipChange.ipc$dispatch("getNextPage.()I", objArray)).intValue();
        }
		return this.nextPage;
	}
	public void setNextPage(int nextPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Integer(nextPage)};
            ipChange.ipc$dispatch("setNextPage.(I)V", objArray);
        } else {
		    this.nextPage = nextPage;
        }
	}
	public List<GoodCard> getList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The List from ipc$dispatch is cast without checking its elements, so a wrong element
            // type surfaces only when an item is read as a GoodCard.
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
	public String getIsHistory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getIsHistory.()Ljava/lang/String;", objArray);
        }
		return this.isHistory;
	}
	public void setIsHistory(String isHistory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, isHistory};
            ipChange.ipc$dispatch("setIsHistory.(Ljava/lang/String;)V", objArray);
        } else {
		    this.isHistory = isHistory;
        }
	}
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
}
