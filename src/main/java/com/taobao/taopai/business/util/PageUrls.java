/*
 * Holds page addresses as public static, non-final strings, so any code can read them and reassign
 * them at run time. The fields are plain initialised values with no lookup or shared base behind
 * them. getPageUrl is the only method, and it returns the current value of imageEditAltUrl
 * whatever it is passed. Most addresses use http, while the first three fields and
 * goodsTagSelectUrl use https.
 */
package com.taobao.taopai.business.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class PageUrls {

    /**
     * When this field is set to an IpChange, getPageUrl forwards its arguments to ipc$dispatch and
     * returns that string instead.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * This field and the next two point to https pages, unlike most of the fields below.
     */
    public static String flatRecordUrl = "https://h5.m.shop.example/umi/flat_record.html";

    public static String albumUrl = "https://h5.m.shop.example/umi/album.html";


    /**
     * This field shares its directory with mediaPickUrl and templateEditorUrl rather than with
     * most of the pages here.
     */
    public static String relatedGoodsUrl = "https://h5.m.shop.example/ugc_vision/qn/related_goods.html";
    /////
    // Video
    /////

    // 分享视频封面编辑页
    public static String shareVideoCoverUrl = "http://h5.m.shop.example/taopai/share_video_cover.html";

    /////
    // Image
    /////

    // 图片裁剪编辑页
    public static String cropUrl = "http://h5.m.shop.example/taopai/crop.html";

    // 图片选择
    public static String imageSelectUrl = "http://h5.m.shop.example/taopai/image_select.html";

    /////
    // Common
    /////

    // 绑定商品页
    public static String bindGoodsUrl = "http://h5.m.shop.example/taopai/bind_goods.html";

    // 分享视频标签编辑页
    public static String shareVideoTagsUrl = "http://h5.m.shop.example/taopai/share_video_tags.html";

    // 位置搜索页面
    public static String locationSearchAddressUrl = "http://m.shop.example/awp/mtb/location_component_searchaddress.htm";

    // 直播预览
    public static String livePreviewUrl = "http://h5.m.shop.example/taopai/live_preview.html";

    /**
     * poseEditUrl and tpDefaultUrl carry no label; like the labelled entries, they are plain
     * mutable strings.
     */
    public static String poseEditUrl = "http://h5.m.shop.example/taopai/pose-photo-edit.html";

    public static String tpDefaultUrl = "http://h5.m.shop.example/taopai/tpdefault.html";

    /////
    // Audio
    /////

    // 选择音乐页
    public static String selectMusicUrl = "http://h5.m.shop.example/taopai/select_music.html";

    // 商品列表页
    public static String goodsListUrl = "http://h5.m.shop.example/taopai/goodslist.html";

    // 模板选择页
    public static String qnTemplateUrl = "http://h5.m.shop.example/taopai/qn_template.html";

    // 模板详情页
    public static String qnTemplateDetailUrl = "http://h5.m.shop.example/taopai/qn_template_detail.html";

    /////
    // Draft
    /////

    // 草稿箱
    public static String draftListUrl = "http://h5.m.shop.example/taopai/draftlist.html";

    /////
    // Test
    /////

    // 输出测试页面
    public static String testOutputUrl = "http://h5.m.shop.example/taopai/test_output.html";

    /////
    // Home
    /////

    public static String homeOldUrl = "http://h5.m.shop.example/taopai/home_old.html";

    /**
     * This page lives in a different directory of the same host than its neighbours. Because no
     * field builds on a shared base, a host change has to be applied to each field separately.
     */
    public static String puzzleUrl = "http://h5.m.shop.example/unipublish/puzzle.html";

    /**
     * 商品标签选择
     */
    public static String goodsTagSelectUrl = "https://h5.m.shop.example/umi/goods_tag_select.html";

    ////////////////////////////
    // 社交化视频编辑
    ////////////////////////////
    // 社交版视频编辑预览页
    public static String socialPreviewRefactorUrl =
            "http://h5.m.shop.example/taopai/social_preview_refactor.html";

    public static String smartRecommendUrl =
            "http://h5.m.shop.example/taopai/smart_recommend.html";

    ///////////////////////////////////////////////////
    ///  容灾方案
    ///////////////////////////////////////////////////

    public static String degradeRecordUrl =
            "http://h5.m.shop.example/taopai/degraderecord.html";

    /**
     * Each degrade field holds its own value, and nothing in this class switches callers between
     * these fields and the regular pages.
     */
    public static String degradeImageEditUrl =
            "http://h5.m.shop.example/taopai/degradeimageedit.html";

    public static String degradeVideoEditUrl =
            "http://h5.m.shop.example/taopai/degradevideoedit.html";
    /////////////////////////////////////////////////////////////


    private static String channelList = "[\"ifashion|100\",\"tbonion|100\"]";

    // 选择页
    public static String selectUrl = "http://h5.m.shop.example/taopai/select.html";

    // 发布页面
    public static String publishUrl = "http://h5.m.shop.example/taopai/publish.html";

    // 视频剪辑页面
    public static String videoEditUrl = "http://h5.m.shop.example/taopai/videoedit.html";

    // 视频预览页面
    public static String socialPreviewUrl = "http://h5.m.shop.example/taopai/social_preview.html";

    // 图集预览页面
    public static String imageGalleryUrl = "http://h5.m.shop.example/taopai/image_gallery.html";

    // 录制页
    public static String recordUrl = "http://h5.m.shop.example/taopai/record.html";

    public static String tpRecordUrl = "http://h5.m.shop.example/taopai/tprecord.html";

    // 视频剪辑页面
    public static String clipUrl = "http://h5.m.shop.example/taopai/clip.html";

    /**
     * socialRecordUrl, socialRecordRefactorUrl and socialRecordV1Url are independent fields
     * holding different pages, so reassigning one leaves the others and tpRecordUrl untouched.
     */
    public static String socialRecordUrl =
            "http://h5.m.shop.example/taopai/socialrecord.html";

    public static String socialRecordRefactorUrl =
            "http://h5.m.shop.example/taopai/socialrecord_refactor.html";

    public static String socialRecordV1Url =
            "http://h5.m.shop.example/taopai/socialrecordv1.html";

    public static String shareLinkLocationUrl = "http://h5.m.shop.example/taopai/share_link_loaction.html";



    ///////////////////////////////////////////////////////////////
    // 音乐页
    /////////////////

    public static String musicUrl = "http://h5.m.shop.example/taopai/music.html";


    //////////////////////////////////////////////////////////////
    /// 其他音乐页
    ////////////////////////////////////////////

    public static String otherMusicUrl = "http://h5.m.shop.example/taopai/other_music.html";

    ///////////////////////////////////////////////////////////////
    // 从合集中选择音乐
    /////////////////

    public static String selectSubMusicUrl = "http://h5.m.shop.example/taopai/select_sub_music.html";

    //////////////////////////////////////////////////////////////
    /// 视频合并页
    ////////////////////////////////////////////

    public static String mergeVideoUrl = "http://h5.m.shop.example/taopai/merge_video.html";

    ///////////////////////////////////////////////////////////////
    // 直播预览页面
    /////////////////////////////////////////////

    public static String socialLivePreviewUrl = "http://h5.m.shop.example/taopai/social_live_preview.html";

    ////////////////////////////////////////////////////////
    ///              图片编辑页面
    ////////////////////////////////////////////

    // 图片预览页
    public static String imagePreviewUrl = "http://h5.m.shop.example/taopai/image_preview.html";

    // 图片编辑页
    public static String imageEditUrl = "http://h5.m.shop.example/taopai/imageedit.html";
    /**
     * Starts equal to imageEditUrl but is a separate field. getPageUrl reads only this one, so
     * reassigning imageEditUrl does not change what getPageUrl returns, and the reverse also
     * holds.
     */
    public static String imageEditAltUrl = "http://h5.m.shop.example/taopai/imageedit.html";

    public static String newImageEditUrl = "http://h5.m.shop.example/taopai/new_imageedit.html";

    public static String imageClipUrl = "http://h5.m.shop.example/taopai/imageClip.html";

    /**
     * mediaPickAltUrl starts with the same address as mediaPickUrl; as with the image-edit pair,
     * each field can be reassigned without affecting the other.
     */
    public static String mediaPickUrl = "http://h5.m.shop.example/ugc_vision/qn/mediapick.html";
    public static String mediaPickAltUrl = "http://h5.m.shop.example/ugc_vision/qn/mediapick.html";

    public static String templateEditorUrl = "http://h5.m.shop.example/ugc_vision/qn/template_editor.html";

    // 参数未使用，始终返回图片编辑页
    public static String getPageUrl(String pageName, Context context) {
        IpChange $ipChange = PageUrls.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;)Ljava/lang/String;", new Object[]{pageName, context});
        }
        // The field is read at call time, so callers receive any earlier reassignment of
        // imageEditAltUrl, even when both arguments are null.
        return imageEditAltUrl;
    }
}
