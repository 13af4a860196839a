/*
 * Sends analytics events for the video recording page and its preview page through TPUTUtil. Each
 * static method builds a TPUTUtil.CommonMap with the biz type, biz scene and mission id from
 * TaopaiParams, adds keys for its own event, and commits a control hit on the page name it picks.
 * The static state string is shared by every caller: setState writes it, and updateProperties and
 * most recorder-page events read it, so events carry the current mode only after setState has run.
 * The instance methods, used through TRACKER, mostly delegate to inherited PageTracker calls.
 */
package app.media;

import android.hardware.Camera;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.business.ut.PageTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.HashMap;
import java.util.Map;

public class RecordTracker extends PageTracker {
    public static final String PREVIEW_PAGE_NAME = "Page_VideoPreview";
    public static final String RECORDER_PAGE_NAME = "Page_VideoRecording";
    public static final String PREVIEW_SPM_CNT = "a211fk.12474877";
    public static final String SPM_CNT = "a211fk.12543806";


    /**
     * Control type passed with every static control hit below.
     */
    public static final String CT_BUTTON = "Button";

    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_BIZ_CODE = "biz_code";
    public static final String KEY_BIZ_SCENE = "biz_scene";
    // 0录制 1拍照
    public static final String KEY_STATE = "state";
    /**
     * Shared instance. The constructor stays public, so separately created trackers also report as
     * the recording page.
     */
    public static final RecordTracker TRACKER = new RecordTracker();
    /**
     * Holds the decimal text of the last setState value and stays null until the first call. It is
     * one static field shared by all instances and threads, and because it is public it can also
     * be written directly.
     */
    public static String state;


    /**
     * Passes the recorder page name and SPM_CNT to PageTracker, so every instance, TRACKER
     * included, is built with these two values.
     */
    public RecordTracker() {
        super(RECORDER_PAGE_NAME, SPM_CNT);
    }

    public static void setState(int _state) {
        // The integer becomes a string through concatenation; for example, setState(1) stores "1"
        // and setState(0) stores "0".
        state = _state + "";
    }

    @Override
    public void updateProperties(Map<String, String> properties) {
        // state is copied in only when it holds text. Before any setState call the map gets no
        // state key at all, rather than a null value.
        String value = RecordTracker.state;
        if (value != null && !value.equals("")) {
            properties.put(KEY_STATE, RecordTracker.state);
        }
    }


    /**
     * 点击“导入”
     */
    public static void importClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        // state goes in as it stands, so an import before any setState call puts a null value.
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Import", properties);
    }

    /**
     * Unlike most recorder-page button events, this one and confirmClicked send no state key.
     */
    public static void recordPreviewClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "RecordPreview", properties);
    }

    /**
     * 点击“确定”
     */
    public static void confirmClicked(TaopaiParams bizParam) {

        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Confirm", properties);
    }

    public static void frameSwitched(int frameFlag, TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        // frame flags 1, 2, 8 and 4 are reported as 1, 2, 3 and 0
        switch (frameFlag) {
            case 1:
                properties.put("Frameswitch", "1");
                break;
            case 2:
                properties.put("Frameswitch", "2");
                break;
            case 8:
                properties.put("Frameswitch", "3");
                break;
            case 4:
                properties.put("Frameswitch", "0");
                break;
            // Any other flag, for example 3, leaves Frameswitch out, and the event is still
            // committed below.
            default:
                break;
        }
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Frame", properties);
    }

    public static void countdownSwitched(TaopaiParams bizParam, int switch_state) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        // The flag is inverted: switch_state 0 reports "1" and 1 reports "0". Any other value
        // still goes through the subtraction, so 2 gives "-1".
        properties.put("Countdownswitch",String.valueOf(1-switch_state));
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Time", properties);
    }

    /**
     * 切换“录拍”模式
     */
    public static void modeSwitched(TaopaiParams bizParam) {
        // With no recorded state there is nothing to report, so no Switch event is sent.
        if (state == null || state.equals("")) {
            return;
        }
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        // Only "1" counts as photo; any other number, for example "0", reports video. setState
        // always stores a parseable integer, but a non-numeric value written straight into the
        // public field makes parseInt throw NumberFormatException.
        String modeState = Integer.parseInt(state) == 1 ? "photo" : "video";
        properties.put("mode", modeState);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "Switch", properties);
    }


    public static void takePicture(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "Recording_takePic", properties);
    }

    public static void cameraLensSwitched(TaopaiParams bizParam, int lens) {
        // the front lens is reported as 0, any other as 1
        int lens_ = 0;
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == lens) {
            lens_ = 1;
        }
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        // For the front camera lens_ is 1, so cameralens is "0"; for the back camera or any other
        // id lens_ is 0, so cameralens is "1".
        properties.put("cameralens", String.valueOf(1 - lens_));
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_CameraLens", properties);
    }


    public static void speedClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Speed", properties);
    }


    /**
     * Uses the same control name as previewFilterClicked; only the page name tells the two events
     * apart.
     */
    public static void filterEntryClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "filterEntry", properties);
    }

    public static void musicClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "VideoRecording_Music", properties);
    }

    public static void filterSlideClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        properties.put(KEY_STATE, state);
        TPUTUtil.commitControlHit(RECORDER_PAGE_NAME, CT_BUTTON, "Tool_FilterSlide", properties);
    }


    /**
     * This event and the preview-page events after it commit under PREVIEW_PAGE_NAME and carry no
     * state key.
     */
    public static void cutClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(PREVIEW_PAGE_NAME, CT_BUTTON, "cut", properties);
    }

    public static void previewMusicClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(PREVIEW_PAGE_NAME, CT_BUTTON, "music", properties);
    }


    public static void duangClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(PREVIEW_PAGE_NAME, CT_BUTTON, "duang", properties);
    }


    public static void previewFilterClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(PREVIEW_PAGE_NAME, CT_BUTTON, "filterEntry", properties);
    }


    public static void coverClicked(TaopaiParams bizParam) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        properties.put(KEY_BIZ_TYPE, bizParam.bizType);
        properties.put(KEY_BIZ_SCENE, bizParam.bizScene);
        properties.put("missionID", bizParam.missionId);
        TPUTUtil.commitControlHit(PREVIEW_PAGE_NAME, CT_BUTTON, "cover", properties);
    }

    /** The recording page shown: its page appearance. */
    public void trackPageEnter(android.app.Activity activity, TaopaiParams params) {
        // Pure delegation to inherited PageTracker methods, which decide what gets recorded.
        enterPage(activity, params);
    }

    /** The recording page left: its page disappearance. */
    public void trackPageLeave(android.app.Activity activity) {
        markNextPage(activity);
    }

    /** A recording started by the shutter. */
    public void trackRecordStart(TaopaiParams params) {
        // Unlike the static helpers, this passes the event name and params to the inherited
        // trackClick instead of building a map here.
        trackClick("VideoRecording_Start", params);
    }

    /** A clip recorded and kept: the clips so far and their length go with it. */
    public void trackClipRecorded(ClipSequence clips, TaopaiParams params) {
        // Uses a plain HashMap rather than CommonMap, and the counts go in as decimal strings:
        // three clips totalling 12500 ms give clip_count "3" and duration_ms "12500".
        Map<String, String> extras = new HashMap<>();
        extras.put("clip_count", String.valueOf(clips.getClipCount()));
        extras.put("duration_ms", String.valueOf(clips.getTotalMs()));
        trackClickWithExtras("VideoRecording_Stop", params, extras);
    }

    /** The recorded clips could not be joined. */
    public void trackMergeError(Throwable error) {
        Map<String, String> properties = new TPUTUtil.CommonMap<>();
        // String.valueOf turns a null message into the text "null". The event is sent as a custom
        // event, not a control hit, with no biz params or state.
        properties.put("message", String.valueOf(error.getMessage()));
        TPUTUtil.commitCustomEvent(RECORDER_PAGE_NAME, "VideoRecording_MergeError", properties);
    }
}
