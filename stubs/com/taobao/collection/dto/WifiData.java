// Stand-in for the sensor collection SDK's Wi-Fi data (com.taobao.collection.dto.WifiData): the access points of the latest scan and of earlier scans by their time.
package com.taobao.collection.dto;

import java.util.Map;
import java.util.Set;

public class WifiData {
    private final Set<String> currentScan;
    private final Map<Long, Set<String>> historyScans;

    public WifiData(Set<String> currentScan, Map<Long, Set<String>> historyScans) {
        this.currentScan = currentScan;
        this.historyScans = historyScans;
    }

    public Set<String> getCurrentScan() {
        return currentScan;
    }

    public Map<Long, Set<String>> getHistoryScans() {
        return historyScans;
    }
}
