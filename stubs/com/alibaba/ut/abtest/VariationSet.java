// Stand-in for the A/B test SDK's variation set (com.alibaba.ut.abtest.VariationSet): the variations of one activated experiment, keyed by name.
package com.alibaba.ut.abtest;

import java.util.HashMap;
import java.util.Map;

public class VariationSet {
    private final Map<String, Variation> variations = new HashMap<>();
    private long experimentBucketId;

    /** The named variation, or null when the experiment has none of that name. */
    public Variation getVariation(String name) {
        return variations.get(name);
    }

    /** The bucket this device fell into; 0 when it is in no experiment. */
    public long getExperimentBucketId() {
        return experimentBucketId;
    }
}
