/*
 * Extends the myhome VideoInfo and adds UserItem, a serializable holder of a user's avatar,
 * display name, click URL, id, and official and followed flags.
 */
package com.taobao.homeai.homepage.feed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class VideoInfo extends com.taobao.homeai.myhome.datatype.VideoInfo {
    public static class UserItem implements Serializable {
        public static transient volatile IpChange $ipChange;

        public String avatar;
        public String displayName;
        public boolean official;
        public String clickUrl;
        public String userId;
        public boolean followed;
    }
}
