/*
 * Holds the media picker's settings: the pick-count range, the business type, the pick mode, the
 * crop size and shape, and whether the camera is shown. fromIntent builds an instance from the
 * query parameters of an intent's data URI. It starts from defaults of 1 to 9 picks, business type
 * 0, camera shown, multi mode and rectangle crop, and replaces each default only when its
 * parameter is non-empty. isSingleMode then reads the resulting mode.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Intent;
import android.text.TextUtils;

import app.media.UriUtils;

public class PickConfig {
    public static final int BIZ_AVATER = 1;
    public static final int BIZ_MESSAGE = 4;
    public static final int BIZ_NORMAL_PICK = 2;
    public static final int BIZ_NORMAL_PUBLISH = 0;
    public static final int BIZ_PICK_PUBLISHED_PHOTOS = 3;
    public static final String KEY_BIZ_TYPE = "pickBizType";
    public static final String KEY_CROP_SHAPE = "cropShape";
    public static final String KEY_CROP_SIZE = "cropSize";
    public static final String KEY_MAX_PICK_COUNT = "maxPickCount";
    public static final String KEY_MIN_PICK_COUNT = "minPickCount";
    public static final String KEY_PICK_MODE = "pickMode";
    public static final String KEY_SHOW_CAMERA = "showCamera";
    public static final int MODE_MUTI = 0;
    public static final int MODE_SINGLE = 1;
    public static final String SHAPE_OVAL = "oval";
    public static final String SHAPE_RECTANGLE = "rectangle";
    /**
     * The constructor overwrites the count, business-type and camera fields, so only pickMode,
     * cropSize and cropShape keep these initial values until fromIntent sets them.
     */
    public int maxPickCount = 9;
    public int minPickCount = 1;
    public int pickBizType = 0;
    public int pickMode = 0;
    public String cropSize;
    public String cropShape = SHAPE_RECTANGLE;
    public boolean showCamera;

    public PickConfig(int minPickCount, int maxPickCount, int pickBizType, boolean showCamera) {
        this.minPickCount = minPickCount;
        this.maxPickCount = maxPickCount;
        this.pickBizType = pickBizType;
        this.showCamera = showCamera;
    }

    public boolean isSingleMode() {
        // Compares against 1, the MODE_SINGLE value; any other stored number, not just MODE_MUTI,
        // counts as multi mode.
        return this.pickMode == 1;
    }

    /**
     * Returns the defaults for a null intent. For example, a data URI with maxPickCount=3 and any
     * non-empty cropSize yields min 1, max 3, camera shown, and pickMode forced to 1 by the crop
     * rule below.
     */
    public static PickConfig fromIntent(Intent intent) {
        // Any failure, such as a non-numeric count that makes Integer.parseInt throw, discards
        // every value already parsed and returns the same defaults as a null intent.
        try {
            PickConfig config = new PickConfig(1, 9, 0, true);
            if (intent == null) {
                return config;
            }
            String minPickCount = UriUtils.getDecodedQueryValue(intent.getData(), KEY_MIN_PICK_COUNT);
            String maxPickCount = UriUtils.getDecodedQueryValue(intent.getData(), KEY_MAX_PICK_COUNT);
            String bizType = UriUtils.getDecodedQueryValue(intent.getData(), "pickBizType");
            String showCamera = UriUtils.getDecodedQueryValue(intent.getData(), KEY_SHOW_CAMERA);
            String pickMode = UriUtils.getDecodedQueryValue(intent.getData(), KEY_PICK_MODE);
            String cropSize = UriUtils.getDecodedQueryValue(intent.getData(), KEY_CROP_SIZE);
            String cropShape = UriUtils.getDecodedQueryValue(intent.getData(), KEY_CROP_SHAPE);
            if (!TextUtils.isEmpty(minPickCount)) {
                config.minPickCount = Integer.parseInt(minPickCount);
            }
            if (!TextUtils.isEmpty(maxPickCount)) {
                config.maxPickCount = Integer.parseInt(maxPickCount);
            }
            if (!TextUtils.isEmpty(bizType)) {
                config.pickBizType = Integer.parseInt(bizType);
            }
            if (!TextUtils.isEmpty(showCamera)) {
                // Boolean.parseBoolean is true only for the text "true" in any case, so a value
                // such as "1" or "yes" turns the camera off.
                config.showCamera = Boolean.parseBoolean(showCamera);
            }
            if (!TextUtils.isEmpty(pickMode)) {
                config.pickMode = Integer.parseInt(pickMode);
            }
            if (!TextUtils.isEmpty(cropSize)) {
                config.cropSize = cropSize;
            }
            if (!TextUtils.isEmpty(cropShape)) {
                config.cropShape = cropShape;
            }
            // avatar picking or cropping forces single mode
            if (config.pickBizType == 1 || !TextUtils.isEmpty(config.cropSize)) {
                config.pickMode = 1;
            }
            return config;
        } catch (Throwable th) {
            return new PickConfig(1, 9, 0, true);
        }
    }
}
