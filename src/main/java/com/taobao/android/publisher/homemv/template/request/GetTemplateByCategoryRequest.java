/*
 * Holds the parameters for one mtop call that fetches templates of one category a page at a time.
 * The API name, version and two flags sit in per-instance fields with fixed defaults. Cursor,
 * namespace, pageSize, categoryId and scene start as null or zero until a caller sets them. Every
 * getter and setter first reads the static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a signature string, the receiver and any arguments, and the field is not
 * touched. Otherwise the method reads or writes the field directly.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTemplateByCategoryRequest implements IMTOPDataObject{

	 /**
	  * Static hook shared by every instance and every accessor below; it stays null unless
	  * assigned from outside this class. It is volatile, so a value written on one thread is seen
	  * by later accessor calls on other threads.
	  */
	 public static transient volatile IpChange $ipChange;

	/**
	 * These defaults are instance fields with setters, so one request object can be pointed at
	 * another API name or version without affecting other requests.
	 */
	private String API_NAME = "mtop.taobao.community.scripture.material.getTemplateByCategory";
	private String VERSION = "1.0";
	/**
	 * Both flags default to false and are stored per instance.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	/** 分页标识 */
	private String cursor = null;
	/** 素材所属的命名空间 */
	private String namespace = null;
	/** 一页的素材数 */
	private long pageSize = 0;
	/** 模板类别ID */
	private String categoryId = null;
	/**
	 * Has no default; it stays null unless setScene is called.
	 */
	private String scene = null;

	public String getAPI_NAME() {
		 IpChange ipChange = $ipChange;
		  // The field is declared as IpChange, so a non-null value always passes instanceof; the
		  // null check alone decides whether dispatch happens.
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // The signature string is the method name plus its JVM descriptor, here no arguments
		    // and a String result; the dispatched result is cast back to String.
		    return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{ this });
		  }
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // Returning right after dispatch means this.API_NAME keeps its previous value whenever
		    // the hook is set.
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
		    // The dispatched result is cast to Boolean and auto-unboxed, so a null result would
		    // throw NullPointerException here.
		    return (Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{ this });
		  }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // The primitive argument is boxed so it can travel in the Object array passed to
		    // ipc$dispatch.
		    ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{ this, new Boolean(NEED_ECODE) });
		    return;
		  }
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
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

	public String getCursor() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getCursor.()Ljava/lang/String;", new Object[]{ this });
		  }
		// A fresh request returns null here until setCursor is called.
		return cursor;
	}

	public void setCursor(String cursor) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setCursor.(Ljava/lang/String;)V", new Object[]{ this, cursor });
		    return;
		  }
		this.cursor = cursor;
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

	public long getPageSize() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    // The result is read as Number and converted with longValue, so either a boxed Integer
		    // or a boxed Long works; a null result throws NullPointerException.
		    return ((Number)ipChange.ipc$dispatch("getPageSize.()J", new Object[]{ this })).longValue();
		  }
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setPageSize.(J)V", new Object[]{ this, new Long(pageSize) });
		    return;
		  }
		// The value is not checked; zero, which is also the default, or a negative size is stored
		// as given.
		this.pageSize = pageSize;
	}

	public String getCategoryId() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getCategoryId.()Ljava/lang/String;", new Object[]{ this });
		  }
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setCategoryId.(Ljava/lang/String;)V", new Object[]{ this, categoryId });
		    return;
		  }
		this.categoryId = categoryId;
	}

	public String getScene() {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    return (String)ipChange.ipc$dispatch("getScene.()Ljava/lang/String;", new Object[]{ this });
		  }
		return scene;
	}

	public void setScene(String scene) {
		 IpChange ipChange = $ipChange;
		  if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("setScene.(Ljava/lang/String;)V", new Object[]{ this, scene });
		    return;
		  }
		this.scene = scene;
	}
}
