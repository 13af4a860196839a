/*
 * Parameter object for one MTOP call. It carries call settings that start with defaults (API name,
 * version, encode and session flags), plus the request body fields. toRequestMap flattens it into
 * a plain map: the four call settings become top-level entries, and all body fields are packed
 * into one JSON string under requestData. Each accessor and toRequestMap defer to the static
 * $ipChange hook when one is set.
 */
package com.taobao.message.sync_sdk.network.syncdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description:请求参数
 */
public class SyncDataRequest implements IMTOPDataObject{

	public static transient volatile IpChange $ipChange;

	/**
	 * No-arg constructor; every default comes from the field initializers below.
	 */
	public SyncDataRequest() {
	}

	/**
	 * The call settings are instance fields with defaults, so setters can change them per request,
	 * and toRequestMap reads the fields rather than constants.
	 */
	private String API_NAME = "mtop.com.taobao.wireless.amp.sync";
	
	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	/**
	 * Defaults to true, like NEED_ECODE, and goes to the top level of toRequestMap as needSession.
	 */
	private boolean NEED_SESSION = true;

	private int namespace;
	private int accountType;
	/**
	 * Sent as its own JSON string nested inside requestData, not as a nested object.
	 */
	private Map<String,Long> dataTypeIdMap;
	/**
	 * Kept as a String and left null until it is set.
	 */
	private String fetchSize;
	private String sdkVersion = "1";
	/**
	 * Null until set; SOURCE_VALUE_PASSIVE (0) and SOURCE_VALUE_ACTIVE (1) are the values this
	 * class names for it.
	 */
	private Integer source;
	public final static Integer SOURCE_VALUE_PASSIVE = 0;
	public final static Integer SOURCE_VALUE_ACTIVE = 1;

	private String protocolVersion = "1"; //支持的协议版本

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return this.API_NAME;

	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
		} else {
			this.API_NAME = API_NAME;
		}

	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return this.VERSION;

	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
		} else {
			this.VERSION = VERSION;
		}

	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_ECODE;

	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// Booleans are boxed for the hook's Object[] arguments, and the getter unboxes the
			// hook's result the same way.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
		} else {
			this.NEED_ECODE = NEED_ECODE;
		}

	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return this.NEED_SESSION;

	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
		} else {
			this.NEED_SESSION = NEED_SESSION;
		}

	}

	public int getNamespace() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getNamespace.()I", new Object[]{this})).intValue();
		}
		return namespace;

	}

	public void setNamespace(int namespace) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNamespace.(I)V", new Object[]{this, new Integer(namespace)});
		} else {
			this.namespace = namespace;
		}

	}

	public int getAccountType() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getAccountType.()I", new Object[]{this})).intValue();
		}
		return accountType;

	}

	public void setAccountType(int accountType) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAccountType.(I)V", new Object[]{this, new Integer(accountType)});
		} else {
			this.accountType = accountType;
		}

	}

	public Map<String, Long> getDataTypeIdMap() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Map) ipChange.ipc$dispatch("getDataTypeIdMap.()Ljava/util/Map;", new Object[]{this});
		}
		return dataTypeIdMap;

	}

	public void setDataTypeIdMap(Map<String, Long> dataTypeIdMap) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDataTypeIdMap.(Ljava/util/Map;)V", new Object[]{this, dataTypeIdMap});
		} else {
			// Stores the reference, so later changes to the caller's map show up in the next
			// toRequestMap call.
			this.dataTypeIdMap = dataTypeIdMap;
		}

	}

	public String getFetchSize() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getFetchSize.()Ljava/lang/String;", new Object[]{this});
		}
		return fetchSize;

	}

	public void setFetchSize(String fetchSize) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setFetchSize.(Ljava/lang/String;)V", new Object[]{this, fetchSize});
		} else {
			this.fetchSize = fetchSize;
		}

	}

	public String getSdkVersion() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getSdkVersion.()Ljava/lang/String;", new Object[]{this});
		}
		return sdkVersion;

	}

	public void setSdkVersion(String sdkVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
		} else {
			this.sdkVersion = sdkVersion;
		}

	}

	public Integer getSource() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// Returns the Integer itself, so a source that was never set comes back as null.
			return (Integer) ipChange.ipc$dispatch("getSource.()Ljava/lang/Integer;", new Object[]{this});
		}
		return source;

	}

	public void setSource(Integer source) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setSource.(Ljava/lang/Integer;)V", new Object[]{this, source});
		} else {
			this.source = source;
		}

	}

	public String getProtocolVersion() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getProtocolVersion.()Ljava/lang/String;", new Object[]{this});
		}
		return protocolVersion;

	}

	public void setProtocolVersion(String protocolVersion) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setProtocolVersion.(Ljava/lang/String;)V", new Object[]{this, protocolVersion});
		} else {
			this.protocolVersion = protocolVersion;
		}

	}

	public Map<String,Object> toRequestMap(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Map) ipChange.ipc$dispatch("toRequestMap.()Ljava/util/Map;", new Object[]{this});
		}
		// The top level holds only the four call settings, with the flags stored as Boolean
		// objects; the body fields go only into requestData.
		Map<String,Object> requestMap = new HashMap<>();
		requestMap.put("apiVersion",VERSION);
		requestMap.put("apiName",API_NAME);
		requestMap.put("needEcode",NEED_ECODE);
		requestMap.put("needSession",NEED_SESSION);
		// fastjson object that collects the body fields; under fastjson's default serialization,
		// entries whose value is null, such as an unset fetchSize or source, are left out of the
		// text.
		JSONObject requestObject = new JSONObject();
		requestObject.put("namespace",namespace);
		requestObject.put("accountType",accountType);
		// dataTypeIdMap is serialized first and stored as a string, so it is encoded twice: a map
		// {a=3} becomes the string value "{\"a\":3}" inside requestData.
		requestObject.put("dataTypeIdMap", JSON.toJSONString(dataTypeIdMap));
		requestObject.put("fetchSize",fetchSize);
		requestObject.put("sdkVersion",sdkVersion);
		requestObject.put("source",source);
		requestObject.put("protocolVersion",protocolVersion);
		// requestData holds the body as JSON text, a String rather than a map or JSONObject.
		requestMap.put("requestData",requestObject.toJSONString());
		return requestMap;

	}

}
