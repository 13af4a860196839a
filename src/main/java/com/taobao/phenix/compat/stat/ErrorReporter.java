package com.taobao.phenix.compat.stat;

import java.util.Map;

/**
 * Where Phenix reports an image error: the business version, the error and its extras.
 */
public interface ErrorReporter {
    void reportError(String bizVersion, Throwable e, Map<String, Object> extras);
}
