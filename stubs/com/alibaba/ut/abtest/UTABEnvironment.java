// Stand-in for the A/B test SDK's server environments (com.alibaba.ut.abtest.UTABEnvironment).
package com.alibaba.ut.abtest;

public enum UTABEnvironment {
    Product, Prepare, Daily
}
