package app.core;

import java.util.Map;

public interface ErrorListener {

    int ERROR_CREATE_VIEWHOLDER_NOT_FOUND_TYPE = 0;

    int ERROR_PARSE_CARDS_ERROR = 1;

    /**
     * type takes one of the ERROR_ constants declared above.
     */
    void onError(int type, String errorMsg, Map<String, Object> params);
}
