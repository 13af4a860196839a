/*
 * Answers whether a named feature is on; DefaultEnvParamsProvider caches each answer.
 */
package com.taobao.message.init.provider;

public interface FeatureChecker {
    boolean check(String feature);
}
