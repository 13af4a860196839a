package app.core;

import java.util.Map;

public interface UpdateCallback {

    /**
     * Values are distinct but not contiguous, so compare tokenType against the constants, not
     * ranges.
     */
    int TOKEN_ALL_CONFIG = 1;
    int TOKEN_ZIPAPP_DELTA = 2;
    int TOKEN_ZIPAPP = 4;
    int TOKEN_UPDATE_CANCEL = 7;
    int TOKEN_2G_NOT_UPDATE = 8;
    int TOKEN_NOT_NEED_UPDATE = 9;
    int TOKEN_NOT_CONTIONUE = 10;

    /**
     * 升级回调函数
     */
    void onUpdate(String appName, String url, Map<String, String> extra, int tokenType, int downstatus, String errorInfo);

}
