package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.Proxiable;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * The mtop instances a mini-app's requests go through: the app's own, one by its instance id, and
 * the domain an instance uses in an environment.
 */
public interface IMultiMtopProxy extends Proxiable {
    Mtop getTBMtopInstance();

    Mtop getMtopInstance(String instanceId);

    String getCustomDomain(EnvModeEnum envMode, Mtop mtop);
}
