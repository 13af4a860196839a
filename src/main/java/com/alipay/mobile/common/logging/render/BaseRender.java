package com.alipay.mobile.common.logging.render;

import com.alipay.mobile.common.logging.api.LogContext;

/**
 * A log renderer of the logging context: it writes a log's content in its format, with the
 * characters that format reserves escaped.
 */
public abstract class BaseRender {
    protected final LogContext logContext;

    public BaseRender(LogContext logContext) {
        this.logContext = logContext;
    }

    /** The content with the characters the format reserves escaped. */
    public abstract String filterSpecialCharacter(String content);
}
