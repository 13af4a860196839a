/*
 * Sends analytics events for the video recording screen. Most methods fill a fresh map with event
 * arguments, usually the four session fields read from TaopaiParams, and hand it to TPUTUtil
 * either as a control hit (page, widget type, control name) or as a custom event (page, event
 * name). The methods hold no state of their own, and none of them depends on another having run
 * first. A shared instance is available through TRACKER, while the second constructor lets a
 * caller attach another page name and spm value to the inherited tracker.
 */
package com.taobao.taopai.business.ut;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.clip.ClipSequence;

import java.util.Map;

import app.media.Logger7;

public class VideoRecordingTracker extends PageTracker {

    public static final String RECORD_SPM_CNT = "a211fk.13204005";

    public static final String PROBLEM_SPM_CNT = "a211fk.10471546";

    /**
     * Shared instance built with the recording page name and RECORD_SPM_CNT; callers use it
     * instead of constructing their own.
     */
    public static final VideoRecordingTracker TRACKER = new VideoRecordingTracker();

    public VideoRecordingTracker() {
        super("Page_VideoRecording", RECORD_SPM_CNT);
    }

    /**
     * Only the inherited PageTracker receives pageName and spmCnt; the TPUTUtil calls below
     * hardcode their page strings, so those hits keep the recording page name regardless.
     */
    public VideoRecordingTracker(String pageName, String spmCnt) {
        super(pageName, spmCnt);
    }

    /**
     * Records a click on the return control through the inherited trackClick, passing no session
     * parameters.
     */
    public void createErrorReporter() {
        trackClick("VideoRecording_Return", null);
    }

    public void trackFilterClick(String filterName) {
        // Filter hits carry only the filter name, not the session fields the other events include.
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("FilterName", filterName);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "Filter_Click", args);
    }

    public void trackFilterContentExposure(String filterName) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("FilterName", filterName);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_content_Exposure", args);
    }

    /**
     * This and the other methods that read fields of TaopaiParams dereference it directly, so a
     * null argument throws NullPointerException before any event is sent.
     */
    public void trackFilterShow(TaopaiParams taopaiParams) {
        // The four session keys are biz_type, biz_scene, umiPubSession and missionID;
        // umiPubSession takes its value from umiMissionId.
        Map<String, String> ss = new TPUTUtil.CommonMap<>();
        ss.put("biz_type", taopaiParams.bizType);
        ss.put("biz_scene", taopaiParams.bizScene);
        ss.put("umiPubSession", taopaiParams.umiMissionId);
        ss.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_Exposure", ss);
    }

    public void trackBeautyClick(String type, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("type", type);
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "Beauty", args);
    }

    public void trackBeautyExposure(TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Beauty_Exposure", args);
    }

    public void trackFaceBeautyExposure(TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_FaceBeauty_Exposure", args);
    }

    public void trackMusicEditClick(TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "Musicedit", args);
    }

    public void trackUseMusic(String musicId, String category) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("MusicID", musicId);
        args.put("Musicclassify", category);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "UseMusic", args);
    }

    /**
     * For example, index 0 reports variable "2" and index 3 reports "5".
     */
    public void trackSpeedChange(int index, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        // the reported speed value is the index shifted by two
        args.put("variable", "" + (index + 2));
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Speed", args);
    }

    /**
     * The flag is inverted into the reported value: opening the countdown sends "0" and closing it
     * sends "1".
     */
    public void trackCountdownSwitch(boolean isOpen) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("Countdownswitch", isOpen ? "0" : "1");
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Time", args);
    }

    /**
     * Uses the same inverted encoding as the countdown switch: true sends state "0", false sends
     * "1".
     */
    public void trackLightToggle(boolean isOpen) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("state", isOpen ? "0" : "1");
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Light", args);
    }

    /**
     * Start and stop share the control name VideoRecording_Recording and differ only in state, "0"
     * for start and "1" for stop, so both must stay in step if the name changes.
     */
    public void trackRecordingStart(TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("state", "0");
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Recording", args);
    }

    public void trackRecordingStop(ClipSequence clipSequence, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("state", "1");
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Recording", args);
    }

    /**
     * Sends the delete control hit with an empty argument map.
     */
    public void trackDelete() {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_delete", args);
    }

    /**
     * Emoji entry goes through the inherited trackClick with the session parameters instead of
     * building a map here.
     */
    public void trackEmojiEntry(TaopaiParams taopaiParams) {
        trackClick("VideoRecording_Emoji", taopaiParams);
    }

    /**
     * Exposure and selection send the same six arguments; exposure goes out as a custom event
     * while selection goes out as a button control hit.
     */
    public void trackEmojiExposure(String emojiId, String category, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("EmojiID", emojiId);
        args.put("Emojiclassify", category);
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_VideoRecording_EmojiExposure", args);
    }

    public void trackEmojiSelected(String emojiId, String category, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("EmojiID", emojiId);
        args.put("Emojiclassify", category);
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_EmojiSelected", args);
    }

    /**
     * Item exposure pairs the emoji id with an itemID instead of the emoji category.
     */
    public void trackEmojiItemExposure(String emojiId, String itemId, TaopaiParams taopaiParams) {
        Map<String, String> args = new TPUTUtil.CommonMap<>();
        args.put("EmojiID", emojiId);
        args.put("itemID", itemId);
        args.put("biz_type", taopaiParams.bizType);
        args.put("biz_scene", taopaiParams.bizScene);
        args.put("umiPubSession", taopaiParams.umiMissionId);
        args.put("missionID", taopaiParams.missionId);
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Emoji_item_Exposure", args);
    }

    /**
     * Logs the media join failure with its throwable through Logger7 under the VideoRecord tag;
     * nothing is sent to TPUTUtil.
     */
    public void reportJoinError(Throwable error) {
        Logger7.logError("VideoRecord", "onMediaJoinError", error);
    }

    /**
     * Exit forwards to the shared VideoExportTracker instance rather than sending a hit from this
     * page.
     */
    public void trackExit() {
        VideoExportTracker.TRACKER.reportAudioCaptureNotReady();
    }

}
