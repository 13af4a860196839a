package app.core;

import org.json.JSONObject;

/**
 * Artisan 回调 接口定义
 */
public interface DataListener2 {

    /**
     * 提供json到引擎进行解析
     */
    void onDataReceived(JSONObject json);

    /**
     * 发送完成通知
     */
    void onComplete();
}
