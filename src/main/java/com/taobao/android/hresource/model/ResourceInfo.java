/*
 * Immutable value carrying a package name, a scene id, load, CPU and GPU levels and a timeout;
 * every field is final and is set once by the constructor.
 */
package com.taobao.android.hresource.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ResourceInfo {
    public static transient volatile IpChange $ipChange;
    public final String pkg;
    public final int sceneId;
    public final int loadLevel;
    public final int cpuLevel;
    public final int gpuLevel;
    public final int timeout;

    /**
     * The constructor is private, so instances can come only from code inside this class or
     * through reflection.
     */
    private ResourceInfo(String pkg, final int sceneId, final int loadLevel, final int cpuLevel, final int gpuLevel, final int timeout) {
        this.pkg = pkg;
        this.sceneId = sceneId;
        this.loadLevel = loadLevel;
        this.cpuLevel = cpuLevel;
        this.gpuLevel = gpuLevel;
        this.timeout = timeout;
    }
}
