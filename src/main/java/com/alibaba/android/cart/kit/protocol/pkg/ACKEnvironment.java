/*
 * Lists the four run environments: production, staging, test and mock.
 */
package com.alibaba.android.cart.kit.protocol.pkg;

/**
 * 运行环境：线上/预发/测试/Mock
 */
public enum ACKEnvironment {
    PRODUCT,
    STAGE,
    TEST,
    MOCK
}
