// Stand-in for the face biometrics SDK's group action strategy (com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy): as many actions as asked, drawn without repeats from blink, mouth, nod and head-shake, in a random order.
package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GroupActionStrategy implements ActionStrategy {
    @Override
    public List<ABDetectType> getDetectTypes(int count) {
        List<ABDetectType> group = new ArrayList<>(Arrays.asList(
                ABDetectType.BLINK, ABDetectType.MOUTH, ABDetectType.POS_PITCH, ABDetectType.POS_YAW));
        Collections.shuffle(group);
        return new ArrayList<>(group.subList(0, Math.min(Math.max(count, 0), group.size())));
    }
}
