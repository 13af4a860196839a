/*
 * Holds the parameters for one mtop call that fetches a single template by its numeric ID. The API
 * name and version sit in per-instance fields with fixed defaults. Signature, namespace and
 * templateId start as null or zero until set. Each accessor checks the static $ipChange hook
 * first. If the hook is set, the call is forwarded to ipc$dispatch with a signature string and an
 * argument array, and its result is returned without reading or writing the field. If the hook is
 * unset, the method works on the field itself.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTemplateByIdRequest implements IMTOPDataObject{

	 /**
	  * Shared by all instances. It is null unless assigned elsewhere. Being volatile, a value set
	  * on one thread is seen by accessor calls on other threads.
	  */
	 public static transient volatile IpChange $ipChange;

	/**
	 * Per-instance defaults that setAPI_NAME and setVERSION may replace on a single request
	 * object.
	 */
	private String API_NAME = "mtop.taobao.community.scripture.material.getTemplateById";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/** 素材签名 */
	private String signature = null;
	/** 素材所属的命名空间 */
	private String namespace = null;
	/** 模板ID */
	private long templateId = 0;

	public String getAPI_NAME() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // Only the null check matters, since any non-null value of this declared type is an
		    // IpChange.
		    return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{ this });
		  }
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{ this, API_NAME });
		    return;
		  }
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{ this });
		  }
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{ this, VERSION });
		    return;
		  }
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{ this });
		  }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // Boxing the primitive lets it fit the Object array; the hook receives the receiver
		    // first and then the argument.
		    ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{ this, new Boolean(NEED_ECODE) });
		    return;
		  }
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // Casting to Boolean and auto-unboxing means a null dispatch result throws
		    // NullPointerException.
		    return (Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{ this });
		  }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{ this, new Boolean(NEED_SESSION) });
		    return;
		  }
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getSignature() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getSignature.()Ljava/lang/String;", new Object[]{ this });
		  }
		return signature;
	}

	public void setSignature(String signature) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setSignature.(Ljava/lang/String;)V", new Object[]{ this, signature });
		    return;
		  }
		this.signature = signature;
	}

	public String getNamespace() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getNamespace.()Ljava/lang/String;", new Object[]{ this });
		  }
		return namespace;
	}

	public void setNamespace(String namespace) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setNamespace.(Ljava/lang/String;)V", new Object[]{ this, namespace });
		    return;
		  }
		this.namespace = namespace;
	}

	public long getTemplateId() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // The Number cast and longValue accept any boxed numeric result; a null result throws
		    // NullPointerException.
		    return ((Number)ipChange.ipc$dispatch("getTemplateId.()J", new Object[]{ this })).longValue();
		  }
		return templateId;
	}

	public void setTemplateId(long templateId) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setTemplateId.(J)V", new Object[]{ this, new Long(templateId) });
		    return;
		  }
		// Stored without validation, so the last value set wins.
		this.templateId = templateId;
	}
}
