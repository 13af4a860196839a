// Stand-in for the A/B test SDK's variation (com.alibaba.ut.abtest.Variation): one named value of an experiment.
package com.alibaba.ut.abtest;

public class Variation {
    private Object value;

    /** The value as text, or the given default when it holds none. */
    public String getValueAsString(String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }
}
