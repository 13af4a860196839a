/*
 * Builds and sends a request that marks a list of peer-to-peer messages as read, then checks the
 * reply. internalRequest fills a P2PMsgReadFlagRequestBuilder with the actor, the converted
 * receiver id and one entry per message, then passes the built JSON string to requestImpl.
 * getCmdId picks the command number from the same useNew flag that chose the entry format.
 * onSuccess parses the reply and forwards it to the callback only when code is 0 and result.msgs
 * is a non-empty array; otherwise it reports an error.
 */
package com.alibaba.mobileim.message.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.tcp.BaseCloudRequest;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.request.builder.P2PMsgReadFlagRequestBuilder;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;

import java.util.List;

public class P2PMessageReadFlagRequest extends BaseCloudRequest {

	private static final String TAG = "P2PMessageReadFlagRequest";
	private List<IMsg> msgs;
	private String msgReceiverId;
	/**
	 * Nothing in this class reassigns useNew, so entries are always built as objects and getCmdId
	 * returns 16386.
	 */
	private boolean useNew=true;

	public P2PMessageReadFlagRequest(String actor, List<IMsg> msgs,
			String msgReceiverId, IWxCallback callback) {
		super(actor, callback);
		this.msgs = msgs;
		this.msgReceiverId = msgReceiverId;
	}

	@Override
    public void internalRequest() {
		P2PMsgReadFlagRequestBuilder builder = new P2PMsgReadFlagRequestBuilder();

		builder.setActor(getActor());
		// An empty receiver id is only logged, and the request still goes out without a "toid"
		// key.
		if (!TextUtils.isEmpty(msgReceiverId)) {

			builder.setMsgReceiverId(AccountUtils
					.hupanIdToTbId(msgReceiverId));
		} else {
			WxLog.e(TAG, "msgReceiverId is empty");
		}
		// A null list is only logged, and the request is sent without a "msgs" key.
		if (msgs != null) {
			JSONArray res = new JSONArray();
			for (IMsg iMsg : msgs) {
				if (useNew) {
					try {
						JSONObject jobj = new JSONObject();
						// A real message id of 0 counts as unset, so the local message id is sent
						// instead, always as a string.
						if(iMsg.getRealMsgId()!=0){
							jobj.put("uuid", iMsg.getRealMsgId() + "");
						}else{
							jobj.put("uuid", iMsg.getMsgId() + "");
						}
						// Milliseconds are sent only when they are set and differ from seconds
						// times 1000. For example, time 100 with milliseconds 100250 sends
						// "millisecond":100250, while milliseconds 100000 sends "time":100.
						if(iMsg.getMillisecondTime()!=0 && iMsg.getTime()*1000L!=iMsg.getMillisecondTime()){
							jobj.put("millisecond", iMsg.getMillisecondTime());
						}else{
							jobj.put("time", iMsg.getTime());
						}
						
						res.add(jobj);
						}catch (Exception e) {
							// 单条消息出错时跳过
						}
				} else {
					// In the older format each message becomes a two-element array of the id
					// string and the time in seconds.
					JSONArray jo = new JSONArray();
					if(iMsg.getRealMsgId()!=0){
						jo.add(iMsg.getRealMsgId() + "");
					}else{
						jo.add(iMsg.getMsgId() + "");
					}
					jo.add(iMsg.getTime());
					res.add(jo);
				}
			}
			builder.setMsgs(res);
		} else {
			WxLog.e(TAG, "msgs is empty");
		}
		requestImpl(builder.build());
	}
	
	@Override
	public int getCmdId() {
		return useNew?16386:16385;
	}

	@Override
	public void onSuccess(Object... objects) {
		// Replies with anything other than exactly one object are dropped, and the callback is
		// never called.
		if (objects == null || objects.length != 1) {
			return;
		}
		try {
			WxLog.d(TAG, "P2PMessageReadFlagRequest result is " + objects[0].toString());
			JSONObject jo =JSON.parseObject(objects[0].toString());
			JSONObject result = jo.getJSONObject("result");
			// A missing "result" object leaves res null, which takes the error branch below.
			JSONArray res = result == null ? null : result.getJSONArray("msgs");
			int code = jo.getIntValue("code");
			if(code==0&&res!=null&&res.size()>0){
				mCallback.onSuccess(objects);	
			}else{
				// The error carries the reply's code and the raw "result" value as text.
				super.onError(jo.getIntValue("code"), jo.getString("result"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCallback.onError(1, "json error");
		}

	}


}
