/*
 * Describes the offline request, which has no instance fields. toString returns the current value
 * of the non-final static API_NAME.
 */
package com.taobao.ranger3.biz;

public class OfflineRequest implements IDataObject {
    public static String API_NAME = "mtop.taobao.wireless.airborne.offline";
    public static final String VERSION = "1.0";
    public static final boolean NEED_ECODE = false;
    public static final boolean NEED_SESSION = true;

    @Override
    public String toString() {
        return API_NAME;
    }
}
