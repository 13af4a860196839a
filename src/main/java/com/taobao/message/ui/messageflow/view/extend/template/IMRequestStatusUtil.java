package com.taobao.message.ui.messageflow.view.extend.template;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The status of each request by its key (start, loading, finished), so that a request is not sent
 * again while the same one is still loading.
 */
public final class IMRequestStatusUtil {

    private static final int STATUS_START = 0;
    private static final int STATUS_LOAD = 1;
    private static final int STATUS_FINISH = 2;

    private static final Map<String, Integer> sStatus = new ConcurrentHashMap<>();

    private IMRequestStatusUtil() {
    }

    public static boolean contains(String key) {
        return key != null && sStatus.containsKey(key);
    }

    public static boolean isStart(String key) {
        return is(key, STATUS_START);
    }

    public static boolean isLoad(String key) {
        return is(key, STATUS_LOAD);
    }

    public static boolean isFinish(String key) {
        return is(key, STATUS_FINISH);
    }

    public static void setStartStatus(String key) {
        set(key, STATUS_START);
    }

    public static void setLoadStatus(String key) {
        set(key, STATUS_LOAD);
    }

    public static void setFinishStatus(String key) {
        set(key, STATUS_FINISH);
    }

    private static boolean is(String key, int status) {
        Integer value = key == null ? null : sStatus.get(key);
        return value != null && value == status;
    }

    private static void set(String key, int status) {
        if (key != null) {
            sStatus.put(key, status);
        }
    }
}
