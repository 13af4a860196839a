/*
 * Holds the parameters for one getCommentListByMsgId MTOP call: API name, version, ecode and
 * session flags, then msgId, beginScore, beginId, pageSize, direction, targetType, targetId and
 * sessionViewId. Each accessor reads the static $ipChange hook first. When a hook is installed,
 * the accessor hands its signature string and arguments to ipc$dispatch instead of touching the
 * field. beginId is stored as a nullable Long but read as a primitive long, and two setters let it
 * be set from a long or reset to null. All values are per-instance, and no setter checks its
 * argument, so zero or negative sizes pass through as given.
 */
package com.taobao.message.groupchat.interactive.impl.pullcomments;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWirelessAmpInteractGetCommentListByMsgIdRequest implements IMTOPDataObject {

	/**
	 * Static and volatile, read once per call into a local so one call sees a single consistent
	 * hook value.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * the api name
     */
	private String API_NAME = "mtop.wireless.amp.interact.getCommentListByMsgId";
	
	/**  
	 * the api version
	 **/
	private String VERSION = "1.0";
	
	/**
	 * the api need ecode or not
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * the api need session or not
	 */
	private boolean NEED_SESSION = true;

	/**
	 * msgId, beginScore, targetType, targetId and sessionViewId all start null and are returned as
	 * null until set.
	 */
	private String msgId = null;
	
	private String beginScore = null;
	
	/**
	 * A boxed Long so that an unset id can be told apart from zero here, although getBeginId
	 * reports both as 0.
	 */
	private Long beginId = null;
	
	/**
	 * Defaults to 10 when setPageSize is never called.
	 */
	private int pageSize = 10;
	
	/**
	 * Defaults to 0 when setDirection is never called.
	 */
	private int direction = 0;
	
	private String targetType = null;
	
	private String targetId = null;
	
	private String sessionViewId = null;
	
	public MtopWirelessAmpInteractGetCommentListByMsgIdRequest() {
	}

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[] { this }); }
		return API_NAME;
	}

	public void setAPI_NAME(String aPI) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[] { this, aPI });
			return;
		}
		API_NAME = aPI;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[] { this }); }
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[] { this, vERSION });
			return;
		}
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return ((Boolean) ipChange
				.ipc$dispatch("isNEED_ECODE.()Z", new Object[] { this })).booleanValue(); }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this, new Boolean(nEED_ECODE) });
			return;
		}
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return ((Boolean) ipChange
				.ipc$dispatch("isNEED_SESSION.()Z", new Object[] { this })).booleanValue(); }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this, new Boolean(nEED_SESSION) });
			return;
		}
		NEED_SESSION = nEED_SESSION;
	}

	public String getMsgId() {
		IpChange ipChange = $ipChange;
		// Casts the hook result to String; any other type throws ClassCastException.
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange.ipc$dispatch("getMsgId.()Ljava/lang/String;", new Object[] { this }); }
		return msgId;
	}

	public void setMsgId(String msgId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setMsgId.(Ljava/lang/String;)V", new Object[] { this, msgId });
			return;
		}
		this.msgId = msgId;
	}

	public String getBeginScore() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange.ipc$dispatch("getBeginScore.()Ljava/lang/String;", new Object[] { this }); }
		return beginScore;
	}

	public void setBeginScore(String beginScore) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setBeginScore.(Ljava/lang/String;)V", new Object[] { this, beginScore });
			return;
		}
		this.beginScore = beginScore;
	}

	public long getBeginId() {
		IpChange ipChange = $ipChange;
		// The hook result is read through Number, so any numeric box works, but a null result
		// throws NullPointerException.
		if (ipChange != null && ipChange instanceof IpChange) { return ((Number) ipChange.ipc$dispatch("getBeginId.()J", new Object[] { this })).longValue(); }
		// Maps an unset id to 0, so a fresh request reads 0 and a request after setBeginId(42L)
		// reads 42.
		return beginId == null ? 0L : beginId.longValue();
	}

	public void setBeginId(long beginId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// The long is boxed into a new Long for the Object array, and the signature string
			// ending in (J)V lets a hook tell this overload from the Long one.
			ipChange.ipc$dispatch("setBeginId.(J)V", new Object[] { this, new Long(beginId) });
			return;
		}
		// Autoboxes the primitive, so after this call the field is never null.
		this.beginId = beginId;
	}

	public int getPageSize() {
		IpChange ipChange = $ipChange;
		// Same Number-based unboxing as getBeginId; a hook returning null throws
		// NullPointerException here.
		if (ipChange != null && ipChange instanceof IpChange) { return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[] { this })).intValue(); }
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// Boxes the int into a new Integer for the dispatch array.
			ipChange.ipc$dispatch("setPageSize.(I)V", new Object[] { this, new Integer(pageSize) });
			return;
		}
		this.pageSize = pageSize;
	}

	/**
	 * Overload taking a boxed Long. setBeginId(null) resolves here, because null cannot become a
	 * long, and resets the field so getBeginId returns 0 again. A call with an int literal such as
	 * setBeginId(5) resolves to the long overload, because widening is preferred over boxing.
	 */
	public void setBeginId(Long beginId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setBeginId.(Ljava/lang/Long;)V", new Object[] { this, beginId });
			return;
		}
		// Stores the reference as given, including null.
		this.beginId = beginId;
	}

	public int getDirection() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return ((Number) ipChange.ipc$dispatch("getDirection.()I", new Object[] { this })).intValue(); }
		// Returns the stored value, 0 unless setDirection has been called.
		return direction;
	}

	public void setDirection(int direction) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDirection.(I)V", new Object[] { this, new Integer(direction) });
			return;
		}
		this.direction = direction;
	}

	public String getTargetType() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[] { this }); }
		return targetType;
	}

	public void setTargetType(String targetType) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[] { this, targetType });
			return;
		}
		this.targetType = targetType;
	}

	public String getTargetId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[] { this }); }
		return targetId;
	}

	public void setTargetId(String targetId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[] { this, targetId });
			return;
		}
		this.targetId = targetId;
	}

	public String getSessionViewId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) { return (String) ipChange
				.ipc$dispatch("getSessionViewId.()Ljava/lang/String;", new Object[] { this }); }
		return sessionViewId;
	}

	public void setSessionViewId(String sessionViewId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setSessionViewId.(Ljava/lang/String;)V", new Object[] { this, sessionViewId });
			return;
		}
		this.sessionViewId = sessionViewId;
	}

}
