package com.taobao.taopai2.material.base;

/**
 * The fields every material-center request carries: MaterialDataServer.applyBaseParams overwrites
 * the biz line, scene and client version before the params are serialized. Each request names its
 * own API.
 */
public abstract class MaterialBaseRequestParams {
    public static final int DEFUALT_CLIENTVER = 1;

    public String bizLine;
    public String bizScene;
    public int clientVer = DEFUALT_CLIENTVER;

    public abstract String getAPI();
}
