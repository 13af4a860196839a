package com.taobao.android;

/**
 * The image adapter's builder of an image strategy config (written from ImageStrategyConfigBuilder,
 * which implements it, and the DinamicX image views, which use it): a size limit, then the config.
 */
public interface AliImageStrategyConfigBuilderInterface {

    /** The side a picture too large is limited by; named as the config's own size limits. */
    enum AliSizeLimitType {
        HEIGHT_LIMIT
    }

    AliImageStrategyConfigBuilderInterface setSizeLimitType(AliSizeLimitType type);

    /** The config built, as the image service takes it. */
    Object build();
}
