/*
 * Holds the payload of a recent-contacts list reply: a list of user contacts, a list of
 * official-account contacts, three sync ids, a search time, a btime value and a receive-buyer
 * flag. Every accessor reads the static $ipChange handler once. When a handler is installed, the
 * call goes to ipc$dispatch with a method descriptor string and an argument array, and the field
 * itself is not touched. Otherwise the plain field is read or written. Primitives cross that
 * boundary boxed, so getters unbox the Number or Boolean the handler returns.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecentContactsNewListData implements Serializable, IMTOPDataObject {

	/**
	 * Shared by all instances and declared volatile, so a handler stored by one thread is seen by
	 * accessors running on other threads.
	 */
	public static transient volatile IpChange $ipChange = null;
	/**
	 * Deserializing instances written under a different value fails, so changing this breaks
	 * previously serialized data.
	 */
	private static final long serialVersionUID = 1L;

	private long btime;
	private long groupSyncId;
    private boolean isReceiveBuyer;
    /**
     * Starts null and stays null until setOfficialList is called, so callers must handle a missing
     * list as well as an empty one.
     */
    private List<ContactAmpUser> officialList;

	private int searchTime;
	/**
	 * Holds the user contacts as ContactAmpUser entries; null until setUserList is called.
	 */
	private List<ContactAmpUser> userList;
	private long userSyncId;
	private long userXSyncId;

	public List<ContactAmpUser> getUserList() {
    	// Copied into a local once, so the null check and the dispatch use the same handler even
    	// if $ipChange is replaced concurrently.
    	IpChange ac$ = $ipChange;
        if (ac$ != null)
          return (List<ContactAmpUser>)ac$.ipc$dispatch("getUserList.()Ljava/util/List;", new Object[] { this });
		return userList;
	}

	public void setUserList(List<ContactAmpUser> userList) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			// When the handler takes the call, userList keeps its previous value unless the
			// handler sets it.
			ac$.ipc$dispatch("setUserList.(Ljava/util/List;)V", new Object[] { this, userList });
		} else {
			this.userList = userList;
		}
	}

	public List<ContactAmpUser> getOfficialList() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return (List) ac$.ipc$dispatch("getOfficialList.()Ljava/util/List;", new Object[] { this });
		return officialList;
	}

	public void setOfficialList(List<ContactAmpUser> officialList) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setOfficialList.(Ljava/util/List;)V", new Object[] { this, officialList });
		} else {
			this.officialList = officialList;
		}
	}

	/**
	 * getIsReceiveBuyer and isReceiveBuyer read the same field, and setIsReceiveBuyer and
	 * setReceiveBuyer both write it, so each pair sees changes made through the other; only their
	 * descriptor strings differ.
	 */
	public boolean getIsReceiveBuyer() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Boolean) ac$.ipc$dispatch("getIsReceiveBuyer.()Z", new Object[] { this })).booleanValue();
		return this.isReceiveBuyer;
	}

	public void setIsReceiveBuyer(boolean isReceiveBuyer) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			// The boolean is boxed because ipc$dispatch takes an Object array.
			ac$.ipc$dispatch("setIsReceiveBuyer.(Z)V", new Object[] { this, Boolean.valueOf(isReceiveBuyer) });
		} else {
			this.isReceiveBuyer = isReceiveBuyer;
		}
	}

	public long getUserXSyncId() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Number) ac$.ipc$dispatch("getUserXSyncId.()J", new Object[] { this })).longValue();
		return userXSyncId;
	}

	public void setUserXSyncId(long userXSyncId) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setUserXSyncId.(J)V", new Object[] { this, Long.valueOf(userXSyncId) });
		} else {
			this.userXSyncId = userXSyncId;
		}
	}

	public long getUserSyncId() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Number) ac$.ipc$dispatch("getUserSyncId.()J", new Object[] { this })).longValue();
		return userSyncId;
	}

	public void setUserSyncId(long userSyncId) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setUserSyncId.(J)V", new Object[] { this, Long.valueOf(userSyncId) });
		} else {
			this.userSyncId = userSyncId;
		}
	}

	public long getGroupSyncId() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Number) ac$.ipc$dispatch("getGroupSyncId.()J", new Object[] { this })).longValue();
		return groupSyncId;
	}

	public void setGroupSyncId(long groupSyncId) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setGroupSyncId.(J)V", new Object[] { this, Long.valueOf(groupSyncId) });
		} else {
			this.groupSyncId = groupSyncId;
		}
	}

	public int getSearchTime() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Number) ac$.ipc$dispatch("getSearchTime.()I", new Object[] { this })).intValue();
		return searchTime;
	}

	public void setSearchTime(int searchTime) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setSearchTime.(I)V", new Object[] { this, Integer.valueOf(searchTime) });
		} else {
			this.searchTime = searchTime;
		}
	}

	public long getBtime() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Number) ac$.ipc$dispatch("getBtime.()J", new Object[] { this })).longValue();
		return btime;
	}

	public void setBtime(long btime) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setBtime.(J)V", new Object[] { this, Long.valueOf(btime) });
		} else {
			this.btime = btime;
		}
	}

	public boolean isReceiveBuyer() {
		IpChange ac$ = $ipChange;
		if (ac$ != null)
			return ((Boolean) ac$.ipc$dispatch("isReceiveBuyer.()Z", new Object[] { this })).booleanValue();
		return this.isReceiveBuyer;
	}

	public void setReceiveBuyer(boolean isReceiveBuyer) {
		IpChange ac$ = $ipChange;
		if (ac$ != null) {
			ac$.ipc$dispatch("setReceiveBuyer.(Z)V", new Object[] { this, Boolean.valueOf(isReceiveBuyer) });
		} else {
			this.isReceiveBuyer = isReceiveBuyer;
		}
	}
}
