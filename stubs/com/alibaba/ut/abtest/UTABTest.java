// Stand-in for the A/B test SDK's entry (com.alibaba.ut.abtest.UTABTest): no experiment server, so an activated experiment holds no variations.
package com.alibaba.ut.abtest;

public class UTABTest {

    /** The experiment of the given component and module; none is served here, so its set is empty. */
    public static VariationSet activate(String component, String module) {
        return new VariationSet();
    }
}
