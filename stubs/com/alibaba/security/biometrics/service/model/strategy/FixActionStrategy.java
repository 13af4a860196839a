// Stand-in for the face biometrics SDK's fixed action strategy (com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy): the actions given, in their order, at most as many as asked (a new list each time).
package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.List;

public class FixActionStrategy implements ActionStrategy {
    private final List<ABDetectType> types;

    public FixActionStrategy(List<ABDetectType> types) {
        this.types = types;
    }

    @Override
    public List<ABDetectType> getDetectTypes(int count) {
        return new ArrayList<>(types.subList(0, Math.min(Math.max(count, 0), types.size())));
    }
}
