package com.ali.adapt.api.share;

/**
 * Handed with a share to be told how it went (written from its caller ShareAdaptServiceImpl, whose
 * share by channel tells it nothing).
 */
public interface AliShareCallback {
}
