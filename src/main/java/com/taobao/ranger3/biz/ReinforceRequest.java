/*
 * Describes the reinforce request. Static constants hold its name, version and ECODE/session
 * flags, its instance fields are pageId, token and config, and toString returns the API name.
 */
package com.taobao.ranger3.biz;

public class ReinforceRequest implements IDataObject {

    public static final String API_NAME = "mtop.taobao.wireless.airborne.reinforce";
    public static final String VERSION = "1.0";
    public static final boolean NEED_ECODE = false;
    public static final boolean NEED_SESSION = true;

    public String pageId;
    public String token;
    public String config;

    @Override
    public String toString() {
        return API_NAME;
    }
}
