// Stand-in for the A/B test service's hit group (com.taobao.homeai.proxy.abtest.data.ABGroup): the bucket and release hit, its tracking data and variations
package com.taobao.homeai.proxy.abtest.data;

import java.util.Map;

public class ABGroup {
    public String bucketId;
    public String releaseId;
    public String dataTrack;
    public Map<String, String> variations;
}
