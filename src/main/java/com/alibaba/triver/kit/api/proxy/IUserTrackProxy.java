package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * The host's user tracking, which the mini-app kit reports a button's hit to.
 */
public interface IUserTrackProxy extends Proxiable {

    void controlHit(String name, Map<String, String> args);
}
