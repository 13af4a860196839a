/*
 * Describes the like call for one resource, given by the public resource fields; the null msCodes
 * makes DataRepository return the whole response, unwrapped, as a success.
 */
package com.taobao.android.cmykit.mtop;

public class PraiseRequest extends AbsProxyRequest {

    public String resourceId, resourceName, resourceApp;
    public static final String API_NAME = "mtop.tmall.wireless.fun.funlikeservice.likeandget";
    public static final String msCodes = null;
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;


    @Override
    public String getMSCode() {
        return msCodes;
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }
}
