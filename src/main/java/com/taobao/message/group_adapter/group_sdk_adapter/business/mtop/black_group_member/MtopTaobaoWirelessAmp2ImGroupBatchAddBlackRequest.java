/*
 * Holds the parameters of one mtop batch-add-black call for a group: the API name and version, two
 * request flags, and five string parameters. It is a plain IMTOPDataObject, so callers fill it
 * through the setters, and no setter checks or converts its value. Each accessor first looks at
 * $ipChange. When that field is set, the accessor forwards its signature and arguments there and
 * returns without touching the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchAddBlackRequest implements IMTOPDataObject {
    /**
     * Shared by all instances; when non-null, every accessor below hands its signature string and
     * arguments to it and returns early.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Starts as the batchAddBlack API name but has a setter, so the value read later is whatever
     * was set last.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchAddBlack";
    /**
     * Version string, "1.0" unless setVERSION replaces it.
     */
    private String VERSION = "1.0";
    /**
     * Both request flags start true and change only through their setters.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * The five call parameters below start null and stay null until their setters run; a getter
     * then returns null.
     */
    private String groupEntityId = null;
    private String accessKey = null;
    /**
     * Held as one String, not a collection, so several members have to be packed into it by
     * whoever calls the setter.
     */
    private String groupUserBlackList = null;
    private String accessSecret = null;
    private String bizCtx = null;

    public String getAPI_NAME() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
            }
        }
        // Every getter in this class has the same shape: the dispatch result when $ipChange is
        // set, otherwise the field as stored.
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
                return;
            }
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
                return;
            }
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // The dispatch result comes back as an Object and is unboxed by the cast to
                // boolean.
                boolean bl = (boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
                return bl;
            }
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // The flag is boxed into a Boolean because dispatch arguments travel in an Object
                // array whose first element is this.
                ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
                return;
            }
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                boolean bl = (boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
                return bl;
            }
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
                return;
            }
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getGroupEntityId() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return groupEntityId;
    }

    public void setGroupEntityId(String groupEntityId) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, groupEntityId});
                return;
            }
        }
        // Stores the value as given; null is accepted and no format is checked.
        this.groupEntityId = groupEntityId;
    }

    public String getAccessKey() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
                return;
            }
        }
        this.accessKey = accessKey;
    }

    public String getGroupUserBlackList() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getGroupUserBlackList.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return groupUserBlackList;
    }

    public void setGroupUserBlackList(String groupUserBlackList) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setGroupUserBlackList.(Ljava/lang/String;)V", new Object[]{this, groupUserBlackList});
                return;
            }
        }
        // Replaces any earlier list string outright; the old value is not merged with the new one.
        this.groupUserBlackList = groupUserBlackList;
    }

    public String getAccessSecret() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
                return;
            }
        }
        // Stored as is, with no encoding, like the other string parameters.
        this.accessSecret = accessSecret;
    }

    public String getBizCtx() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", new Object[]{this});
            }
        }
        return bizCtx;
    }

    public void setBizCtx(String bizCtx) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", new Object[]{this, bizCtx});
                return;
            }
        }
        // bizCtx, like the others, is returned unchanged by getBizCtx.
        this.bizCtx = bizCtx;
    }
}
