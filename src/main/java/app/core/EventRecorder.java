package app.core;

import java.util.HashMap;

/**
 * AB埋点接口
 */
public interface EventRecorder {

    /**
     * AB埋点
     *
     * @param trackType   埋点类型
     * @param eventCode   事件码
     * @param argument    参数
     * @param recorderMap 参数Map
     */
    void onTrack(String trackType, int eventCode, String argument, HashMap<String, String> recorderMap);
}
