package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's environment for the mini-app kit: the group of apps it belongs to.
 */
public interface IEnvProxy extends Proxiable {
    String getAppGroup();
}
