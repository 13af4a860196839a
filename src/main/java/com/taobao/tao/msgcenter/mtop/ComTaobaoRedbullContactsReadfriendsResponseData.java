/*
 * Holds one page of a friend-list response: the page number, the page size, a total count, a flag
 * for whether another page follows, and the array of FriendMember entries. Each field is public
 * and can also be reached through a getter and setter pair. Each accessor first reads the static
 * $ipChange. When that holds an IpChange, the call is handed to ipc$dispatch with a descriptor
 * string and the arguments, and the field is not touched. Otherwise the accessor reads or writes
 * the field directly.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.friend.FriendMember;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsReadfriendsResponseData implements IMTOPDataObject {

    /**
     * The field is static, so one value redirects the accessors of every instance at once. Because
     * it is volatile, a value set on one thread is seen by accessors on other threads. instanceof
     * yields false while it is null, which sends each accessor down the plain-field path.
     */
    public static transient volatile IpChange $ipChange;
	public int currentPage;
	public FriendMember[] friendList;
	/**
	 * A boolean field defaults to false, so this reads false until it is set.
	 */
	public boolean havNextPage;
	public int pageSize;
	public int totalCount;
	
	public boolean getHavNextPage(){
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so the boolean comes back boxed and is unwrapped
            // here. A null result would throw NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("getHavNextPage.()Z", new Object[]{this})).booleanValue();
        }
	    
		return havNextPage;
	}
	
	public void setHavNextPage(boolean havNextPage){
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
	        // The primitive is boxed because ipc$dispatch takes an Object array, with the receiver
	        // always first.
	        ipChange.ipc$dispatch("setHavNextPage.(Z)V", new Object[]{this,new Boolean(havNextPage)});
	        return;
        }
	    
		this.havNextPage = havNextPage;
	}
	public int getCurrentPage(){
	    IpChange ipChange = $ipChange;
	    if (ipChange instanceof IpChange) {
            // The cast is to Number rather than Integer, so any numeric box is accepted and
            // converted by intValue.
            return ((Number) ipChange.ipc$dispatch("getCurrentPage.()I", new Object[]{this})).intValue();
        }
	    
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage){
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentPage.(I)V", new Object[]{this,new Integer(currentPage)});
            return;
        }
        
		this.currentPage = currentPage;
	}
	public int getPageSize(){
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue();
        }
        
		return pageSize;
	}
	
	public void setPageSize(int pageSize){
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this,new Integer(pageSize)});
            return;
        }
        
		this.pageSize = pageSize;
	}
	public int getTotalCount(){
	    
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTotalCount.()I", new Object[]{this})).intValue();
        }
        
		return totalCount;
	}
	
	public void setTotalCount(int totalCount){
	    
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTotalCount.(I)V", new Object[]{this,new Integer(totalCount)});
            return;
        }
        
		this.totalCount = totalCount;
	}
	public FriendMember[] getFriendList(){
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor spells out the array element type in JVM form. The cast hands back
            // whatever array the dispatcher returns.
            return (FriendMember[]) ipChange.ipc$dispatch("getFriendList.()[Lcom/taobao/tao/msgcenter/friend/FriendMember;", new Object[]{this});
        }
	    
		// Returns the stored array itself, so element changes made by a caller show in this
		// object. It is null until a list is set.
		return friendList;
	}
	
	public void setFriendList(FriendMember[] friendList){
	    IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFriendList.([Lcom/taobao/tao/msgcenter/friend/FriendMember;)V", new Object[]{this,friendList});
            return;
        }
	    
		// Keeps the caller's array reference; nothing here makes a copy.
		this.friendList = friendList;
	}
	

}
