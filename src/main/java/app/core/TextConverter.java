/*
 * Converts a string, with a second string given as the fallback.
 */
package app.core;

public interface TextConverter {
    /**
     * 转化文本
     */
    String convert(String from, String fallback);
}
