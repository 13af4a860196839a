/*
 * Request for the tac execute API that adds msCodes to the hash key. A non-empty "API_NAME" value
 * in ParamCache replaces the default API name at construction.
 */
package com.taobao.android.cmykit.liquid.network;

import android.text.TextUtils;

import app.core.ParamCache;

public class IHomeTacRequest extends BaseMtopRequest {
    public String msCodes;

    public IHomeTacRequest(String msCodes, String versions, boolean needEcode) {
        super();
        this.msCodes = msCodes;
        VERSION = versions;
        API_NAME = "mtop.taobao.aihome.tac.execute";
        if (!TextUtils.isEmpty(ParamCache.getInstance().get("API_NAME"))) {
            API_NAME = ParamCache.getInstance().get("API_NAME");
        }

        NEED_ECODE = needEcode;
    }

    /**
     * Including msCodes keeps requests that differ only in msCodes in separate CachePolicy cache
     * entries.
     */
    @Override
    public int hashCode() {
        return (API_NAME + VERSION + msCodes + cacheKey).hashCode();
    }
}
