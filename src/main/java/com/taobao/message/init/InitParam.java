/*
 * Holds the start-up settings, which are an app id, an app key, a debug flag and a main-process
 * flag. They are set through the constructor or the setters and read back through the getters.
 * When the static $ipChange field holds an IpChange, every getter and setter passes its signature
 * string and arguments to ipc$dispatch and uses that result instead of touching the field.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;

public class InitParam {
    /**
     * Each accessor copies this volatile field into a local first, so the instanceof test and the
     * dispatch see the same value even if another thread replaces it in between.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The constructor overwrites the first three defaults, so only isMainProcess keeps its initial
     * value, true, until setMainProcess is called.
     */
    private int sAppId = 3;
    private String sAppKey = "YOUR_APP_KEY";
    private boolean isDebug = false;
    private boolean isMainProcess = true;

    /**
     * The constructor does not route through $ipChange, and it stores appKey as given, including
     * null.
     */
    public InitParam(int appId,String appKey,boolean debug){
        sAppId = appId;
        sAppKey = appKey;
        isDebug = debug;
    }

    public int getsAppId() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so while no IpChange is set the field is returned
        // directly; a dispatched result is unboxed through Number.
        return (ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("getsAppId.()I", new Object[]{this})).intValue() : sAppId;
    }

    public void setsAppId(int sAppId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setsAppId.(I)V", new Object[]{this, new Integer(sAppId)});
            return;
        }
        this.sAppId = sAppId;
    }

    public String getsAppKey() {
        IpChange ipChange = $ipChange;
        return (String)((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("getsAppKey.()Ljava/lang/String;", new Object[]{this}) : sAppKey);
    }

    public void setsAppKey(String sAppKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setsAppKey.(Ljava/lang/String;)V", new Object[]{this, sAppKey});
            return;
        }
        this.sAppKey = sAppKey;
    }

    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        return ((Boolean)((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("isDebug.()Z", new Object[]{this}) : isDebug)).booleanValue();
    }

    public void setDebug(boolean debug) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDebug.(Z)V", new Object[]{this, new Boolean(debug)});
            return;
        }
        isDebug = debug;
    }

    public boolean isMainProcess() {
        IpChange ipChange = $ipChange;
        return ((Boolean)((ipChange instanceof IpChange) ? ipChange.ipc$dispatch("isMainProcess.()Z", new Object[]{this}) : isMainProcess)).booleanValue();
    }

    public void setMainProcess(boolean mainProcess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMainProcess.(Z)V", new Object[]{this, new Boolean(mainProcess)});
            return;
        }
        isMainProcess = mainProcess;
    }
}
