/*
 * Turns a music-type response into its list for MaterialDataServer.fetchMusicTypes. The argument
 * is cast to Response and passed to MaterialDataServer.toMusicTypeList.
 */
package com.taobao.taopai2.material;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.Response;

import app.media.ComponentMapper;

public class MusicTypeListMapper implements ComponentMapper {
    public static transient volatile IpChange $ipChange;

    /**
     * One shared instance passed to map; the class keeps no instance state.
     */
    public static final MusicTypeListMapper INSTANCE = new MusicTypeListMapper();

    @Override
    public Object apply(Object response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, response});
        }

        return MaterialDataServer.toMusicTypeList((Response) response);
    }
}
