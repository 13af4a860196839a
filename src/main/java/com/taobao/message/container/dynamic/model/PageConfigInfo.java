/*
 * Plain data holder for a page's configuration: tag, version, ordered layers, user-tracking
 * identifiers, and a degrade flag with its url and raw parameter map. It has no logic; every field
 * is public and mutable.
 */
package com.taobao.message.container.dynamic.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.layer.LayerInfo;

import java.util.List;
import java.util.Map;

public class PageConfigInfo {

    public static transient volatile IpChange $ipChange;

    public static class UserTrackInfo {
        public static transient volatile IpChange $ipChange;
        public String spm;
        public String pageName;
    }

    public static class DegradeConfigInfo {
        public static transient volatile IpChange $ipChange;
        public String url;
        public Map param;
    }

    public String pageTag;
    public String pageVersion;
    public boolean isDegrade;
    /**
     * Layer descriptions kept in list order; null until assigned.
     */
    public List<LayerInfo> layers;
    public UserTrackInfo userTrack;
    public DegradeConfigInfo degradeInfo;
}
