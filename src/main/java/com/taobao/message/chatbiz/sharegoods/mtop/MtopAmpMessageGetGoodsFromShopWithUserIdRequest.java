/*
 * Builds a paged request to mtop.amp.message.getGoodsFromShopWithUserId and adds a userId. It
 * reuses the page-based request type it extends, overriding that type's name, version, flag and
 * paging accessors with fields of its own. Because the overrides are resolved at run time, code
 * that holds this object as the base type still reads the values stored here. Every accessor
 * checks the static $ipChange hook first; when the hook is set, the accessor forwards a method
 * descriptor and an argument array to ipc$dispatch instead of using the field.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 */
public class MtopAmpMessageGetGoodsFromShopWithUserIdRequest extends MtopGetGoodsByPageRequest implements IMTOPDataObject {
    /**
     * Static and volatile, so a single hook assignment is seen by all instances and threads; each
     * accessor copies it into a local before the null check, so the check and the dispatch use the
     * same reference.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Private to this class, so it stays separate from any field of the same name in the
     * superclass; only the overriding getter below exposes it.
     */
    private String API_NAME = "mtop.amp.message.getGoodsFromShopWithUserId";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * pageNo and pageSize start at 0 and sysTag at null until the caller sets them.
     */
    private long pageNo = 0;
    private String sysTag = null;
    private long pageSize = 0;

	private long userId = 0;
    @Override
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", objArray);
        }
        return this.API_NAME;
    }
    @Override
    public void setAPI_NAME(String ApiNAme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, ApiNAme};
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", objArray);
        } else {
            this.API_NAME = ApiNAme;
        }
    }
    @Override
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", objArray);
        }
        return this.VERSION;
    }
    @Override
    public void setVERSION(String Version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, Version};
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", objArray);
        } else {
            this.VERSION = Version;
        }
    }
    @Override
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", objArray);
        }
        return this.NEED_ECODE;
    }
    @Override
    public void setNEED_ECODE(boolean NeedEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Boolean(NeedEcode)};
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", objArray);
        } else {
            this.NEED_ECODE = NeedEcode;
        }
    }
    @Override
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", objArray);
        }
        return this.NEED_SESSION;
    }
    @Override
    public void setNEED_SESSION(boolean NeedSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Boolean(NeedSession)};
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", objArray);
        } else {
            this.NEED_SESSION = NeedSession;
        }
    }
	@Override
	public long getPageNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // A long result comes back from ipc$dispatch as an object and is read through
            // Number.longValue(), which accepts any Number; for example, an Integer 5 becomes 5L.
            return ((Number)ipChange.ipc$dispatch("getPageNo.()J", objArray)).longValue();
        }
		return this.pageNo;
	}
	@Override
	public void setPageNo(long pageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The long is boxed into a Long so it fits the Object array; J in the descriptor marks
            // a long parameter.
            Object[] objArray = {this, new Long(pageNo)};
            ipChange.ipc$dispatch("setPageNo.(J)V", objArray);
        } else {
		    // Reached only when no hook is installed; otherwise the value is passed to
		    // ipc$dispatch and this field is left as it was.
		    this.pageNo = pageNo;
        }
	}
	@Override
	public String getSysTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getSysTag.()Ljava/lang/String;", objArray);
        }
		return this.sysTag;
	}
	@Override
	public void setSysTag(String sysTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, sysTag};
            ipChange.ipc$dispatch("setSysTag.(Ljava/lang/String;)V", objArray);
        } else {
		    this.sysTag = sysTag;
        }
	}
	@Override
	public long getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return ((Number)ipChange.ipc$dispatch("getPageSize.()J", objArray)).longValue();
        }
		return this.pageSize;
	}
	@Override
	public void setPageSize(long pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Long(pageSize)};
            ipChange.ipc$dispatch("setPageSize.(J)V", objArray);
        } else {
		    this.pageSize = pageSize;
        }
	}
	/**
	 * Follows the same hook-then-field pattern as the overridden accessors, using the descriptor
	 * getUserId.()J.
	 */
	public long getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return ((Number)ipChange.ipc$dispatch("getUserId.()J", objArray)).longValue();
        }
		return this.userId;
	}
	public void setUserId(long userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Long(userId)};
            ipChange.ipc$dispatch("setUserId.(J)V", objArray);
        } else {
		    this.userId = userId;
        }
	}
}
