/*
 * Defines how a media viewer is opened from a local album or from chat messages, plus a video
 * player and a builder for the viewer's Intent extras. Each RequestBuilder constructor fixes the
 * source mode. The album constructor records a bucket id and a start index and sets
 * SOURCE_TYPE_ALUBM. The message constructor records the target, message code, identity, data
 * source and type fields, and sets SOURCE_TYPE_MESSAGE. build() writes every field whatever the
 * mode, so EXTRA_SOURCE_TYPE is the only value that tells the two groups apart. The resulting
 * Intent goes with a request code to startMediaViewerActivityForLocal.
 */
package com.taobao.message.uibiz.service.mediaviewer;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public interface IMediaViewerService {

    public static final String MEDIA_MAXCOUNT = "MEDIA_MAXCOUNT";
    public static final String MEDIA_ENABLE_ORIGINAL = "MEDIA_ENABLE_ORIGINAL";
    public static final String MEDIA_ENABLE_EDITIMAGE = "MEDIA_ENABLE_EDITIMAGE";
    public static final String MEDIA_MAX_VIDEO_SIZE = "MEDIA_MAX_VIDEO_SIZE";
    public static final String MEDIA_MAX_IMAGE_SIZE = "MEDIA_MAX_IMAGE_SIZE";
    public static final String MEDIA_DEFAULT_IMAGE_RESID = "MEDIA_DEFAULT_IMAGE_RESID";
    /**
     * The identity and data source keys carry a MESSAGE_PARAM_ prefix here, unlike the picker's
     * MEDIA_IDENTIFY and MEDIA_DATASOURCE, so the two builders' Intents do not share keys for
     * these values.
     */
    public static final String MESSAGE_PARAM_IDENTIFY = "MESSAGE_PARAM_IDENTIFY";
    public static final String MESSAGE_PARAM_DATASOURCE = "MESSAGE_PARAM_DATASOURCE";
    public static final String MEDIA_ENABLE_VIDEO = "MEDIA_ENABLE_VIDEO";
    public static final String MEDIA_PRE_CHECKED_LIST = "MEDIA_PRE_CHECKED_LIST";
    public static final String MEDIA_MAX_TOAST = "MEDIA_MAX_TOAST";
    /**
     * The viewer has top-center and bottom-right text keys, where the picker has a single
     * top-right one.
     */
    public static final String MEDIA_TOP_CENTER_TEXT = "MEDIA_TOP_CENTER_TEXT";
    public static final String MEDIA_RIGHT_BOTTOM_TEXT = "MEDIA_RIGHT_BOTTOM_TEXT";

    public static final String MEDIA_RESULT_LIST = "MEDIA_RESULT_LIST";
    public static final String MEDIA_RESULT_ORIGINAL = "MEDIA_RESULT_ORIGINAL";

    public static final String MEDIA_CHOOSE_EXPRESSION_MESSAGE = "MEDIA_CHOOSE_EXPRESSION_MESSAGE";
    public static final String MEDIA_CHOOSE_VIDEO_MESSAGE = "MEDIA_CHOOSE_VIDEO_MESSAGE";

    public static final String ALUBM_PARAM_BUCKET_ID = "ALUBM_PARAM_BUCKET_ID";
    public static final String ALUBM_PARAM_CUR_INDEX = "ALUBM_PARAM_CUR_INDEX";
    /**
     * Its int value selects which constructor's fields apply: 1 for album, 2 for message.
     */
    public static final String EXTRA_SOURCE_TYPE = "EXTRA_SOURCE_TYPE";
    public static final int SOURCE_TYPE_ALUBM = 1;
    public static final int SOURCE_TYPE_MESSAGE = 2;

    // For Video Activity
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    public static final String EXTRA_VIDEO_PREVIEW_IMAGE = "EXTRA_VIDEO_PREVIEW_IMAGE";

    public static final String MESSAGE_PARAM_MESSAGE_CODE = "MESSAGE_PARAM_MESSAGE_CODE";
    public static final String MESSAGE_PARAM_TARGET = "MESSAGE_PARAM_TARGET";
    public static final String MESSAGE_PARAM_CVSTYPE = "MESSAGE_PARAM_CVSTYPE";
    public static final String MESSAGE_PARAM_BIZTYPE = "MESSAGE_PARAM_BIZTYPE";
    public static final String MESSAGE_PARAM_ENTITYTYPE = "MESSAGE_PARAM_ENTITYTYPE";
    public static final String MEDIA_CHOOSE_ORIGINAL = "MEDIA_CHOOSE_ORIGINAL";

    void startMediaViewerActivityForLocal(Activity activity, int requestCode, Intent intent);

    /**
     * Takes the video and preview image URLs directly as arguments, instead of an Intent built by
     * RequestBuilder.
     */
    void startVideoPlayActivity(Activity activity, String url, String imgUrl);

    public static final class RequestBuilder {
        private boolean enableOriginal = true;
        private boolean enableEditImage = true;
        /**
         * Left at false unless setChooseOriginal is called, whereas enableOriginal starts true.
         */
        private boolean chooseOriginal;
        /**
         * Same defaults as the picker builder: 9 items, size caps at Long.MAX_VALUE and resource
         * id 0.
         */
        private int maxCount = 9;
        private long maxVideoSize = Long.MAX_VALUE;
        private long maxImageSize = Long.MAX_VALUE;
        private int defaultImageResId = 0;
        private boolean enableVideo = true;
        private String identity;
        private String dataSource;


        /**
         * Non-null empty list by default. setSelectedList stores the caller's reference, and
         * passing null makes build() write a null extra.
         */
        private ArrayList<Serializable> selectedList = new ArrayList<>();

        private Serializable target;
        private Serializable messageCode;
        private int cvsType;
        private int bizType;
        private String entityType;

        private Activity activity;
        private String maxToast;

        private String bucketId;
        private int curIndex;
        private int type = SOURCE_TYPE_MESSAGE;

        private String topCenterText;
        private String rightBottomText;

        /**
         * Public, and also settable through chained setters; both default to true and are written
         * as booleans by build().
         */
        public boolean chooseExpressionMessage = true;
        public boolean chooseVideoMessage = true;

        /**
         * Album mode leaves the message fields at Java defaults. build() then writes null for
         * target, message code, identity, data source and entityType, and 0 for cvsType and
         * bizType.
         */
        public RequestBuilder(Activity activity, String bucketId, int curIndex) {
            this.activity = activity;
            this.bucketId = bucketId;
            this.curIndex = curIndex;
            type = SOURCE_TYPE_ALUBM;
        }

        /**
         * Message mode leaves bucketId null and curIndex 0 in the built Intent.
         */
        public RequestBuilder(Activity activity, Serializable target, Serializable messageCode, String identity, String dataSource, int cvsType, int bizType, String entityType) {
            this.activity = activity;
            this.target = target;
            this.identity = identity;
            this.dataSource = dataSource;
            this.messageCode = messageCode;
            this.cvsType = cvsType;
            this.bizType = bizType;
            this.entityType = entityType;

            type = SOURCE_TYPE_MESSAGE;
        }



        public RequestBuilder setEnableOriginal(boolean enableOriginal) {
            this.enableOriginal = enableOriginal;
            return this;
        }

        public RequestBuilder setEnableEditImage(boolean enableEditImage) {
            this.enableEditImage = enableEditImage;
            return this;
        }

        public RequestBuilder setChooseOriginal(boolean chooseOriginal) {
            this.chooseOriginal = chooseOriginal;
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

        public RequestBuilder setSelectedList(ArrayList<Serializable> selectedList) {
            this.selectedList = selectedList;
            return this;
        }

        public RequestBuilder setMaxToast(String maxToast) {
            this.maxToast = maxToast;
            return this;
        }

        public RequestBuilder setTopCenterText(String topCenterText) {
            this.topCenterText = topCenterText;
            return this;
        }

        public RequestBuilder setRightBottomText(String rightBottomText) {
            this.rightBottomText = rightBottomText;
            return this;
        }

        public RequestBuilder setChooseVideoMessage(boolean chooseVideoMessage) {
            this.chooseVideoMessage = chooseVideoMessage;
            return this;
        }

        public RequestBuilder setChooseExpressionMessage(boolean chooseExpressionMessage) {
            this.chooseExpressionMessage = chooseExpressionMessage;
            return this;
        }

        /**
         * Each call creates a new Intent that holds only extras, with no component or action.
         */
        public Intent build() {

            Intent intent = new Intent();
            intent.putExtra(MEDIA_MAXCOUNT, maxCount);
            intent.putExtra(MEDIA_ENABLE_ORIGINAL, enableOriginal);
            intent.putExtra(MEDIA_ENABLE_EDITIMAGE, enableEditImage);
            intent.putExtra(MEDIA_MAX_VIDEO_SIZE, maxVideoSize);
            intent.putExtra(MEDIA_MAX_IMAGE_SIZE, maxImageSize);
            intent.putExtra(MEDIA_DEFAULT_IMAGE_RESID, defaultImageResId);
            intent.putExtra(MESSAGE_PARAM_IDENTIFY, identity);
            intent.putExtra(MESSAGE_PARAM_DATASOURCE, dataSource);
            intent.putExtra(MEDIA_ENABLE_VIDEO, enableVideo);
            intent.putExtra(MEDIA_MAX_TOAST, maxToast);
            intent.putExtra(MEDIA_TOP_CENTER_TEXT, topCenterText);
            intent.putExtra(MEDIA_RIGHT_BOTTOM_TEXT, rightBottomText);
            intent.putExtra(MEDIA_PRE_CHECKED_LIST, selectedList);
            // Example: new RequestBuilder(activity, "b", 3).build() yields EXTRA_SOURCE_TYPE 1,
            // ALUBM_PARAM_BUCKET_ID "b", ALUBM_PARAM_CUR_INDEX 3 and MEDIA_MAXCOUNT 9.
            intent.putExtra(EXTRA_SOURCE_TYPE, type);

            intent.putExtra(ALUBM_PARAM_BUCKET_ID, bucketId);
            intent.putExtra(ALUBM_PARAM_CUR_INDEX, curIndex);

            // messageCode and target are typed Serializable, so they use the Serializable overload
            // of putExtra; a null value is stored as a null extra.
            intent.putExtra(MESSAGE_PARAM_MESSAGE_CODE, messageCode);
            intent.putExtra(MESSAGE_PARAM_TARGET, target);
            intent.putExtra(MESSAGE_PARAM_CVSTYPE, cvsType);
            intent.putExtra(MESSAGE_PARAM_BIZTYPE, bizType);
            intent.putExtra(MESSAGE_PARAM_ENTITYTYPE, entityType);
            // chooseOriginal goes under MEDIA_CHOOSE_ORIGINAL, separate from the
            // MEDIA_ENABLE_ORIGINAL extra written above from enableOriginal.
            intent.putExtra(MEDIA_CHOOSE_ORIGINAL, chooseOriginal);
            intent.putExtra(MEDIA_CHOOSE_EXPRESSION_MESSAGE, chooseExpressionMessage);
            intent.putExtra(MEDIA_CHOOSE_VIDEO_MESSAGE, chooseVideoMessage);
            return intent;
        }
    }
}
