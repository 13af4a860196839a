/*
 * Collects, as static constants, the string keys and the one integer result code that the gallery
 * preview screens share.
 */
package com.taobao.android.publisher.modules.preview;

public class GalleryKeys {

    public static final String KEY_SELECTED_PHOTOS = "ugcgallery_selected_photos";
    public static final String KEY_TOTAL_PHOTOS = "ugcgallery_total_photos";
    //上新预览
    public static final String KEY_MODEL_PREVIEW_ONLINE = "ugcgallery_total_photos";
    public static final String KEY_CURRENT_INDEX = "ugcgallery_current_index";
    public static final String KEY_EXIT_INDEX = "ugcgallery_exit_index";
    public static final String KEY_MAX_SELECT_COUNT = "ugcgallery_max_select_count";
    public static final String KEY_MIN_SELECT_COUNT = "ugcgallery_min_select_count";
    public static final String KEY_IS_GO_NEXT = "go_next";

    /**
     * Evaluates to 1101.
     */
    public static final int RESULT_CODE_GALLERY = 101 + 1000;

    public static  String SELECT_TYPE_KEY = "ugcgallery_select_type";
}
