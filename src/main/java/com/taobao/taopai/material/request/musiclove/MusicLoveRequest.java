/*
 * Request body for the music-like call, built in MusicLoveBusiness.requestNet and handed to
 * RemoteBusiness.build. Besides the payload fields (id, vendor type, biz line, biz scene and
 * client version), it carries the API name, version and two flags as instance fields with getters
 * and setters. Each accessor defers to $ipChange when one is set, boxing primitive arguments and
 * unboxing results through Number or Boolean.
 */
package com.taobao.taopai.material.request.musiclove;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MusicLoveRequest implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;

    /**
     * API name and version start at fixed values but have setters, so a single request can be
     * changed before it is sent.
     */
    private String API_NAME = "mtop.alibaba.tspeditor.material.music.like";
    private String VERSION = "1.0";
    /**
     * Both flags default to true, and MusicLoveBusiness leaves them there.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * These zero and null defaults stand until requestNet copies the params over. vendorType is a
     * long here even though the params hold an int.
     */
    private long vendorType = 0;

    private String bizScene = null;

    private long clientVer = 0;

    /**
     * Stays null if the params carried no id.
     */
    private String id = null;

    private String bizLine = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    /**
     * Setters overwrite without checks, so a null name or version is stored as is.
     */
    public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
            return;
        }
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String vERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
            return;
        }
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patched result is cast to Boolean and unboxed, so the patch must not return
            // null.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitives are boxed before they go into the Object array for dispatch.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
            return;
        }
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
            return;
        }
        this.NEED_SESSION = nEED_SESSION;
    }

    public long getVendorType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Any Number result is accepted and converted with longValue.
            return ((Number) ipChange.ipc$dispatch("getVendorType.()J", new Object[]{this})).longValue();
        }
        return vendorType;
    }

    public void setVendorType(long vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed as Long, so that patched code receives a Number.
            ipChange.ipc$dispatch("setVendorType.(J)V", new Object[]{this, new Long(vendorType)});
            return;
        }
        this.vendorType = vendorType;
    }

    public String getBizScene() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizScene.()Ljava/lang/String;", new Object[]{this});
        }
        return bizScene;
    }

    /**
     * bizScene and bizLine accept null, which is also their default.
     */
    public void setBizScene(String bizScene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizScene.(Ljava/lang/String;)V", new Object[]{this, bizScene});
            return;
        }
        this.bizScene = bizScene;
    }

    /**
     * Returns 0 if requestNet has not set a value.
     */
    public long getClientVer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getClientVer.()J", new Object[]{this})).longValue();
        }
        return clientVer;
    }

    public void setClientVer(long clientVer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setClientVer.(J)V", new Object[]{this, new Long(clientVer)});
            return;
        }
        this.clientVer = clientVer;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    /**
     * Overwrites without checks; the last value set before the request starts is the one sent.
     */
    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public String getBizLine() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizLine.()Ljava/lang/String;", new Object[]{this});
        }
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizLine.(Ljava/lang/String;)V", new Object[]{this, bizLine});
            return;
        }
        this.bizLine = bizLine;
    }
}
