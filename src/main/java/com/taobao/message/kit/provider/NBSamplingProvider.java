package com.taobao.message.kit.provider;

/**
 * The sampling that NBSampling asks whether an api, or a user's key, falls in the sampled part.
 */
public interface NBSamplingProvider {

    boolean hit(String api);

    boolean hit(String key, String operate, boolean defaultResult, String userId);
}
