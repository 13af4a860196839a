package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's environment for the mini-app kit: the group of apps it belongs to.
 */
public interface IEnvProxy extends Proxiable {
    String getAppGroup();

    /** A value of the host's environment by its key (the app's name under "appName"). */
    String getEnvValue(String key);
}
