package app.media;

import com.taobao.tao.log.TLog;

/**
 * Logs the search pages' events to TLog under the search module, each line prefixed with its page
 * name; errors go out at error level, the rest at debug level.
 */
public class SearchLogger {
    public static final String SEARCH_CATEGORY = "SearchCategory";

    private static final String MODULE = "ihome_search";

    public static void logSearchEvent(String tag, String msg, boolean isError, String pageName) {
        String line = "[" + pageName + "] " + msg;
        if (isError) {
            TLog.loge(MODULE, tag, line);
        } else {
            TLog.logd(MODULE, tag, line);
        }
    }
}
