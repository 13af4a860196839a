/*
 * Describes the training request. Static constants hold its name, version and ECODE/session flags,
 * bucketId is its one instance field, and toString returns the API name.
 */
package com.taobao.ranger3.biz;

public class TrainingRequest implements IDataObject {
    public static final String API_NAME = "mtop.taobao.wireless.airborne.training";
    public static final String VERSION = "1.0";
    public static final boolean NEED_ECODE = false;
    public static final boolean NEED_SESSION = true;

    public String bucketId;

    @Override
    public String toString() {
        return API_NAME;
    }
}
