/*
 * Reports user actions on the video-recording screen as analytics hits, mostly through TPUTUtil.
 * Button presses become control hits, almost all under page "VideoRecording", and exposures become
 * custom events under "Page_VideoRecording". Most methods build their properties in a fresh
 * TPUTUtil.CommonMap, usually adding biz_type and biz_scene from the TaopaiParams passed in, while
 * a few use the inherited trackEvent or trackControlClick instead. On the error paths, a join
 * failure is only logged, and a corrupted clip is reported with a MediaInfoTask that calls back
 * into describeMedia. When $ipChange is set, every method except the constructor and describeMedia
 * forwards to its ipc$dispatch instead of running its own body.
 */
package app.core;

import app.media.LogFacade;
import android.hardware.Camera.CameraInfo;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.media.MediaGeometry;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;
import java.util.Map;

public class VideoRecordingTracker extends PageTracker3 {

    /**
     * Static hook of this class, read first by its methods; while it is null, each method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String PROBLEM_SPM_CNT = "a211fk.10471546";
    /**
     * Handed to the superclass as this page's spm-cnt, and written again into the confirm hit's
     * properties.
     */
    public static final String RECORD_SPM_CNT = "a211fk.12543806";

    /**
     * Shared instance, created when the class initializes.
     */
    public static final VideoRecordingTracker TRACKER = new VideoRecordingTracker();

    public VideoRecordingTracker() {
        // The page name and spm-cnt are fixed here for every hit made through the superclass.
        super("Page_VideoRecording", RECORD_SPM_CNT);
    }

    public void trackReturn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook identifies a method by a short name plus its JVM descriptor, so methods
            // that share the short name, such as this one and trackFrameSwitch, stay distinct.
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Goes through the inherited trackEvent instead of TPUTUtil, so how this hit is
            // recorded depends on the superclass.
            trackEvent("VideoRecording_Return");
        }
    }

    public void trackShowTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Sent with a fresh CommonMap and no extra properties.
            TPUTUtil.commitControlHit("VideoRecording", "Button", "ShowTag", new TPUTUtil.CommonMap());
        }
    }

    public void trackSwitchTag(TagInfo tagInfo, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/recordtag/TagInfo;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, tagInfo, taopaiParams});
            return;
        }
        // tagInfo and taopaiParams are dereferenced without checks, so neither may be null; tag
        // goes out as tagId and desc as tagName.
        Map<String, String> map = new TPUTUtil.CommonMap();
        map.put("tagId", tagInfo.tag);
        map.put("tagName", tagInfo.desc);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "SwitchTag", map);
    }

    public void trackFilterEntry() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            // The entry press carries no properties; presses on individual filters are reported by
            // trackFilterClick.
            TPUTUtil.commitControlHit("VideoRecording", "Button", "filterEntry", new TPUTUtil.CommonMap());
        }
    }

    public void trackFilterClick(String filterName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, filterName});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        // The same "FilterName" key is used by the content exposure event and by trackConfirm.
        map.put("FilterName", filterName);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "Filter_Click", map);
    }

    public void trackFilterContentExposure(String filterName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, filterName});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        map.put("FilterName", filterName);
        // Exposures are custom events, not control hits: the page is given as
        // "Page_VideoRecording", and the event name repeats that prefix.
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_content_Exposure", map);
    }

    public void trackFilterExposure(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, params});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        // params must be non-null; only its bizType and bizScene are sent.
        map.put("biz_type", params.bizType);
        map.put("biz_scene", params.bizScene);
        // One event is sent per call, and nothing here drops a repeated report of the same
        // exposure.
        TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Filter_Exposure", map);
    }

    public void trackBeauty(String style, TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, style, params});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        // The chosen style goes under "type"; trackFaceBeauty builds the same three keys but sends
        // them under the control name "FaceBeauty".
        map.put("type", style);
        map.put("biz_type", params.bizType);
        map.put("biz_scene", params.bizScene);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "Beauty", map);
    }

    public void trackBeautyExposure(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, params});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("biz_type", params.bizType);
            map.put("biz_scene", params.bizScene);
            // The beauty and face-beauty exposures differ only in the event name.
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Beauty_Exposure", map);
        }
    }

    public void trackFaceBeauty(String style, TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, style, params});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        map.put("type", style);
        map.put("biz_type", params.bizType);
        map.put("biz_scene", params.bizScene);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "FaceBeauty", map);
    }

    public void trackFaceBeautyExposure(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, params});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("biz_type", params.bizType);
            map.put("biz_scene", params.bizScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_FaceBeauty_Exposure", map);
        }
    }

    public void trackMusicEdit(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, params});
        } else {
            // Music edit sends only the biz fields; the chosen track is reported separately by
            // trackUseMusic.
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("biz_type", params.bizType);
            map.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("VideoRecording", "Button", "Musicedit", map);
        }
    }

    public void trackUseMusic(String musicId, String musicClassify) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, musicId, musicClassify});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            // No biz fields are sent here, and the keys "MusicID" and "Musicclassify" are sent
            // exactly as spelled.
            map.put("MusicID", musicId);
            map.put("Musicclassify", musicClassify);
            TPUTUtil.commitControlHit("VideoRecording", "Button", "UseMusic", map);
        }
    }

    public void trackConfirm(ClipManager clipManager, Project project, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a;Lcom/taobao/taopai/business/project/Project;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, clipManager, project, taopaiParams});
        } else {
            // Starts from the music properties TPUTUtil builds from the params and the project's
            // music track, so the hit carries those alongside the fields added below.
            Map<String, String> map = TPUTUtil.buildMusicParams(taopaiParams, ProjectDocumentHelper.getMusicTrack(project));
            map.put("spm-cnt", RECORD_SPM_CNT);
            // clipManager and project may each be null, which only drops their properties;
            // taopaiParams is dereferenced further down without a check.
            if (clipManager != null) {
                // size is the clip count as a string, so three recorded segments give "3".
                map.put("size", "" + clipManager.getClips().size());
            }
            if (project != null) {
                // face is added only when the project has face info, and then it holds that info's
                // name.
                if (ProjectDocumentHelper.getFaceInfo(project) != null) {
                    map.put("face", ProjectDocumentHelper.getFaceInfo(project).name);
                }
                map.put("FilterName", ProjectDocumentHelper.getFilterName(project));
                // The speed level is sent as its decimal string under "variable", the same key
                // that trackSpeed uses.
                map.put("variable", String.valueOf(ProjectDocumentHelper.getSpeedLevel(project)));
                StickerTrack stickerTrack = ProjectDocumentHelper.getStickerTrack(project);
                // EmojiID comes from the sticker track's metadata tid and is set only when a
                // sticker track exists.
                if (stickerTrack != null) {
                    map.put("EmojiID", ProjectDocumentHelper.getTrackMetadata(stickerTrack).tid);
                }
            }
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            if (clipManager != null) {
                // record_time is the value of getTotalDurationMillis written as a decimal string.
                map.put("record_time", String.valueOf(clipManager.getTotalDurationMillis()));
            }
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Confirm", map);
        }
    }

    public void trackFrameSwitch(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, ratio});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        // Ratio codes map to reported values: 1 to "1", 2 to "2", 4 to "0" and 8 to "3". Any other
        // ratio adds no Frameswitch key, yet the hit is still sent.
        switch (ratio) {
            case 1: {
                map.put("Frameswitch", "1");
                break;
            }
            case 2: {
                map.put("Frameswitch", "2");
                break;
            }
            case 4: {
                map.put("Frameswitch", "0");
                break;
            }
            case 8: {
                map.put("Frameswitch", "3");
            }
        }

        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Frame", map);
    }

    public void trackSpeed(int atindex, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, atindex, taopaiParams});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        // variable is the index plus two, so index 0 is sent as "2" and index 3 as "5".
        map.put("variable", "" + (atindex + 2));
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Speed", map);
    }

    public void trackMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            // trackMore and trackDelete each send only a control name with an empty CommonMap.
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_More", new TPUTUtil.CommonMap());
        }
    }

    public void trackCountdown(boolean isCountDown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The boolean is boxed explicitly because the hook takes an Object array.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(isCountDown)});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        String key = "Countdownswitch";
        String value = "1";
        // true is reported as "0" and false as "1".
        if (isCountDown) {
            value = "0";
        }
        map.put(key, value);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Time", map);
    }

    public void trackLight(boolean isLight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, Boolean.valueOf(isLight)});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        String key = "state";
        String value = "1";
        // As with the countdown, true becomes "0" and false "1", here under the key "state".
        if (isLight) {
            value = "0";
        }
        map.put(key, value);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Light", map);
    }

    public void trackCameraLens(int facing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, facing});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        String key = "cameralens";
        // frontFlag is reused: it first holds the platform's front-facing constant, then is
        // rewritten as 1 for a front lens and 0 for any other, so facing CAMERA_FACING_BACK gives
        // 0.
        int frontFlag = CameraInfo.CAMERA_FACING_FRONT;
        if (frontFlag != facing) {
            frontFlag = 0;
        } else {
            frontFlag = 1;
        }

        // front camera is reported as "0", any other lens as "1"
        String value = "0";
        if (frontFlag == 0) {
            value = "1";
        }
        map.put(key, value);
        TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_CameraLens", map);
    }

    public void trackRecordingStart(TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, taopaiParams});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            // state "0" marks the start; trackRecordingStop sends the same control name with state
            // "1".
            map.put("state", "0");
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Recording", map);
        }
    }

    public void trackRecordingStop(ClipManager clipManager, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, clipManager, taopaiParams});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("state", "1");
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            // Both recording hits carry the biz fields, so taopaiParams must be non-null for start
            // and stop alike.
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Recording", map);
        }
    }

    public void trackDelete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_delete", new TPUTUtil.CommonMap());
        }
    }

    public static void trackHome() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[0]);
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            // uid is the user id from ServiceRegistry.pageTracker, or an empty string when that
            // tracker is null; because this method is static, its dispatch above passes no
            // receiver.
            map.put("uid", ServiceRegistry.pageTracker == null ? "" : ServiceRegistry.pageTracker.getUserId());
            TPUTUtil.commitControlHit("VideoRecording", "Button", "VideoRecording_Home", map);
        }
    }

    public void trackEmoji(TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, taopaiParams});
        } else {
            // Builds no map itself; the inherited trackControlClick receives the control name and
            // the params.
            trackControlClick("VideoRecording_Emoji", taopaiParams);
        }
    }

    public void trackEmojiExposure(String anEmojiId, String anEmojiClassifyId, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, anEmojiId, anEmojiClassifyId, taopaiParams});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            // EmojiID and Emojiclassify come straight from the arguments, and taopaiParams must be
            // non-null.
            map.put("EmojiID", anEmojiId);
            map.put("Emojiclassify", anEmojiClassifyId);
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_VideoRecording_EmojiExposure", map);
        }
    }

    public void trackEmojiSelected(String anEmojiId, String anEmojiClassifyId, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, anEmojiId, anEmojiClassifyId, taopaiParams});
            return;
        }
        Map<String, String> map = new TPUTUtil.CommonMap();
        map.put("EmojiID", anEmojiId);
        map.put("Emojiclassify", anEmojiClassifyId);
        map.put("biz_type", taopaiParams.bizType);
        map.put("biz_scene", taopaiParams.bizScene);
        // The page argument here is "Page_VideoRecording", while the other control hits in this
        // class pass "VideoRecording".
        TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_EmojiSelected", map);
    }

    public void trackEmojiItemExposure(String anEmojiId, String anItemId, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, anEmojiId, anItemId, taopaiParams});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("EmojiID", anEmojiId);
            // The item exposure and trackEmojiItemClick send the same four keys, pairing an emoji
            // id with an itemID.
            map.put("itemID", anItemId);
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Emoji_item_Exposure", map);
        }
    }

    public void trackEmojiItemClick(String anEmojiId, String anItemId, TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, anEmojiId, anItemId, taopaiParams});
        } else {
            Map<String, String> map = new TPUTUtil.CommonMap();
            map.put("EmojiID", anEmojiId);
            map.put("itemID", anItemId);
            map.put("biz_type", taopaiParams.bizType);
            map.put("biz_scene", taopaiParams.bizScene);
            // The click counterpart of the item exposure, sent as a control hit named
            // "Emoji_item_click".
            TPUTUtil.commitControlHit("VideoRecording", "Button", "Emoji_item_click", map);
        }
    }

    public void trackMusic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            // Like trackReturn and trackImport, this uses the inherited trackEvent with only an
            // event name.
            trackEvent("VideoRecording_Music");
        }
    }

    public void trackImport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            trackEvent("VideoRecording_Import");
        }
    }

    public void onMediaBoundsStatus(MediaGeometry.Bounds bounds, Throwable exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/b$a;Ljava/lang/Throwable;)V", new Object[]{this, bounds, exception});
        }
    }

    public void onMediaJoinError(Throwable exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, exception});
        } else {
            // Only logs through LogFacade under the tag "VideoRecord"; no analytics hit is sent.
            LogFacade.error("VideoRecord", "onMediaJoinError", exception);
        }
    }

    public void onCorruptedMedia(@NonNull VideoClip clip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/b;)V", new Object[]{this, clip});
        } else {
            // The reporter receives a MediaInfoTask rather than a ready string, so the clip's
            // description is built inside that task's call(); the middle argument is null.
            ErrorReporterFactory.createReporter().doReportLazy("ERROR_CORRUPTED_MEDIA_FILE", null, new MediaInfoTask(clip));
        }
    }

    public static final String describeMedia(VideoClip segment) throws Exception {
        // Unlike the other methods, this one never checks the hook, and its exceptions propagate
        // to MediaInfoTask.call. segment must be non-null; File.length gives 0 for a missing file,
        // so a deleted clip still yields flen=0.
        long len = new File(segment.videoFile).length();
        // String.format uses the default locale, so speed may print with a comma. For example,
        // 2097152 bytes, 5000 ms and speed 1 give "flen=2097152 dur=5000 speed=1.000000" after the
        // path.
        return String.format("path=%s flen=%d dur=%d speed=%f", segment.videoFile, len, segment.durationMillis, segment.speed);
    }

    public void trackPageLeave() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            // Leaving this page is reported through VideoExportTracker's shared instance, not
            // through this tracker.
            VideoExportTracker.TRACKER.trackAudioCaptureNotReady();
        }
    }
}
