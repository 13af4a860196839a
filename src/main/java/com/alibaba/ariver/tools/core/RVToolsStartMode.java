package com.alibaba.ariver.tools.core;

/**
 * How an RVTools debugging session reaches the developer's tools; NETWORK is over the network.
 */
public enum RVToolsStartMode {
    NETWORK
}
