// Stand-in for the pop-up layer library's frequency records (com.alibaba.poplayer.info.frequency.FrequencyManager): how often a pop-up showed in each frequency period.
package com.alibaba.poplayer.info.frequency;

import java.util.HashMap;
import java.util.Map;

public class FrequencyManager {

    public static class FrequencyInfo {
        public int curFIndex;
        public Map<Integer, Integer> popInfoMap = new HashMap<>();
    }
}
