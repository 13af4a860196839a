/*
 * Holds the music id and vendor type for one music-url request, next to the shared fields that
 * MusicUrlBusiness reads from the MaterialRequestParams parent, such as biz line, scene, client
 * version and timeout.
 */
package com.taobao.taopai.material.request.musicurl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.request.base.MaterialRequestParams;

public class MusicUrlParams extends MaterialRequestParams {

    public static transient volatile IpChange $ipChange;

    /**
     * MusicUrlBusiness uses this both as the request id and as the suffix of the cache file name.
     */
    private String musicId;

    private int vendorType;

    /**
     * Neither value is checked; a null id is kept and later shows up as music_url_null in the
     * cache path.
     */
    public MusicUrlParams(String id, int vendorType) {
        this.musicId = id;
        this.vendorType = vendorType;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        return musicId;
    }

    public int getVendorType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return vendorType;
    }

    // No super calls are patchable here; every name is rejected.
    public static Object ipc$super(MusicUrlParams params, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/material/request/musicurl/b"));
    }

}
