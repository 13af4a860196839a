/*
 * Four-level logging contract: each method takes a tag and a message, and the method called sets
 * the level.
 */
package com.taobao.pha.core;

/**
 * Pha logger
 */
public interface PhaLogger {

    void logInfo(final String tag, final String msg);

    void logDebug(final String tag, final String msg);

    void logWarn(final String tag, final String msg);

    void logError(final String tag, final String msg);

}
