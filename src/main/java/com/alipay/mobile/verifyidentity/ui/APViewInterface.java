package com.alipay.mobile.verifyidentity.ui;

/**
 * Marks the verify SDK's own widgets (APImageView, APImageButton...).
 */
public interface APViewInterface {
}
