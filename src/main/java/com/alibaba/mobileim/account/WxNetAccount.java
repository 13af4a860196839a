/*
 * Holds one user's login record: the id typed at login, the identifier returned by the login, a
 * login callback, extra data and two integer state values. Only the login-state and online-state
 * accessors are synchronized on the account object, so those two values can be read and written
 * from different threads. WxNetAccountManager stores accounts under getUserId, so the user id must
 * be set before an account is saved there.
 */
package com.alibaba.mobileim.account;

import java.util.Map;

public class WxNetAccount {
	private String userId;//登录时输入的id
	private String identifier;//imif登录返回的identifier
	/**
	 * WxNetAccountActionHandler calls onKickOff on this callback. It stays null until
	 * setLoginCallback is called.
	 */
	private WxLoginCallback loginCallback;
	private Map<String, Object> ext;
	private int loginState;
	private int onlineState;
	
	public WxNetAccount(){
		
	}
	public WxNetAccount(String userId){
		this.userId=userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public Map<String, Object> getExt() {
		return ext;
	}
	public void setExt(Map<String, Object> ext) {
		this.ext = ext;
	}
	public WxLoginCallback getLoginCallback() {
		return loginCallback;
	}
	public void setLoginCallback(WxLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}
	public synchronized int getLoginState() {
		return loginState;
	}
	public synchronized void setLoginState(int loginState) {
		this.loginState = loginState;
	}
	public synchronized int getOnlineState() {
		return onlineState;
	}
	public synchronized void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}
	
	
}
