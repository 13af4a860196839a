// Stand-in for com.taobao.taopai2.material.base.MaterialBaseRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers: The fields every material-center request carries: MaterialDataServer.applyBaseParams overwrites the biz line, scene and client version before the params are serialized.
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
