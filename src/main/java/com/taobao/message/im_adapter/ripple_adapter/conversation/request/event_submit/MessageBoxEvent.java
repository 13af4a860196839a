/*
 * Serializable holder for one message box event, exposing accountId, namespace, a fastjson body,
 * uniqueId, eventType and bizType as public fields with no accessors.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.event_submit;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MessageBoxEvent implements Serializable {


	public static transient volatile IpChange $ipChange;

	public String accountId;

	public int namespace;


	public JSONObject body;


	public String uniqueId;

	public int eventType;

	public String bizType;
}
