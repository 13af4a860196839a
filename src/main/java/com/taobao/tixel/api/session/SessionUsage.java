package com.taobao.tixel.api.session;

/**
 * A enumeration class to describe the usage for a session.
 */
public enum SessionUsage {
    /**
     * Constant order sets ordinal(); reordering changes any ordinal stored or compared elsewhere.
     */
    UNSPECIFIED,

    IMAGE_CAPTURE,

    IMAGE_EDIT,

    IMAGE_PREVIEW,

    VIDEO_CAPTURE,

    VIDEO_EDIT,

    VIDEO_PREVIEW,

    VIDEO_IMPORT,

    VIDEO_EXPORT,
}
