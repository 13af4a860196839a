/*
 * Wraps a native settings object tied to a native project, reading and writing string options by
 * key; destroy() releases it once.
 */
package com.alibaba.marvel;

import com.android.alibaba.ip.runtime.IpChange;

public class Setting {

    /**
     * Field initializers set the ids to -1 first; the project id is then stored before cInit, so
     * native init runs with it in place.
     */
    public Setting(long projectId) {
        this.nativeProjectId = projectId;
        cInit();
    }

    private long nativeProjectId = -1;

    private long nativeSettingId = -1;

    private long globalObjCache = -1;

    public void destroy() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("destroy.()V", new Object[]{this});
        else if (nativeSettingId != -1) {
            cDestroy();
            nativeSettingId = -1;
        }

    }

    /**
     * Returns nothing, so a value read for the key can come back only through the supplied
     * StringBuilder.
     */
    public void getOption(String nativeKey, StringBuilder value) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("getOption.(Ljava/lang/String;Ljava/lang/StringBuilder;)V", new Object[]{this, nativeKey, value});
        else {
            cGetOption(nativeKey, value);
        }
    }

    public void setOption(String nativeKey, String value) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) change.ipc$dispatch("setOption.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, nativeKey, value});
        else {
            cSetOption(nativeKey, value);
        }
    }

    private native void cInit();

    private native void cGetOption(String nativeKey, StringBuilder value);

    private native void cSetOption(String nativeKey, String value);

    private native void cDestroy();

    public static transient volatile IpChange $ipChange;
}
