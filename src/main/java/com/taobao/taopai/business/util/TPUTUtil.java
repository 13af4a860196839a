/*
 * Builds user-tracking records and sends them through the UT analytics default tracker: control
 * hits for taps, custom events for exposures and results, and page appear, disappear and property
 * updates for screens. Every property map starts as a CommonMap, which seeds biz_scene from the
 * shared static defaultBizScene. The page-specific nested classes add their own keys and then
 * funnel into commitControlHit, commitCustomEvent or the tracker's page calls. buildBaseParams and
 * buildMusicParams derive properties from a TaopaiParams: first the query parameters of its uri,
 * then scene, session, mission, music and topic keys and a record-type code. Set defaultBizScene
 * before maps are built, because each map copies its value only once, when it is constructed.
 */
package com.taobao.taopai.business.util;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PublishViewModel;
import app.core.VideoImportMonitor;
import app.media.EffectItem;
import app.media.TaopaiLog;

/**
 * UT统计
 */
public class TPUTUtil {

    /**
     * PUBLISH_SPM_CNT is sent under "spm-cnt" by SharePage.pageAppear, and EDIT_SPM_CNT is sent by
     * trackWatchNext.
     */
    public static final String PUBLISH_SPM_CNT= "a211fk.10471558";
    public static final String IMPORT_VIDEO_SPM_CNT= "a211fk.12544057";
    public static final String VIDEO_MUSIC_SPM_CNT= "a211fk.10471557";
    public static final String VIDEO_CLASS_MUSIC_SPM_CNT= "a211fk.12543974";
    public static final String EDIT_SPM_CNT= "a2141.9076461";
    public static final String VIDEO_MUSIC_SEARCH_SPM_CNT= "a211fk.musicsearch";

    /**
     * Collections.emptyMap is immutable and throws on put, so holders of this map may only read
     * it. commitControlHit copies it into a fresh CommonMap, so a hit sent with it still carries
     * biz_scene.
     */
    private static final Map<String, String> EMPTY_MAP = Collections.emptyMap();

    public static Map getEmptyMap() {
        return EMPTY_MAP;
    }

    /**
     * Turns each entry into one "key=value" string and skips entries whose key or value is null;
     * for example {a=1, b=null} gives ["a=1"]. A null map gives null and an empty map gives an
     * empty array. The order follows the map's iteration order, and the one builder is cleared
     * with setLength(0) for each entry.
     */
    public static String[] toKeyValueArray(Map<String, String> map) {
        if (map == null) return null;
        final List<String> list = new ArrayList<String>();
        final StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                stringBuilder.setLength(0);
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                list.add(stringBuilder.toString());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Shared, mutable scene value that each CommonMap constructor copies into biz_scene. Changing
     * it later does not touch maps that were already built.
     */
    public static String defaultBizScene = "";

    /**
     * Starts from the uri's query parameters and then overwrites biz_scene with
     * taopaiParams.bizScene. taopaiParams is dereferenced directly here, so it must be non-null,
     * even though buildBaseParams itself accepts null.
     */
    static public CommonMap<String, String> buildMusicParams(final TaopaiParams taopaiParams, final AudioTrack musicTrack) {
        final CommonMap<String, String> proterty = buildBaseParams(taopaiParams);
        proterty.put("biz_scene", taopaiParams.bizScene);
        proterty.put("umiPubSession", taopaiParams.umiMissionId);
        proterty.put("missionID", taopaiParams.missionId);
        final String musicId = ProjectTrackUtils.getTrackTid((Track) musicTrack);
        // Music keys are added only when the track has a non-empty tid, and only then is its
        // metadata read for the name.
        if (!TextUtils.isEmpty(musicId)) {
            proterty.put("music_id", musicId);
            proterty.put("music_name", ProjectTrackUtils.getTrackMetadata((Track) musicTrack).name);
        }
        if (!TextUtils.isEmpty(taopaiParams.topicId)) {
            proterty.put("topic_id", taopaiParams.topicId);
            proterty.put("topic_name", taopaiParams.topicTitle);
            // Concatenating with "" turns the numeric topic type into a string, so a type of 2 is
            // stored as "2".
            proterty.put("topic_type", "" + taopaiParams.topicType);
        }

        // The checks run in order and the first match wins: music mock gives "1", topic mock "2",
        // Q&A topic "3", and anything else "0". Params that are both a music mock and a topic mock
        // therefore record "1".
        final String recordType;
        if (taopaiParams.isMusicMock()) {
            recordType = "1";
        } else if (taopaiParams.isTopicMock()) {
            recordType = "2";
        } else if (taopaiParams.isQnaTopic()) {
            recordType = "3";
        } else {
            recordType = "0";
        }
        proterty.put("record_type", recordType);

        return proterty;
    }

    /**
     * Sends a Button-type control hit whose only property is the default biz_scene taken from the
     * copied empty map.
     */
    public static void trackClick(final String page, final String button) {
        trackButtonClick(page, button, EMPTY_MAP);
    }

    public static void trackButtonClick(final String page, final String button, @NonNull final Map<String, String> property) {
        // Fixing the type to "Button" makes commitControlHit prefix the control name, so
        // ("VideoWatch", "VideoWatch_Cut") is sent as the CT.valueOf("Button") form, a dash, then
        // "VideoWatch_Cut".
        commitControlHit(page, "Button", button, property);
    }

    public static void trackControlClick(final String page, final String control, @NonNull final Map<String, String> property) {
        // An empty type makes commitControlHit use the control name as it is, with no prefix.
        commitControlHit(page, "", control, property);
    }

    /**
     * If page, type or button is null, the hit is dropped with no report. property must be
     * non-null, because putAll on null throws.
     */
    public static void commitControlHit(final String page, final String type, final String button, @NonNull final Map<String, String> property) {
        if (page == null || type == null || button == null) {
            return;
        }
        // Copying into a CommonMap adds the default biz_scene, and putAll runs after the
        // constructor, so a biz_scene in property replaces it. The caller's map is never changed.
        final CommonMap<String, String> proterty = new CommonMap<>();
        proterty.putAll(property);
        // Ensures a single "Page_" prefix: "VideoShare" becomes "Page_VideoShare", while
        // "Page_ItemList" stays unchanged.
        String mpage = page.startsWith("Page_") ? page : "Page_" + page;
        // With an empty type the control name is just button; otherwise it is CT.valueOf(type), a
        // dash, then button.
        final UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(mpage,
                TextUtils.isEmpty(type) ? button : CT.valueOf(type) + "-" + button);
        builder.setProperties(proterty);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        TaopaiLog.logWarn("commit UT : " + page + " : " + type + " : " + button);
    }


    /**
     * Unlike commitControlHit, this adds no "Page_" prefix, makes no null checks and does not copy
     * the map. biz_scene is present only if the caller's map already has it. The fixed
     * _field_event_id is set after the caller's properties are applied.
     */
    public static void commitCustomEvent(final String page, final String button, @NonNull final Map<String, String> property) {
        final UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(button);
        builder.setEventPage(page);
        builder.setProperties(property);
        builder.setProperty("_field_event_id", "2201");
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Attaches the properties to the page object (an Activity in this class's callers) rather than
     * sending a hit.
     */
    public static void setPageProperties(final Object page, final Map<String, String> property) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, property);
    }

    public static void skipPageTracking(final Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }

    /**
     * Stores each query key with Uri.getQueryParameter's value for it, which is the first, decoded
     * occurrence; a repeated key keeps its first value. Android's Uri throws for opaque URIs such
     * as "mailto:x", and buildBaseParams catches that.
     */
    static private void parseQueryParams(Map<String, String> map, String urlString) throws Exception {
        final Uri uri = Uri.parse(urlString);
        for (String key : uri.getQueryParameterNames()) {
            final String value = uri.getQueryParameter(key);
            map.put(key, value);
        }
    }

    private static String templetId = "templet_id";

    private static String userId = "userId";

    static private CommonMap<String, String> buildBaseParams(@Nullable final TaopaiParams taopaiParams) {
        CommonMap<String, String> map = new CommonMap<>();
        if (taopaiParams != null && taopaiParams.uri != null) {
            try {
                parseQueryParams(map, taopaiParams.uri);
            }
            catch (Exception e) {
            }
        }
        return map;
    }
    /**
     * The type parameters K and V do not change what is stored; this is always a HashMap<String,
     * String>, so a raw new CommonMap() behaves the same as new CommonMap<>().
     */
    public static class CommonMap<K, V> extends HashMap<String, String> {
        public CommonMap() {
            put("biz_scene", defaultBizScene);
        }
    }

    /**
     * Sends the chosen mode value with a Button-type "Switch" hit on Page_VideoRecording.
     */
    public static void trackSwitchMode(final String value) {
        final Map<String, String> map = new CommonMap<>();
        map.put("mode", value);
        commitControlHit("VideoRecording", "Button","Switch", map);
    }

    public static class VideoSelect {



        /**
         * Numbers are stored as decimal strings, and a null selection list counts as 0 selected;
         * for example 12 videos with 3 picked gives videonumber "12" and is_ok_number "3". The
         * values become page properties of the activity rather than a hit.
         */
        private static void updateSelectProperties(final Activity activity, final int totalVideoCount, final List<VideoInfo> selectVideoList){
            final Map<String, String> map = new CommonMap<>();
            map.put("videonumber", "" + totalVideoCount);
            map.put("is_ok_number", "" + (selectVideoList != null ? selectVideoList.size() : 0));
            setPageProperties(activity, map);
        }


        public static void updateSelectPage(final Activity activity, final int totalVideoCount, final List<VideoInfo> selectVideoList) {
            updateSelectProperties(activity, totalVideoCount, selectVideoList);
        }

        public static void trackRecordClick() {
            trackClick("VideoSelect", "VideoSelect_Record");
        }
    }


    public static void trackCountdownClick() {
        trackClick("VideoRecording","VideoRecording_Countdown");
    }

    public static void trackDeleteClick() {
        trackClick("VideoRecording","VideoRecording_Delete");
    }

    /** The recording screen's clip preview opened. */
    public static void commitPreviewClick() {
        trackClick("VideoRecording","VideoRecording_Preview");
    }

    public static class ShareUpload {
        /**
         * "VideoShare" is prefixed to Page_VideoShare, the same page as SharePage.PAGE.
         */
        public static void trackUploadClick() {
            commitControlHit("VideoShare", "Button","upload", new CommonMap());
        }
        public static void trackCoverClick() {
            final Map<String, String> map = new CommonMap<>();
            // A cover click always reports cover "2", while the replacement confirmation reports
            // "0" or "1".
            map.put("cover", "2");
            commitControlHit("VideoShare", "Button", "VideoShare_Cover", map);
        }

        public static void trackCoverReplaceSure(long templateId) {
            // A template id of 0 or less gives "0" and any positive id gives "1"; for example -1
            // and 0 both give "0", and 15 gives "1".
            final String value = (templateId <= 0 ? "0" : "1");
            final Map<String, String> map = new CommonMap<>();
            map.put("cover", value);
            commitControlHit("VideoShare", "Button", "VideoShare_CoverReplacementSure", map);
        }

    }
    public static class ShareLabel {
        public static void trackLabelSure(int labelCount) {
            final Map<String, String> map = new CommonMap<>();
            // The int is stringified, so 3 labels are sent as labelnum "3".
            map.put("labelnum", labelCount + "");
            commitControlHit("VideoShare", "Button", "VideoShare_LabelSure", map);
        }
    }

    /**
     * The goods list of the Qianniu binding page: a picked item, the confirmed selection.
     */
    public static class ItemListPage {
        /**
         * Already carries "Page_", so commitControlHit passes it through unchanged.
         */
        public static final String PAGE = "Page_ItemList";

        /**
         * Joins the item ids with commas in list order, so ids a and b give "a,b" and an empty
         * list gives "". The list itself must be non-null, because the loop iterates it.
         */
        public static void commitItemListConfirm(final List<GoodsListItemModel> items) {
            final Map<String, String> map = new CommonMap<>();
            final List<String> ids = new ArrayList<>();
            for (GoodsListItemModel item : items) {
                ids.add(item.itemId);
            }
            map.put("itemIds", TextUtils.join(",", ids));
            commitControlHit(PAGE, "Button", "ItemList_Confirm", map);
        }
    }

    /**
     * Reports a single picked item on the item list page, while commitItemListConfirm reports the
     * whole selection.
     */
    public static void commitItemClick(final String itemId) {
        final Map<String, String> map = new CommonMap<>();
        map.put("itemId", itemId);
        commitControlHit(ItemListPage.PAGE, "Button", "ItemList_Item", map);
    }

    /**
     * The upload manager page's appearance.
     */
    public static class VideoManagePage {
        public static final String PAGE = "Page_VideoManage";

        /**
         * Opens the page under PAGE for this activity. exitVideoManage passes only the activity,
         * so it must receive the same activity object that was given here.
         */
        public static void enterVideoManage(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, PAGE);
        }

        public static void exitVideoManage(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * The music picker's list (music2's category pages): a song listened to, chosen, shown, liked.
     * Page name as the music tracker's (VideoMusicTracker.PAGE_NAME_MAIN); the control names follow
     * the methods' names, as no file gives them.
     */
    public static class MusicPage {
        public static final String PAGE = "Page_VideoMusic";

        /**
         * Builds a mutable map with music_id, tab_name and keyword, so callers can add more keys
         * such as is_collect. Non-null params replace the default biz_scene with params.bizScene;
         * null params keep the default.
         */
        private static Map<String, String> musicMap(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            final Map<String, String> map = new CommonMap<>();
            map.put("music_id", musicId);
            map.put("tab_name", tabName);
            map.put("keyword", keyword);
            if (params != null) {
                map.put("biz_scene", params.bizScene);
            }
            return map;
        }

        public static void commitMusicAuditionEvent(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            // Auditions and selections are control hits, so the copied map gains nothing new; PAGE
            // already has its prefix.
            trackButtonClick(PAGE, "MusicAudition", musicMap(musicId, tabName, keyword, params));
        }

        public static void commitMusicSelectedEvent(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            trackButtonClick(PAGE, "MusicSelected", musicMap(musicId, tabName, keyword, params));
        }

        public static void commitMusicExposureEvent(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            // Exposure goes out as a custom event rather than a control hit, so the map is sent as
            // musicMap built it.
            commitCustomEvent(PAGE, "MusicExposure", musicMap(musicId, tabName, keyword, params));
        }

        /**
         * Collection clicks carry no search term, so keyword is always "", and like is sent under
         * is_collect.
         */
        public static void commitMusicCollectionClick(final String musicId, final String tabName, final String like, final TaopaiParams params) {
            final Map<String, String> map = musicMap(musicId, tabName, "", params);
            map.put("is_collect", like);
            trackButtonClick(PAGE, "MusicCollection", map);
        }
    }

    /** One category's music page (music2's TPSelectOtherMusicActivity); as MusicPage. */
    public static class ClassMusicPage {
        public static final String PAGE = "Page_VideoClassMusic";

        /**
         * Reuses MusicPage.musicMap, so the keys match the main music list and only the page name
         * differs.
         */
        public static void commitAuditionClick(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            trackButtonClick(PAGE, "MusicAudition", MusicPage.musicMap(musicId, tabName, keyword, params));
        }

        public static void commitMusicSelectedClick(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            trackButtonClick(PAGE, "MusicSelected", MusicPage.musicMap(musicId, tabName, keyword, params));
        }

        public static void commitMusicExposure(final String musicId, final String tabName, final String keyword, final TaopaiParams params) {
            commitCustomEvent(PAGE, "MusicExposure", MusicPage.musicMap(musicId, tabName, keyword, params));
        }

        /**
         * Unlike the static methods above, the page calls and collection click are instance
         * methods, reached through the shared classMusicPage field.
         */
        public void enterClassMusic(final Activity activity, final TaopaiParams params) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, PAGE);
        }

        public void exitClassMusic(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }

        public void commitCollectionClick(final String musicId, final String tabName, final String like, final TaopaiParams params) {
            final Map<String, String> map = MusicPage.musicMap(musicId, tabName, "", params);
            map.put("is_collect", like);
            trackButtonClick(PAGE, "MusicCollection", map);
        }
    }

    /**
     * Single shared instance through which callers reach ClassMusicPage's instance methods.
     */
    public static final ClassMusicPage classMusicPage = new ClassMusicPage();

    /**
     * The question picker page's appearance (its page name is in no file).
     */
    public static class Page {
        public static final String PROBLEM_PAGE = "Page_Problem";

        /**
         * enterProblemPage and exitProblemPage pair up on the same activity; the exit call carries
         * no page name.
         */
        public static void enterProblemPage(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, PROBLEM_PAGE);
        }

        public static void exitProblemPage(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }

        /** The recording screen's "change question" button. */
        public static void commitProblemChange() {
            trackClick(PROBLEM_PAGE, "Problem_Change");
        }
    }

    /**
     * Sent as a custom event on the upload manager page. The bizScene argument replaces the
     * default biz_scene even when it is null, and a null value is stored as such.
     */
    public static void commitUploadSucceed(final String videoId, final String fileId, final String srcScene,
                                           final String templateId, final String itemIds, final String bizScene) {
        final Map<String, String> map = new CommonMap<>();
        map.put("videoId", videoId);
        map.put("fileId", fileId);
        map.put("srcScene", srcScene);
        map.put("templateId", templateId);
        map.put("itemIds", itemIds);
        map.put("biz_scene", bizScene);
        commitCustomEvent(VideoManagePage.PAGE, "Upload_Succeed", map);
    }

    /**
     * The share page ("Page_VideoShare"): its appearance with the link's parameters, and its
     * buttons and toggles.
     */
    public static class SharePage {
        public static final String PAGE = "Page_VideoShare";

        /**
         * Reports the appearance first and then sets properties on the same activity: the uri's
         * query parameters, biz_scene and the publish spm-cnt. Null params still produce biz_scene
         * and spm-cnt.
         */
        public static void pageAppear(final Activity activity, final TaopaiParams taopaiParams) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, PAGE);
            final CommonMap<String, String> map = buildBaseParams(taopaiParams);
            map.put("spm-cnt", PUBLISH_SPM_CNT);
            setPageProperties(activity, map);
        }

        public static void pageDisappear(final Activity activity) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }

        /**
         * Combines the music, topic and record-type keys from buildMusicParams with the goods
         * count and a "1"/"0" flag for pushing to the feed. taopaiParams and model must be
         * non-null.
         */
        public static void onPublishClick(final Project project, final TaopaiParams taopaiParams, final PublishViewModel model) {
            final Map<String, String> map = buildMusicParams(taopaiParams, ProjectTrackUtils.getMusicTrack(project));
            map.put("goods_count", "" + model.getGoodsCount());
            map.put("weitao", model.isPushToWeitao() ? "1" : "0");
            trackButtonClick(PAGE, "Publish", map);
        }

        public static void onMaterialSaveClick() {
            trackClick(PAGE, "VideoShare_MaterialSave");
        }

        public static void onLinkGoodsClick() {
            trackClick(PAGE, "VideoShare_LinkGoods");
        }

        public static void onAddTagsClick() {
            trackClick(PAGE, "VideoShare_Label");
        }

        public static void onLocationClick() {
            trackClick(PAGE, "VideoShare_Location");
        }

        public static void onEditCutClick() {
            trackClick(PAGE, "VideoShare_Cut");
        }

        public static void onEditFontClick() {
            trackClick(PAGE, "VideoShare_Font");
        }

        public static void onSaveToggle() {
            trackClick(PAGE, "VideoShare_Save");
        }

        public static void onPublishWeitaoToggle() {
            trackClick(PAGE, "VideoShare_Weitao");
        }
    }

    public static class SharePublish {
        /**
         * getEmptyMap is safe to pass here because commitControlHit only reads it before copying.
         */
        public static void trackPublishClick() {
            commitControlHit("VideoShare", "Button","Publish", getEmptyMap());
        }

        /**
         * Tells the tracker to skip this activity as a page, so no page view is recorded for it.
         */
        public static void skipPublishPage(Activity activity) {
            skipPageTracking(activity);
        }
    }

    /**
     * Records the edit-screen summary on Page_VideoWatch: duration in ms as a decimal string,
     * filter name, cut flags and the effect tag. For example, two effects 402 and 403 give duang
     * "Heartbeat;Doodle;".
     */
    public static void trackWatchNext(final Project project, final TaopaiParams taopaiParams) {
        final Map<String, String> property = buildMusicParams(taopaiParams, ProjectTrackUtils.getMusicTrack(project));
        property.put("spm-cnt", EDIT_SPM_CNT);
        property.put("record_time", "" + ProjectTrackUtils.getDurationMs(project));
        property.put("filter", ProjectTrackUtils.getEditorFilterName(project));
        property.put("cut", ProjectTrackUtils.isCutDelete(project) ? "1" : "0");
        property.put("cutDelete", ProjectTrackUtils.isCutDelete(project) ? "1" : "0");
        property.put("duang", buildEffectTag(ProjectTrackUtils.getEffectGroup(project)));
        trackButtonClick("VideoWatch", "VideoWatch_Next", property);
    }

    public static class VideoWatch {
        public static final String PAGE = "Page_VideoWatch";

        public static final String EFFECT_INSERT_VALIDATION = "EffectInsert/Validation";
        public static final String EFFECT_END_NOT_READY = "EffectEnd/NotReady";
        public static final String EFFECT_END_EARLY_OUT = "EffectEnd/EarlyOut";
        public static final String EFFECT_END_NO_OVERLAY = "EffectEnd/NoOverlay";

        public static void trackCutSure() {
            commitControlHit(PAGE, "Button","VideoWatch_CutSure", new CommonMap());
        }

        /**
         * Maps effect ids 401, 402 and 403 to the same labels that buildEffectTag uses, without
         * the semicolon; any other id gives "".
         */
        public static void buildMagicParams(final EffectItem effectItem) {
            final Map<String, String> map = new CommonMap<>();
            final String magic;
            switch (effectItem.effectId) {
                case 401:
                    magic = "404";
                    break;
                case 402:
                    magic = "Heartbeat";
                    break;
                case 403:
                    magic = "Doodle";
                    break;
                default:
                    magic = "";
                    break;
            }
            map.put("magic", magic);
        }

        public static void trackDuangMagicRevoke() {
            final Map<String, String> map = new CommonMap<>();
            map.put("revoke", "撤销");
            commitControlHit(PAGE, "Button","VideoWatch_Duangmagic", map);
        }

        public static void trackFilterSelect(final String content) {
            final Map<String, String> map = new CommonMap<>();
            map.put("FilterName", content);
            commitControlHit(PAGE, "Button","Filter_Click", map);
        }

        /**
         * The event name is built from PAGE, giving "Page_VideoWatch_Filter_content_Exposure"; the
         * event page is PAGE as given.
         */
        public static void trackFilterExposure(final String content) {
            final Map<String, String> map = new CommonMap<>();
            map.put("FilterName", content);
            commitCustomEvent(PAGE, PAGE + "_Filter_content_Exposure", map);
        }

        public static void trackDefaultFilterExposure() {
            // Same event page as trackFilterExposure, but the event name ends in
            // "_Filter_Exposure" and no filter name is sent.
            commitCustomEvent(PAGE, PAGE + "_Filter_Exposure", new CommonMap());
        }

        public static void logRecordError() {
            // Goes to VideoImportMonitor rather than UT, with an empty first argument, "3" and a
            // fixed message.
            VideoImportMonitor.reportFailure("", "3", "fail to record null video");
        }
    }

    public static class CoverChoice {
        /**
         * Same value as SharePage.PAGE. trackCoverChoice passes "VideoShare", which
         * commitControlHit prefixes to the same page name.
         */
        public static final String PAGE = "Page_VideoShare";
        public static void trackCoverChoice() {
            commitControlHit("VideoShare", "Button","VideoShare_CoverChoice", new CommonMap());
        }
    }

    public static void trackFilterClick() {
        // Each of these edit-screen buttons sends a Button-type hit on Page_VideoWatch with only
        // the default biz_scene.
        trackButtonClick("VideoWatch", "VideoWatch_Filter", new CommonMap());
    }

    public static void trackDuangClick() {
        trackButtonClick("VideoWatch", "VideoWatch_Duang", new CommonMap());
    }

    public static void trackCutClick() {
        trackButtonClick("VideoWatch", "VideoWatch_Cut", new CommonMap());
    }

    public static void trackSubtitleClick() {
        trackButtonClick("VideoWatch", "VideoWatch_Subtitle", new CommonMap());
    }

    public static void trackMusicClick() {
        trackButtonClick("VideoWatch", "VideoWatch_Music", new CommonMap());
    }

    public static void trackMusicAddClick() {
        trackButtonClick("VideoWatch", "VideoWatch_MusicAdd", new CommonMap());
    }

    /**
     * A null musicInfo sends nothing. The numeric type is stringified, so type 1 is sent as
     * music_type "1".
     */
    public static void trackMusicSelected(@NonNull MusicInfo musicInfo) {
        if (musicInfo != null) {
            final Map<String, String> map = new CommonMap<>();
            map.put("music_id", musicInfo.musicId);
            map.put("music_type", musicInfo.type + "");
            trackButtonClick("VideoWatch", "VideoWatch_MusicSelected", map);
        }
    }

    /**
     * Uses the key "MusicID", unlike "music_id" elsewhere. trackMusicDeleteById sends the same
     * control when only the id is at hand.
     */
    public static void trackMusicDelete(AudioTrack audioTrack) {
        final Map<String, String> map = new CommonMap<>();
        map.put("MusicID", ProjectTrackUtils.getTrackTid((Track) audioTrack));
        trackButtonClick("VideoWatch", "VideoWatch_Musicdelete", map);
    }

    public static void trackMusicDeleteById(String musicId) {
        final Map<String, String> map = new CommonMap<>();
        map.put("MusicID", musicId);
        trackButtonClick("VideoWatch", "VideoWatch_Musicdelete", map);
    }

    public static void trackReplaceMusicClick() {
        trackButtonClick("VideoWatch", "VideoWatch_Replacemusic", new CommonMap());
    }

    /**
     * Each preview method copies biztype, bizScene, umiPubSession and missionID from a params
     * object that must be non-null. "bizScene" is a separate key from "biz_scene", so the default
     * biz_scene stays in the map. Hits land on Page_VideoPreview but reuse VideoWatch_ control
     * names.
     */
    public static class VideoPreview {

        public static void trackFilterExposure(final String content) {
            final Map<String, String> map = new CommonMap<>();
            map.put("FilterName", content);
            // A custom event, so the page is sent as "VideoPreview" with no "Page_" prefix.
            commitCustomEvent("VideoPreview", "VideoPreview_Filter_content_Exposure", map);
        }

        public static void trackPreviewFilter(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Filter", map);
        }

        public static void trackPreviewSubtitle(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_zimu", map);
        }

        public static void trackPreviewDuang(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Duang", map);
        }

        public static void trackPreviewMusic(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Music", map);
        }

        public static void trackPreviewCut(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Cut", map);
        }

        /**
         * groupName is sent alongside the four params keys and names which custom group was
         * opened.
         */
        public static void trackPreviewCustom(final TaopaiParams taopaiParams, final String groupName) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            map.put("groupName", groupName);
            commitControlHit("VideoPreview", "Button","VideoWatch_Custom", map);
        }

        public static void trackPreviewCover(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_cover", map);
        }

        public static void trackPreviewReplaceMusic(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Replacemusic", map);
        }

        /**
         * The music id goes under "MusicID", as in trackMusicDelete.
         */
        public static void trackPreviewMusicDelete(final TaopaiParams taopaiParams, final String musicId) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            map.put("MusicID", musicId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Musicdelete", map);
        }

        public static void trackPreviewMusicAdd(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_MusicAdd", map);
        }


        /**
         * Same "Filter_Click" control as VideoWatch.trackFilterSelect, but on the preview page and
         * with the params keys.
         */
        public static void trackPreviewFilterClick(final TaopaiParams taopaiParams, String filterName) {
            final Map<String, String> map = new CommonMap<>();
            map.put("FilterName", filterName);
            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","Filter_Click", map);
        }


        /**
         * MusicID and FilterName are added only when the project, and the track or filter resource
         * found in it, are non-null. A null project still sends the four params keys.
         */
        public static void trackPreviewNext(final TaopaiParams taopaiParams, final Project project) {
            final Map<String, String> map = new CommonMap<>();
            if (project != null) {
                AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(project);
                if (audioTrack != null) {
                    map.put("MusicID", ProjectTrackUtils.getTrackTid((Track) audioTrack));
                }

                FilterRes1 filterRes1 = ProjectTrackUtils.getFilterRes(project);
                if (filterRes1 != null) {
                    map.put("FilterName", filterRes1.name);
                }
            }

            map.put("biztype", taopaiParams.bizType);
            map.put("bizScene", taopaiParams.bizScene);
            map.put("umiPubSession", taopaiParams.umiMissionId);
            map.put("missionID", taopaiParams.missionId);
            commitControlHit("VideoPreview", "Button","VideoWatch_Next", map);
        }
    }

    public static class ImportVideo {

        /**
         * bizScene is sent under "channel", and null params send only the default biz_scene. The
         * page becomes Page_Import_Video.
         */
        public static void trackImportNext(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            if (taopaiParams != null){
                map.put("channel", taopaiParams.bizScene);
                map.put("umiPubSession", taopaiParams.umiMissionId);
                map.put("missionID", taopaiParams.missionId);
            }
            commitControlHit("Import_Video", "Button", "Import_next", map);
        }

        public static void trackImportDelete(final TaopaiParams taopaiParams) {
            final Map<String, String> map = new CommonMap<>();
            if (taopaiParams != null){
                map.put("channel", taopaiParams.bizScene);
                map.put("umiPubSession", taopaiParams.umiMissionId);
                map.put("missionID", taopaiParams.missionId);
            }
            commitControlHit("Import_Video", "Button", "Import_delete", map);
        }


    }

    /**
     * The int is stringified, so version 19 is sent as system_version "19" on Page_VideoEntry.
     */
    public static void trackUnsupportedSystem(final int systemVersion) {
        TPUTUtil.CommonMap<String, String> params = new CommonMap();
        params.put("system_version", "" + systemVersion);
        commitControlHit("VideoEntry", "Button", "Not_Support_System", params);
    }

    /**
     * Writes one semicolon-terminated token per child, in child order; unknown effects give a bare
     * ";". For example, effects 401, 999 and 403 give "404;;Doodle;". A null group gives "" and an
     * empty group also gives "".
     */
    public static String buildEffectTag(@Nullable final TrackGroup trackGroup) {
        if (trackGroup == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (DomNode domNode : trackGroup.getChildNodes()) {
            // Every child is cast to EffectTrack, so a child of another type throws
            // ClassCastException.
            final EffectTrack effectTrack = (EffectTrack) domNode;
            final String s;
            switch (effectTrack.getEffect()) {
                case 401:
                    s = "404;";
                    break;
                case 402:
                    s = "Heartbeat;";
                    break;
                case 403:
                    s = "Doodle;";
                    break;
                default:
                    s = ";";
                    break;
            }
            builder.append(s);

        }
        return builder.toString();

    }
}
