/*
 * Lists the stages of producing and publishing a generated video, in declaration order.
 */
package com.taobao.android.publisher.homemv;

public enum PublishStep {
    STEP_INIT,
    STEP_PREPARE_META_DATA,
    STEP_PREPARE_TEMPLATE_LIST,
    STEP_PREPARE_TEMPLATE,
    STEP_PREPARE_IMAGES,
    STEP_PREPARE_SDK_SCRIPT,
    STEP_PREPARE_EXTERNAL_DATA,
    STEP_GENERATE_ORIGIN_VIDEO,
    STEP_GENERATE_COMPOSED_VIDEO,
    STEP_UPLOAD,
    STEP_PUBLISH
}
