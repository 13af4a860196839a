/*
 * Describes the mtop call for a music detail lookup: a fixed API name and version, session and
 * encoding flags, and the five business fields that MusicUrlBusiness.requestNet fills from its
 * params. Every getter and setter first forwards to $ipChange when one is installed; otherwise it
 * reads or writes the plain field. No setter validates its input, so fields that are never set
 * keep their defaults of 0, null or the preset flags.
 */
package com.taobao.taopai.material.request.musicurl;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MusicUrlRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    /**
     * The API name and version start at fixed values but have setters, so an instance can be
     * pointed at another endpoint before RemoteBusiness.build receives it.
     */
    private String API_NAME = "mtop.alibaba.tspeditor.material.music.detail";
    private String VERSION = "1.0";
    /**
     * Encoding is off and a session is required by default, and requestNet leaves both unchanged.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * Held as a long while MusicUrlParams keeps an int, so any int vendor type fits without loss;
     * it stays 0 until setVendorType is called.
     */
    private long vendorType = 0;
    private String bizScene = null;
    /**
     * Stays 0 when setClientVer is never called.
     */
    private long clientVer = 0;
    /**
     * Receives the music id from the params, the same value that names the cache file.
     */
    private String id = null;
    private String bizLine = null;


    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher returns Object, so the primitive result is unboxed from it.
            return (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed because the dispatcher takes its arguments as an Object array.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getVendorType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Casting to Number and calling longValue accepts whatever numeric box the dispatcher
            // returns.
            return ((Number) ipChange.ipc$dispatch("getVendorType.()J", new Object[]{this})).longValue();
        }
        return vendorType;
    }

    public void setVendorType(long vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed as a Long to fit the Object array passed to the dispatcher.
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

    public void setBizScene(String bizScene) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizScene.(Ljava/lang/String;)V", new Object[]{this, bizScene});
            return;
        }
        this.bizScene = bizScene;
    }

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
     * A null id is stored as is.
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
