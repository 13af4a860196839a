/*
 * Keeps three concurrent maps linking a business user id to its protocol identifier, the
 * identifier back to the user id, and the user id to its WxNetAccount. The manager is a singleton
 * created through a holder class. The two id directions are filled by separate save calls, so
 * callers must make both calls for lookups to work either way. removeAccount deletes the account,
 * the user id's identifier entry, and the reverse entry found through the removed account's
 * identifier.
 */
package com.alibaba.mobileim.account;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;

import java.util.concurrent.ConcurrentHashMap;

public class WxNetAccountManager {
	private static final String TAG = "WxNetAccountManager";
	private ConcurrentHashMap<String, String> identifierUserIdMap = new ConcurrentHashMap<String, String>(1);//MIM identifier和业务userId映射map
	private ConcurrentHashMap<String, String> userIdIdentifierMap = new ConcurrentHashMap<String, String>(1);//业务userId和mim identifier映射map
	private ConcurrentHashMap<String, WxNetAccount> userIdAccountMap = new ConcurrentHashMap<String, WxNetAccount>(1);//userId和WxNetAccount映射map

	public static class WxNetAccountManagerHolder {
		public static WxNetAccountManager instance = new WxNetAccountManager();

		private WxNetAccountManagerHolder() {}
	}

	private WxNetAccountManager(){
		
	}
	public static WxNetAccountManager getInstance(){
		return WxNetAccountManagerHolder.instance;
	}
	
	public String getUserIdByIdentifier(String identifier) {
		String userId = null;
		// Checking containsKey first means an unregistered identifier returns an empty string, not
		// null, and an error is logged.
		if (!identifierUserIdMap.containsKey(identifier)) {
			userId = "";
			WxLog.e(TAG, "\u8bf7\u5148\u6ce8\u518cidentifier: " + identifier);
			return userId;
		}
		userId = identifierUserIdMap.get(identifier);
		return userId;
	}

	public String getIdentifierByUserId(String userId) {
		String identifier = null;
		// Works the same way: a user id that was never saved gives an empty string and an error
		// log.
		if (!userIdIdentifierMap.containsKey(userId)) {
			identifier = "";
			WxLog.e(TAG, "\u8bf7\u5148\u767b\u5f55userId: " + userId);
			return identifier;
		}
		identifier = userIdIdentifierMap.get(userId);
		return identifier;
	}
	public void saveUserIdForIdentifier(String userId, String identifier) {
		WxLog.e(TAG, "saveUserIdForIdentifier: " + userId + "---" + identifier);
		identifierUserIdMap.put(identifier, userId);
	}
	public void saveIdentifierForUserId(String userId, String identifier) {
		WxLog.e(TAG, "saveIdentifierForUserId: " + userId + "---" + identifier);
		userIdIdentifierMap.put(userId, identifier);
	}
	public void saveAccount(WxNetAccount netAccount) {
		// The key is the account's user id at save time, so a later account with the same id
		// replaces the earlier one.
		userIdAccountMap.put(netAccount.getUserId(), netAccount);
	}
	public WxNetAccount getAccount(String userId) {
		
		return userIdAccountMap.get(userId);
	}
	public void removeAccount(String userid) {
		// Null or empty ids return at once and leave all three maps unchanged.
		if(TextUtils.isEmpty(userid)){
			return;
		}
		WxNetAccount netAccount = userIdAccountMap.remove(userid);
		userIdIdentifierMap.remove(userid);
		// The identifier-to-user entry can only be found through the removed account's identifier.
		// If no account was saved for this user, that entry stays in the map.
		if(netAccount!=null){
			identifierUserIdMap.remove(netAccount.getIdentifier());
		}
	}
}
