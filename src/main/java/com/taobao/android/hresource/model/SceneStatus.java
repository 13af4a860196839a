/*
 * Immutable value that pairs a package name and a scene id with fps, apply and load level
 * integers; all fields are final.
 */
package com.taobao.android.hresource.model;

import com.android.alibaba.ip.runtime.IpChange;

public class SceneStatus {
    public static transient volatile IpChange $ipChange;
    public final String pkg;
    public final int sceneId;
    public final int fps;
    public final int apply;
    public final int loadLevel;

    /**
     * The constructor is private, so construction happens only inside this class or through
     * reflection.
     */
    private SceneStatus(String pkg, final int sceneId, final int fps, final int apply, final int loadLevel) {
        this.pkg = pkg;
        this.sceneId = sceneId;
        this.fps = fps;
        this.apply = apply;
        this.loadLevel = loadLevel;
    }
}
