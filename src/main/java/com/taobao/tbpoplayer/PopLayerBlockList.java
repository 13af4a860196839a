package com.taobao.tbpoplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pop-up layer's block lists: the screens (activity class names) that show no pop-up, and the
 * bridge calls (namespace.name) that a pop-up's page may not make. Both start empty.
 */
public class PopLayerBlockList {

    private static final PopLayerBlockList instance = new PopLayerBlockList();

    private final List<String> blockedActivities = new CopyOnWriteArrayList<>();
    private final List<String> blockedApis = new CopyOnWriteArrayList<>();

    public static PopLayerBlockList getInstance() {
        return instance;
    }

    public List<String> getBlockedActivities() {
        return blockedActivities;
    }

    public List<String> getBlockedApis() {
        return blockedApis;
    }
}
