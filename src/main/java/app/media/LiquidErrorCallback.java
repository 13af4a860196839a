/*
 * Callback for render errors, with integer codes for an unknown view holder type and for card
 * parse failures.
 */
package app.media;

import java.util.Map;

public interface LiquidErrorCallback {

    public static final int ERROR_CREATE_VIEWHOLDER_NOT_FOUND_TYPE = 0;
    public static final int ERROR_PARSE_CARDS_ERROR = 1;

    void onError(int code, String msg, Map<String, Object> extendInfo);
}
