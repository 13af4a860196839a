/*
 * Holds the fields of a cart-edit request: an API name and version taken from ApiConstants, two
 * flags that start true, and caller-set p, feature, extStatus, cartFrom and exParams values, all
 * printed by toString. Every method first reads the shared static $ipChange. When it is non-null,
 * the call goes to ipc$dispatch with a key made of the method name and its JVM descriptor, plus an
 * argument array led by this, and the method's own body is skipped. Only when $ipChange is null
 * are the fields read or written.
 */
package com.taobao.wireless.trade.mcart.sdk.co.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 编辑购物车请求体
 */
public class MtopTradeUpdateRequest implements IMTOPDataObject {

    /**
     * Shared by every instance, so one non-null assignment reroutes every getter, setter and
     * toString of the class at once; volatile makes a value set on one thread visible to calls on
     * another.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Filled from ApiConstants when each instance is built; setAPI_NAME and setVERSION can replace
     * the values per instance.
     */
    private String API_NAME = ApiConstants.UPDATE_API_NAME;
    private String VERSION = ApiConstants.UPDATE_API_VERSION;
    /**
     * Both flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getCartFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key is the method name followed by its descriptor, here no arguments and a
            // String result; the handler's return is cast to String, so it must be a String or
            // null.
            return (String) ipChange.ipc$dispatch("getCartFrom.()Ljava/lang/String;", new Object[]{this});
        }
        return cartFrom;
    }

    public void setCartFrom(String cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCartFrom.(Ljava/lang/String;)V", new Object[]{this, cartFrom});
        } else {
            this.cartFrom = cartFrom;
        }
    }

    public String getFeature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFeature.()Ljava/lang/String;", new Object[]{this});
        }
        return feature;
    }

    public void setFeature(String feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFeature.(Ljava/lang/String;)V", new Object[]{this, feature});
        } else {
            this.feature = feature;
        }
    }

    public int getExtStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Primitive results come back boxed: the Number cast and intValue() throw if the
            // handler returns null or a non-Number.
            return ((Number) ipChange.ipc$dispatch("getExtStatus.()I", new Object[]{this})).intValue();
        }
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("setExtStatus.(I)V", new Object[]{this, new Integer(extStatus)});
        } else {
            this.extStatus = extStatus;
        }
    }

    /**
     * None of these has an initializer, so without a setter call cartFrom and feature stay null
     * and extStatus stays 0.
     */
    private String cartFrom;
    private String feature;
    private int extStatus;

    /**
     * Stays null until setP is called.
     */
    private String p;

    public void setP(String p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setP.(Ljava/lang/String;)V", new Object[]{this, p});
        } else {
            this.p = p;
        }
    }

    public String getP() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getP.()Ljava/lang/String;", new Object[]{this});
        }
        return p;
    }


    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Same unboxing rule as getExtStatus: the handler must return a non-null Boolean.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public void setExParams(String exParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExParams.(Ljava/lang/String;)V", new Object[]{this, exParams});
        } else {
            this.exParams = exParams;
        }
    }

    /**
     * Besides setExParams, toString is the only method in this class that touches this field.
     */
    private String exParams;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Concatenates every instance field, with null ones printed as the text null; the static
        // $ipChange is left out. For a fresh instance the output shows NEED_ECODE=true,
        // NEED_SESSION=true, p='null' and extStatus=0.
        return "MtopTradeUpdateRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", p='" + p + '\'' +
                ", extStatus=" + extStatus +
                ", feature='" + feature + '\'' +
                ", cartFrom='" + cartFrom + '\'' +
                ", exParams='" + exParams + '\'' +
                '}';
    }
}
