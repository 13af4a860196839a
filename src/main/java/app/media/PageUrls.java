package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class PageUrls {
    public static transient volatile IpChange $ipChange;

    /**
     * The URLs below are written out in full rather than built from HOST and SCHEME, so changing
     * these two constants does not change any of them.
     */
    public static final String HOST = "m.shop.example";

    public static final String SCHEME = "http://";

    /**
     * Same value as PAGE_MIXTURE_PICK_URL; editing one leaves the other unchanged.
     */
    public static final String PAGE_PICK_URL = "http://m.shop.example/studio/flipped_mixture_pick.html";

    public static final String PAGE_VIDEO_PICK_URL = "http://m.shop.example/studio/flipped_video_pick.html";

    public static final String PAGE_VIDEO_POST_URL = "http://m.shop.example/studio/flipped_video_postdescription.html";

    /**
     * This and PAGE_ENTRY_PANEL name a path with no .html suffix, unlike the page constants around
     * them.
     */
    public static final String PAGE_ENTRY = "http://m.shop.example/studio/publishEntry";

    public static final String PAGE_ENTRY_PANEL = "http://m.shop.example/studio/publishPanelEntry";

    public static final String PAGE_VIDEO_PREVIEW_URL = "http://m.shop.example/studio/flipped_video_preview.html";

    public static final String PAGE_VIDEO_TRANSCODING_URL = "http://m.shop.example/studio/flipped_video_transcoding.html";

    public static final String PAGE_GALLEY_URL = "http://m.shop.example/studio/flipped_gallery.html";

    public static final String PAGE_IMAGE_CROP_URL = "http://m.shop.example/studio/flipped_photo_crop.html";

    public static final String PAGE_IMAGE_PICK_URL = "http://m.shop.example/studio/flipped_pick.html";

    public static final String PAGE_PREVIEW_URL = "http://m.shop.example/studio/flipped_photopreview.html";

    public static final String PAGE_PREVIEW_URL_V2 = "http://m.shop.example/studio/flipped_photopreview_v2.html";

    /**
     * This and the next three fields are not final, so they can be reassigned at runtime, and any
     * reader sees whatever value was stored last.
     */
    public static String PAGE_PHOTO_EDIT_V2_URL = "http://m.shop.example/studio/flipped_photoedit_v2.html";

    public static String PAGE_NEW_PHOTO_PREVIEW_URL = "http://m.shop.example/studio/flipped_newphotopreview.html";

    public static String PAGE_VIDEO_EDIT_URL = "http://m.shop.example/studio/flipped_videoedit.html";

    public static String PAGE_TEXT_EDIT_URL = "http://m.shop.example/studio/flipped_textedit.html";

    public static final String PAGE_POST_URL = "http://m.shop.example/studio/flipped_postdescription.html";

    public static final String PAGE_MYTAOBAO_ITEM_URL = "http://m.shop.example/studio/flipped_mytaobaoitem.html";

    public static final String PAGE_PICTURE_EDIT = "http://m.shop.example/studio/picture_edit.html";

    public static final String PAGE_ITEM_TAG_URL = "http://m.shop.example/studio/flipped_itemtag.html";

    public static final String PAGE_CAMERA_URL = "studio://m.studio.example/camera";

    public static final String PAGE_CAMERA_MAGAZINE_URL = "studio://m.studio.example/camera_magazine";

    public static final String PAGE_PHOTO_RECORD_URL = "http://m.shop.example/studio/flipped_photo_record.html";

    public static final String PAGE_MIXTURE_PICK_URL = "http://m.shop.example/studio/flipped_mixture_pick.html";

    public static final String PAGE_TEXT_PUBLISH_URL = "http://m.shop.example/studio/flipped_text.html";

    public static final String PAGE_TOTALK_ROOM_CREATE_URL = "studio://m.studio.example/createChatroom";

    public static final String PAGE_VIDEO_COVERPICK_URL = "http://m.shop.example/studio/flipped_video_coverpick.html";
}
