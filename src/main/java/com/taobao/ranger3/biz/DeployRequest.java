/*
 * Describes the deploy request. Static constants hold its name, version and ECODE/session flags,
 * config is its one instance field, and toString returns the API name.
 */
package com.taobao.ranger3.biz;

public class DeployRequest implements IDataObject {

    public static final String API_NAME = "mtop.taobao.wireless.airborne.deploy";
    public static final String VERSION = "3.0";
    public static final boolean NEED_ECODE = false;
    public static final boolean NEED_SESSION = true;

    public String config;

    @Override
    public String toString() {
        return API_NAME;
    }
}
