package app.media;

import java.util.Map;

/**
 * Takes a page's stage, exception and error events, each with at most one map of extras.
 */
public interface StageEye {
    void stage(String tag, String message, Map<String, Object>... extras);

    void exception(String tag, String message, String code, Map<String, Object>... extras);

    void error(String tag, String message, String code, Map<String, Object>... extras);
}
