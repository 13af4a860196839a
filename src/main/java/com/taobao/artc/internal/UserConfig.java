/*
 * Holds one user's engine settings as public mutable fields: application and user ids, video and
 * channel profiles, and a width/height swap flag. reset() clears most of them, and toString()
 * renders all five for logging.
 */
package com.taobao.artc.internal;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.api.AConstants;

public class UserConfig {
    /**
     * When this static field holds an IpChange, each method passes its signature string and
     * receiver to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /** 应用ID	*/
    public String appId;

    /** 用户ID	*/
    public String userId;

    /** 视频Profile	*/
    public AConstants.ArtcVideoProfile videoProfile;

    /** 宽高互换	*/
    public boolean swapWidthAndHeight;

    /** 通道模式*/
    public AConstants.ArtcChannelProfile channelProfile;

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }

        // channelProfile is not cleared here, so it keeps its value across reset() while the other
        // four fields go back to null or false.
        userId = null;
        appId = null;
        videoProfile = null;
        swapWidthAndHeight = false;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

        // Entries are appended without separators, so userId "u1" and appId "a1" render as
        // ArtcConfig{userId='u1'appId='a1'...}.
        final StringBuilder sb = new StringBuilder("ArtcConfig{");
        sb.append("userId='").append(userId).append('\'');
        sb.append("appId='").append(appId).append('\'');
        sb.append("channelProfile='").append(channelProfile).append('\'');
        sb.append("videoProfile='").append(videoProfile).append('\'');
        sb.append("swapWidthAndHeight='").append(swapWidthAndHeight).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
