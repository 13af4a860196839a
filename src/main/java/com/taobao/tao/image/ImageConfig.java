/*
 * Exposes two flags: whether the feature is enabled and whether downgrade is.
 */
package com.taobao.tao.image;

public interface ImageConfig {
    boolean isEnabled();

    boolean isDowngradeEnabled();
}
