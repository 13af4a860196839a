/*
 * Request object for the anti-fake check API, holding the API name, its version and the ECODE and
 * session flags next to the query values location, codeType, shortName, productId and version.
 * Each field is private with a getter and setter pair, and every accessor hands the call to
 * $ipChange when that static hook is set and returns right after, so while the hook is set the
 * fields are neither read nor written here.
 */
package com.taobao.taobao.scancode.antifake.object;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BlueStarRequestNew implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    /**
     * These are instance fields with defaults rather than constants, so one request object can
     * point at another API name or version through its setters without affecting other instances.
     */
    private String API_NAME = "com.taobao.antifake.antifakeCheckNew";
    /**
     * API version, distinct from the lowercase version field below, which is a separate request
     * value that starts null.
     */
    private String VERSION = "1.0";
    /**
     * By default no ECODE is needed and a session is needed, and both can be changed per instance.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * The query values all start null and no setter checks its argument, so any value left unset
     * simply stays null.
     */
    private String location = null;
    private String codeType = null;
    private String shortName = null;
    private String productId = null;
    private String version = null;

    public String getAPI_NAME() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    /**
     * Takes any string, null included, without checking it.
     */
    public void setAPI_NAME(String API_NAME) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        if (null != $ipChange) {
            // The dispatch result is cast to Boolean and unboxed, so a null result from the hook
            // would throw NullPointerException.
            return (Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if (null != $ipChange) {
            // The boolean is boxed because ipc$dispatch takes its arguments as an Object array.
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getLocation() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getLocation.()Ljava/lang/String;", new Object[]{this});
        }
        return location;
    }

    public void setLocation(String location) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLocation.(Ljava/lang/String;)V", new Object[]{this, location});
            return;
        }
        this.location = location;
    }

    public String getCodeType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getCodeType.()Ljava/lang/String;", new Object[]{this});
        }
        return codeType;
    }

    public void setCodeType(String codeType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setCodeType.(Ljava/lang/String;)V", new Object[]{this, codeType});
            return;
        }
        this.codeType = codeType;
    }

    public String getShortName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getShortName.()Ljava/lang/String;", new Object[]{this});
        }
        return shortName;
    }

    public void setShortName(String shortName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setShortName.(Ljava/lang/String;)V", new Object[]{this, shortName});
            return;
        }
        this.shortName = shortName;
    }

    public String getProductId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getProductId.()Ljava/lang/String;", new Object[]{this});
        }
        return productId;
    }

    public void setProductId(String productId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setProductId.(Ljava/lang/String;)V", new Object[]{this, productId});
            return;
        }
        this.productId = productId;
    }

    /**
     * Returns the lowercase version value, not the API version kept in VERSION.
     */
    public String getVersion() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return version;
    }

    public void setVersion(String version) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setVersion.(Ljava/lang/String;)V", new Object[]{this, version});
            return;
        }
        this.version = version;
    }

}
