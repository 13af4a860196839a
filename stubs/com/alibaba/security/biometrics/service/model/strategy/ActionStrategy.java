// Stand-in for the face biometrics SDK's action strategy (com.alibaba.security.biometrics.service.model.strategy.ActionStrategy): the list of actions a session asks for, given how many.
package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.List;

public interface ActionStrategy {
    List<ABDetectType> getDetectTypes(int count);
}
