/*
 * Receives incoming notifications for a user and branches on the channeltype argument. One case
 * unpacks a forced-disconnect message and notifies the account's login callback. The other unpacks
 * a config-change message and asks ConfigFetcher to reload the listed configs. The handler is a
 * singleton created through a holder class and finds accounts through WxNetAccountManager. An
 * account with a callback must therefore be saved there before a disconnect notice can reach it.
 */
package com.alibaba.mobileim.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfConfigChange;
import com.alibaba.mobileim.channel.itf.mimsc.ImNtfForcedisconnect;
import com.alibaba.mobileim.common.IActionHandler;
import com.alibaba.mobileim.common.config.ConfigFetcher;
import com.alibaba.mobileim.wxlib.log.WxLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WxNetAccountActionHandler implements IActionHandler {

	private static final String TAG = "WxNetAccountActionHandl";

	public static class WxNetAccountActionHandlerHolder {
		public static WxNetAccountActionHandler instance = new WxNetAccountActionHandler();

		private WxNetAccountActionHandlerHolder() {}
	}

	private WxNetAccountActionHandler(){
		
	}
	public static WxNetAccountActionHandler getInstance(){
		return WxNetAccountActionHandlerHolder.instance;
	}
	
	@Override
	public void handleAction(String userId, int type, int channeltype,
			byte[] data, long seq) {
		String configData = "";
		switch (channeltype) {
		case android.R.id.hint: // 强制下线通知
			WxLog.d(TAG, "Force disconnect!--" + userId);
			ImNtfForcedisconnect imNtfForcedisconnect = new ImNtfForcedisconnect();
			// unpackData returns 0 on success. Any other value means the message is not read and
			// no callback is made.
			int ret = imNtfForcedisconnect.unpackData(data);
			if (ret != 0) {
				WxLog.w(TAG, "unpack offline fail",new RuntimeException());
			} else {
				// A missing account or an unset callback throws inside this try. The exception is
				// only logged, so the notice is dropped and handleAction returns normally.
				try{
					WxNetAccountManager.getInstance().getAccount(userId).getLoginCallback().onKickOff(imNtfForcedisconnect.getType(), imNtfForcedisconnect.getIp(), imNtfForcedisconnect.getRemark());
				}catch(Exception e){
					WxLog.w(TAG, " is not notifyed forceDisconnect.",e);
				}
			}
			break;
		case 16908385: // 配置变更通知
			// A null payload is skipped before unpacking is attempted.
			if (data == null) {
				break;
			}
			ImNtfConfigChange imNtfConfigChange = new ImNtfConfigChange();
			ret = imNtfConfigChange.unpackData(data);
			if (ret!=0) {
				WxLog.d(TAG, "configChange unpackFailed:"+ret);
				break;
			}
			configData = imNtfConfigChange.getData();
			WxLog.d(TAG, "configChangeData:"+configData);
			// An empty or null config string causes no fetch.
			if (!TextUtils.isEmpty(configData)) {
				handleConfigChanges(userId, configData);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Parses configData as a JSON object and collects each key's value as a string, not the key
	 * itself. For example, {"a":"t1","b":"t2"} gives the tags [t1, t2]. Nothing is fetched when
	 * the object has no keys, and a JSONException is logged and not rethrown.
	 */
	private void handleConfigChanges(String userId,String configData) {
		try{
			JSONObject object = JSON.parseObject(configData);
			Iterator<String> it = object.keySet().iterator();
			if(it.hasNext()){
	    		List<String> tags = new ArrayList<String>(6);
	    		while(it.hasNext()){
	    			tags.add(object.getString(it.next()));
	    		}
	    		ConfigFetcher.getInstance().getAllConfig(userId,tags);
	    	}
		}catch(JSONException e){
			WxLog.e(TAG, "handleConfigChanges failed:"+configData);
		}
	}
}
