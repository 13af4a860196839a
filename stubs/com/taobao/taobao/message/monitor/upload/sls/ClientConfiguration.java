// Stand-in for the log service client's settings (com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration): the uploaders take the default one.
package com.taobao.taobao.message.monitor.upload.sls;

public class ClientConfiguration {

    private static final ClientConfiguration DEFAULT = new ClientConfiguration();

    /** The default settings (getDefaultConf). */
    public static ClientConfiguration a() {
        return DEFAULT;
    }
}
