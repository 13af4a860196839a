/*
 * Holds the payload of the second reply as four String-to-String maps, two of which are documented
 * as keyed by account. The fields are public, so code can read or assign them directly, and such
 * access skips the dispatcher check that each getter and setter makes. The accessors expose the
 * same four references, deferring to this class's static $ipChange exactly as the other data
 * classes do.
 */
package com.taobao.contacts.data.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ComTaobaoRedbullContactsGettaotagResponseData implements IMTOPDataObject
 */
public class ComTaobaoRedbullContactsGettaotagResponseData implements IMTOPDataObject {
    /**
     * Static, so one value serves every instance; the four maps below each belong to a single
     * instance.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until assigned; no empty map is created, so code that iterates it needs a null check
     * first.
     */
    public Map<String, String> taoTag;

    /**
     * A direct assignment here and a setUserLogo call leave the object in the same state only
     * while no dispatcher is installed.
     */
    public Map<String, String> userLogo;

    /**
     * <帐号；uid>
     */
    public Map<String, String> uids;

    /**
     * <帐号；imId>
     */
    public Map<String, String> uniqueIds;

    public Map<String, String> getTaoTag() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // Returns the stored map itself, not a copy, so a caller's put or remove changes what
            // later calls see. The Map cast is unchecked and does not verify key or value types.
            return (Map<String, String>) ipChange$.ipc$dispatch("getTaoTag.()Ljava/util/Map;", new Object[]{this});
        }
        return taoTag;
    }

    public void setTaoTag(Map<String, String> taoTag) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setTaoTag.(Ljava/util/Map;)V", new Object[]{this, taoTag});
            return;
        }
        this.taoTag = taoTag;
    }

    public Map<String, String> getUserLogo() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Map<String, String>) ipChange$.ipc$dispatch("getUserLogo.()Ljava/util/Map;", new Object[]{this});
        }
        return userLogo;
    }

    public void setUserLogo(Map<String, String> userLogo) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setUserLogo.(Ljava/util/Map;)V", new Object[]{this, userLogo});
            return;
        }
        this.userLogo = userLogo;
    }

    public Map<String, String> getUids() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Map<String, String>) ipChange$.ipc$dispatch("getUids.()Ljava/util/Map;", new Object[]{this});
        }
        return uids;
    }

    public void setUids(Map<String, String> uids) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setUids.(Ljava/util/Map;)V", new Object[]{this, uids});
            return;
        }
        // Replaces the reference outright: the previous map is not merged, and passing null clears
        // it.
        this.uids = uids;
    }

    public Map<String, String> getUniqueIds() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Map<String, String>) ipChange$.ipc$dispatch("getUniqueIds.()Ljava/util/Map;", new Object[]{this});
        }
        return uniqueIds;
    }

    public void setUniqueIds(Map<String, String> uniqueIds) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponseData.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setUniqueIds.(Ljava/util/Map;)V", new Object[]{this, uniqueIds});
            return;
        }
        this.uniqueIds = uniqueIds;
    }

}
