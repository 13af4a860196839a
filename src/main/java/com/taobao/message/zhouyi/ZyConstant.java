/*
 * Shared constants: the name of the remote plugin API and integer codes identifying the bind,
 * image and net service types.
 */
package com.taobao.message.zhouyi;

public class ZyConstant {
    /**
     * Plugin server interface
     */
    public static final String ZY_PLUG_IN_API = "mtop.taobao.bentley.plugin.client.prococol";

    /**
     * service type
     */
    public static final int ZY_SERVICE_TYPE_BIND_SERVICE = 1;
    public static final int ZY_SERVICE_TYPE_IMAGE_SERVICE = 2;
    public static final int ZY_SERVICE_TYPE_NET_SERVICE = 3;
}
