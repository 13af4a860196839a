/*
 * Callback for update results, passing the name, old value, new values, type, result and detail,
 * plus a set of integer token constants.
 */
package app.media;

import java.util.Map;

/**
 * <H1>更新回调函数</H1>
 * <br>
 */
public interface UpdateCallback {

    /**
     * All tokens share one int space, so any new value must differ from the existing ones.
     */
    public static final int TOKEN_ALL_CONFIG = 1;

    public static final int TOKEN_ZIPAPP_DELTA = 2;

    public static final int TOKEN_ZIPAPP = 4;
    
    public static final int TOKEN_2G_NOT_UPDATE = 8;

    public static final int TOKEN_NOT_NEED_UPDATE = 9;

    public static final int TOKEN_NOT_CONTIONUE = 10;
    
    public static final int TOKEN_UPDATE_CANCEL = 7;

    /**
     * <H1>更新回调函数</H1>
     * <br>
     */
    void onUpdate(String name, String oldz, Map<String, String> newz, int type, int result, String detail);
}
