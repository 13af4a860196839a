/*
 * Adds to the same two flags a method that takes a URL, business name and business id and returns
 * a processed string.
 */
package com.taobao.tao.image;

public interface ImageUrlProcessor {
    boolean isEnabled();

    boolean isDowngradeEnabled();

    String process(String url, String bizName, String bizId);
}
