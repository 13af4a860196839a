// Stand-in for the A/B test service's local experiment (com.taobao.homeai.proxy.abtest.data.ABConfig): its business and test name, release and experiment ids, the UT pages it tracks, and its buckets with their weights (in percent) and variations
package com.taobao.homeai.proxy.abtest.data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ABConfig {
    public String business;
    public String testName;
    public long releaseId;
    public long experimentId;
    public List<String> utPageNames = new ArrayList<>();
    public List<Bucket> buckets = new ArrayList<>();

    public static class Bucket {
        public long id;
        public String name;
        public int weight;
        public Map<String, String> variations;
        /** The experiment the bucket belongs to. */
        public WeakReference<ABConfig> abConfig;
    }
}
