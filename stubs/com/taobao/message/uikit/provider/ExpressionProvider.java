// Stand-in for com.taobao.message.uikit.provider.ExpressionProvider: the emoticon source that a business sets in ConfigManager (only handed on)
package com.taobao.message.uikit.provider;

/**
 * The expression (emoticon) source that a business sets in ConfigManager; its callers only hand it
 * on, so it names no members of its own.
 */
public interface ExpressionProvider {
}
