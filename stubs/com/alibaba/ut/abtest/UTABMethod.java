// Stand-in for the A/B test SDK's update methods (com.alibaba.ut.abtest.UTABMethod).
package com.alibaba.ut.abtest;

public enum UTABMethod {
    Pull, Push
}
