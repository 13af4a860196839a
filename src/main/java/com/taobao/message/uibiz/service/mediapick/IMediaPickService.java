/*
 * Defines how a media picker is launched with an Intent, plus a builder that assembles that
 * Intent's extras. A caller constructs RequestBuilder with an Activity, an identity and a data
 * source, chains setters to override defaults, and calls build(). The result is then passed with a
 * request code to startMediaPickActivity. The string constants are the extra keys, and each holds
 * its own name as its value. Each build() call creates a new Intent from the builder's current
 * fields, so one builder can produce several Intents.
 */
package com.taobao.message.uibiz.service.mediapick;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public interface IMediaPickService {

    public static final String MEDIA_MAXCOUNT = "MEDIA_MAXCOUNT";
    public static final String MEDIA_ENABLE_ORIGINAL = "MEDIA_ENABLE_ORIGINAL";
    public static final String MEDIA_ENABLE_EDITIMAGE = "MEDIA_ENABLE_EDITIMAGE";
    public static final String MEDIA_MAX_VIDEO_SIZE = "MEDIA_MAX_VIDEO_SIZE";
    public static final String MEDIA_MAX_IMAGE_SIZE = "MEDIA_MAX_IMAGE_SIZE";
    public static final String MEDIA_DEFAULT_IMAGE_RESID = "MEDIA_DEFAULT_IMAGE_RESID";
    public static final String MEDIA_IDENTIFY = "MEDIA_IDENTIFY";
    public static final String MEDIA_DATASOURCE = "MEDIA_DATASOURCE";
    public static final String MEDIA_ENABLE_VIDEO = "MEDIA_ENABLE_VIDEO";
    public static final String MEDIA_PRE_CHECKED_LIST = "MEDIA_PRE_CHECKED_LIST";
    public static final String MEDIA_MAX_TOAST = "MEDIA_MAX_TOAST";
    public static final String MEDIA_TOP_RIGHT_TEXT = "MEDIA_TOP_RIGHT_TEXT";

    /**
     * Result-side keys; build() writes neither of them.
     */
    public static final String MEDIA_RESULT_LIST = "MEDIA_RESULT_LIST";
    public static final String MEDIA_RESULT_ORIGINAL = "MEDIA_RESULT_ORIGINAL";

    void startMediaPickActivity(Activity activity, int requestCode, Intent intent);

    /**
     * Options that are never set keep the field initializers: up to 9 items, with originals,
     * editing and video on. Both size caps are Long.MAX_VALUE, the resource id is 0 and the
     * optional strings are null.
     */
    public static final class RequestBuilder {
        private boolean enableOriginal = true;
        private boolean enableEditImage = true;
        private int maxCount = 9;
        private long maxVideoSize = Long.MAX_VALUE;
        private long maxImageSize = Long.MAX_VALUE;
        private int defaultImageResId = 0;
        private String identity;
        private String dataSource;
        private boolean enableVideo = true;
        private String maxToast;

        /**
         * Starts as an empty list, so build() writes an empty list rather than null unless
         * setSelectedList is given null.
         */
        private ArrayList<Serializable> selectedList = new ArrayList<>();
        private Activity activity;
        private String titleRightText;

        public RequestBuilder(Activity activity, String identity, String dataSource) {
            this.activity = activity;
            this.identity = identity;
            this.dataSource = dataSource;
        }

        public RequestBuilder setEnableOriginal(boolean enableOriginal) {
            this.enableOriginal = enableOriginal;
            return this;
        }

        public RequestBuilder setEnableEditImage(boolean enableEditImage) {
            this.enableEditImage = enableEditImage;
            return this;
        }

        public RequestBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public RequestBuilder setMaxVideoSize(long maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public RequestBuilder setMaxImageSize(long maxImageSize) {
            this.maxImageSize = maxImageSize;
            return this;
        }

        public RequestBuilder setDefaultImageResId(int defaultImageResId) {
            this.defaultImageResId = defaultImageResId;
            return this;
        }

        public RequestBuilder setEnableVideo(boolean enableVideo) {
            this.enableVideo = enableVideo;
            return this;
        }

        /**
         * Keeps the caller's list itself, not a copy, so edits made to it before build() appear in
         * the Intent.
         */
        public RequestBuilder setSelectedList(ArrayList<Serializable> selectedList) {
            this.selectedList = selectedList;
            return this;
        }

        public RequestBuilder setTitleRightText(String text) {
            this.titleRightText = text;
            return this;
        }

        public RequestBuilder setMaxToast(String maxToast) {
            this.maxToast = maxToast;
            return this;
        }

        public Intent build() {

            // Only extras are set; the Intent carries no component or action, so it serves as a
            // carrier for parameters.
            Intent intent = new Intent();
            intent.putExtra(MEDIA_MAXCOUNT, maxCount);
            intent.putExtra(MEDIA_ENABLE_ORIGINAL, enableOriginal);
            intent.putExtra(MEDIA_ENABLE_EDITIMAGE, enableEditImage);
            intent.putExtra(MEDIA_MAX_VIDEO_SIZE, maxVideoSize);
            intent.putExtra(MEDIA_MAX_IMAGE_SIZE, maxImageSize);
            intent.putExtra(MEDIA_DEFAULT_IMAGE_RESID, defaultImageResId);
            intent.putExtra(MEDIA_IDENTIFY, identity);
            intent.putExtra(MEDIA_DATASOURCE, dataSource);
            intent.putExtra(MEDIA_ENABLE_VIDEO, enableVideo);
            // Null strings, such as an unset maxToast or titleRightText, are stored as null extras
            // rather than being left out.
            intent.putExtra(MEDIA_MAX_TOAST, maxToast);
            intent.putExtra(MEDIA_TOP_RIGHT_TEXT, titleRightText);
            // The ArrayList goes in through the Serializable overload of putExtra.
            intent.putExtra(MEDIA_PRE_CHECKED_LIST, selectedList);

            return intent;
        }
    }
}
