/*
 * Builds user-action analytics events for a video recording page and a video preview page, and
 * sends them through the UT analytics default tracker, TPUTUtil and MediaAnalytics. Every public
 * static method first reads the $ipChange hook once; if it is set, the method passes its arguments
 * to ipc$dispatch and does nothing else. Otherwise it does the work itself: most methods fill a
 * TPUTUtil.CommonMap with biz_type and biz_scene from the TaopaiParams and commit a click or
 * custom event. The static currentState string is shared between calls: setState writes it, and
 * many recording-page events copy it into a state property, so setState has to run before those
 * events can report a mode.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MediaAnalytics;
import com.taobao.taopai.business.util.TPUTUtil;
import com.ut.mini.UTAnalytics;

import java.util.Map;

/**
 * Holds only static members, so all callers share one currentState and one hook, and no instance
 * is ever needed.
 */
public class VideoTrackers {
    // Hot-patch hook: when set, every call is redirected to it.
    public static transient volatile IpChange $ipChange;
    /**
     * Within this class only setState assigns it, so it stays null until the first setState call;
     * the page-appear and mode-switch methods treat null and the empty string as not set.
     */
    public static String currentState;
    /**
     * The methods below pass the same page names and spm-cnt values as string literals, so editing
     * a constant here does not change what they send; the two must be kept in step by hand.
     */
    public static final String RECORDER_PAGE_NAME = "Page_VideoRecording";
    public static final String PREVIEW_PAGE_NAME = "Page_VideoPreview";
    public static final String SPM_CNT = "a211fk.12543806";
    public static final String PREVIEW_SPM_CNT = "a211fk.12474877";

    /**
     * Control type and property keys; the tracking methods also spell these out as literals rather
     * than reading the constants.
     */
    public static final String CT_BUTTON = "Button";
    public static final String KEY_STATE = "state";
    public static final String KEY_BIZ_SCENE = "biz_scene";
    public static final String KEY_BIZ_TYPE = "biz_type";
    public static final String KEY_BIZ_CODE = "biz_code";

    /**
     * Stores the mode as a decimal string so that it can be attached directly as a map value and
     * parsed back later by trackModeSwitch.
     */
    public static void setState(int state) {
        // The volatile field is read once into a local, so the null check and the dispatch use the
        // same value even if another thread changes the hook in between.
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{new Integer(state)};
            // The key is a letter followed by the JVM descriptor of the parameters, here one int
            // and a void return; an int argument is boxed because ipc$dispatch takes an Object
            // array.
            change.ipc$dispatch("a.(I)V", args);
        } else {
            // String concatenation gives the plain decimal form, for example 1 becomes "1" and -1
            // becomes "-1".
            currentState = "" + state;
        }
    }

    /**
     * Thin wrapper over the default tracker's updatePageName; the page-appear methods call it
     * instead of the tracker directly, so a hook on $ipChange can also intercept this nested step.
     */
    public static void updatePageName5(Object page, String pageName) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{page, pageName};
            change.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)V", args);
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
        }
    }

    /**
     * Same pattern as updatePageName5, but it attaches a whole property map to the page object.
     */
    public static void updatePageProperties5(Object page, Map<String, String> properties) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{page, properties};
            change.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/Map;)V", args);
        } else {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        }
    }

    /**
     * Marks the recording page as shown, names it, and attaches the common properties. params may
     * be null here, unlike in the click methods, and the biz keys are then left out.
     */
    public static void trackRecordPageAppear(Activity activity, TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{activity, params};
            change.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            // pageAppear is called before the name and properties are set, and those two later
            // steps both pass the same activity object, so they apply to the page that was just
            // opened.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
            updatePageName5(activity, "Page_VideoRecording");
            // A fresh map is built on every call, so properties never carry over from one page
            // appearance to the next.
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            if (params != null) {
                properties.put("biz_type", params.bizType);
                properties.put("biz_scene", params.bizScene);
            }
            // The spm-cnt value is always added, whether or not params is null.
            properties.put("spm-cnt", "a211fk.12543806");
            // state is added only when setState has stored a non-empty value; before the first
            // setState call the key is missing instead of holding null.
            if (currentState != null && !currentState.equals("")) {
                properties.put("state", currentState);
            }
            updatePageProperties5(activity, properties);
        }
    }

    /**
     * Works like trackRecordPageAppear but for the preview page; it uses its own spm-cnt and never
     * adds the state property.
     */
    public static void trackPreviewPageAppear(Activity activity, TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{activity, params};
            change.ipc$dispatch("b.(Landroid/app/Activity;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity);
            updatePageName5(activity, "Page_VideoPreview");
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            if (params != null) {
                properties.put("biz_type", params.bizType);
                properties.put("biz_scene", params.bizScene);
            }
            properties.put("spm-cnt", "a211fk.12474877");
            updatePageProperties5(activity, properties);
        }
    }

    /**
     * Closes the page that pageAppear opened for the same activity; nothing else is recorded.
     */
    public static void trackPageDisappear(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{activity};
            change.ipc$dispatch("a.(Landroid/app/Activity;)V", args);
        } else {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * params must be non-null, because its fields are read without a check; the same holds for
     * every click and show method below.
     */
    public static void trackSampleModeClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            // Arguments are page name, control type, control name and the property map; only the
            // control name and properties differ between most of the click methods below.
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "ButtonSampleMode", properties);
        }
    }

    /**
     * Reports that the sample-mode button was shown, as a custom event rather than a click.
     */
    public static void trackSampleModeShow(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Show-ButtonSampleMode", properties);
        }
    }

    /**
     * Adds currentState as is, without the empty check used on page appear, so before any setState
     * call the state value is null.
     */
    public static void trackImportClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("c.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Import", properties);
        }
    }

    /**
     * Same shape as trackImportClick, including the unchecked state value, but for the tool item
     * control.
     */
    public static void trackToolItemClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("d.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "Tool_Item", properties);
        }
    }

    /**
     * Unlike the tool click, the delete click sends only the two biz keys and no state.
     */
    public static void trackDeleteClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("e.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Delete", properties);
        }
    }

    /**
     * Sends the two biz keys under the RecordPreview control name.
     */
    public static void trackRecordPreviewClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("f.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "RecordPreview", properties);
        }
    }

    /**
     * Sends the two biz keys under the VideoRecording_Confirm control name.
     */
    public static void trackConfirmClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("g.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Confirm", properties);
        }
    }

    /**
     * Turns frameType into the value of the Frameswitch property before committing the click.
     */
    public static void trackFrameSwitch(int frameType, TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{new Integer(frameType), params};
            change.ipc$dispatch("a.(ILcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            // Only 1, 2, 4 and 8 are mapped, to "1", "2", "0" and "3" in that order; any other
            // frameType sends the event with no Frameswitch key.
            switch(frameType) {
                case 1:
                    properties.put("Frameswitch", "1");
                    break;
                case 2:
                    properties.put("Frameswitch", "2");
                    break;
                case 4:
                    properties.put("Frameswitch", "0");
                    break;
                case 8:
                    properties.put("Frameswitch", "3");
            }
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Frame", properties);
        }
    }

    /**
     * Records the countdown toggle together with the shared state value.
     */
    public static void trackCountdownSwitch(TaopaiParams params, int countdown) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, new Integer(countdown)};
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;I)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            // The value sent is 1 minus countdown, so 0 gives "1" and 1 gives "0"; other inputs
            // pass through as is, for example 3 gives "-2".
            properties.put("Countdownswitch", String.valueOf(1 - countdown));
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Time", properties);
        }
    }

    /**
     * Both light_switch and state receive lightState, so this event does not report currentState.
     */
    public static void trackLightSwitch(TaopaiParams params, int lightState) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, new Integer(lightState)};
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;I)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("light_switch", String.valueOf(lightState));
            properties.put("state", String.valueOf(lightState));
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Light", properties);
        }
    }

    /**
     * Sends an event only when currentState holds a non-empty value; otherwise the call does
     * nothing.
     */
    public static void trackModeSwitch(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("h.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else if (currentState != null && !currentState.equals("")) {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            // The stored state is parsed back to an int: 1 is reported as photo and any other
            // number as video. A currentState that is not a decimal integer would make parseInt
            // throw.
            properties.put("mode", Integer.parseInt(currentState) == 1 ? "photo" : "video");
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "Switch", properties);
        }
    }

    /**
     * Sends the two biz keys plus the unchecked shared state under Recording_takePic.
     */
    public static void trackTakePhotoClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("i.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "Recording_takePic", properties);
        }
    }

    /**
     * Converts the lens number into the 0 or 1 cameralens value.
     */
    public static void trackCameraLensSwitch(TaopaiParams params, int lens) {
        IpChange change = $ipChange;
        int lensFlag;
        if (change != null) {
            Object[] args = new Object[]{params, new Integer(lens)};
            change.ipc$dispatch("c.(Lcom/taobao/taopai/business/common/model/TaopaiParams;I)V", args);
        } else {
            // lensFlag is 1 only when lens is exactly 1; every other value, including 0 or 2,
            // gives 0.
            if (1 == lens) {
                lensFlag = 1;
            } else {
                lensFlag = 0;
            }

            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            // The flag is inverted on output, so lens 1 is reported as "0" and any other lens as
            // "1".
            properties.put("cameralens", String.valueOf(lensFlag == 0 ? 1 : 0));
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_CameraLens", properties);
        }
    }

    /**
     * Speed, filter entry, music and filter slide clicks below all send the two biz keys plus the
     * unchecked state, and differ only in control name.
     */
    public static void trackSpeedClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("j.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Speed", properties);
        }
    }

    public static void trackFilterEntryClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("k.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "filterEntry", properties);
        }
    }

    public static void trackMusicClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("l.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "VideoRecording_Music", properties);
        }
    }

    public static void trackFilterSlideClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("m.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("state", currentState);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "Tool_FilterSlide", properties);
        }
    }

    /**
     * Custom show event for the sample selector, sent without state.
     */
    public static void trackSampleSelectShow(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("n.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Show-SampleSelect", properties);
        }
    }

    /**
     * Adds templateId as template_id to the two biz keys; the value is taken as given, with no
     * check for null.
     */
    public static void trackSampleFollowClick(TaopaiParams params, String templateId) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, templateId};
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/lang/String;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("template_id", templateId);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "SampleFollow", properties);
        }
    }

    /**
     * Custom show event like trackSampleModeShow, but it also carries template_id under a
     * different event name.
     */
    public static void trackSampleModeShowWithId(TaopaiParams params, String templateId) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, templateId};
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/lang/String;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("template_id", templateId);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Show-SampleMode", properties);
        }
    }

    /**
     * Sends only the two biz keys under CloseSampleVideo.
     */
    public static void trackCloseSampleVideoClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("o.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "CloseSampleVideo", properties);
        }
    }

    /**
     * full selects one of two control names, so one method produces two distinct click events.
     */
    public static void trackSampleSegmentClick(TaopaiParams params, boolean full, String templateId, int segmentSwitch) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, new Boolean(full), templateId, new Integer(segmentSwitch)};
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;ZLjava/lang/String;I)V", args);
        } else {
            String controlName;
            // true gives SampleSegment_full and false gives SampleSegment_null; the rest of the
            // property map is identical in both cases.
            if (full) {
                controlName = "SampleSegment_full";
            } else {
                controlName = "SampleSegment_null";
            }

            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("template_id", templateId);
            // segmentSwitch is sent in decimal form, for example 2 becomes "2".
            properties.put("segment_switch", String.valueOf(segmentSwitch));
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", controlName, properties);
        }
    }

    /**
     * The preview-page clicks from here on use the preview page name, send only the two biz keys
     * unless noted, and never include state.
     */
    public static void trackPreviewCutClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("p.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "cut", properties);
        }
    }

    public static void trackPreviewMusicClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("q.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "music", properties);
        }
    }

    public static void trackPreviewDuangClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("r.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "duang", properties);
        }
    }

    public static void trackPreviewFilterEntryClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("s.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "filterEntry", properties);
        }
    }

    /**
     * Lets the caller add further properties to the next click; extra must be non-null so that
     * putAll can copy it.
     */
    public static void trackPreviewNextClick(TaopaiParams params, Map<String, String> extra) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params, extra};
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Ljava/util/Map;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            // extra is copied after the base keys, so under normal Map semantics an extra biz_type
            // or biz_scene replaces the value from params.
            properties.putAll(extra);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "next", properties);
        }
    }

    public static void trackPreviewCoverClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("t.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "cover", properties);
        }
    }

    /**
     * The pose show and click events are the only ones that also send biz_code and ugc_scene,
     * taken from params.bizCode and params.onionFittingScene.
     */
    public static void trackPoseShow(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("u.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("biz_code", params.bizCode);
            properties.put("state", currentState);
            properties.put("ugc_scene", params.onionFittingScene);
            TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording_Show-Pose", properties);
        }
    }

    public static void trackPoseClick(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("v.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            Map<String, String> properties = new TPUTUtil.CommonMap<>();
            properties.put("biz_type", params.bizType);
            properties.put("biz_scene", params.bizScene);
            properties.put("biz_code", params.bizCode);
            properties.put("state", currentState);
            properties.put("ugc_scene", params.onionFittingScene);
            TPUTUtil.commitControlHit("Page_VideoRecording", "Button", "Pose", properties);
        }
    }

    /**
     * Reports invalid item ids through MediaAnalytics rather than TPUTUtil, passing each field as
     * a key=value string.
     */
    public static void reportItemIdsInvalid(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{params};
            change.ipc$dispatch("w.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", args);
        } else {
            // Each String.format call joins a key and a value with "=", so bizType "a" becomes
            // "biz_type=a" and a null field becomes "biz_type=null"; params itself must be
            // non-null.
            MediaAnalytics.commitEvent("Page_VideoRecording", 19999, "ItemIdsInvalid", null, null,
                    String.format("%s=%s", "biz_type", params.bizType),
                    String.format("%s=%s", "biz_scene", params.bizScene),
                    String.format("%s=%s", "biz_code", params.bizCode),
                    String.format("%s=%s", "itemIds", params.itemIds),
                    String.format("%s=%s", "itemId", params.itemId));
        }
    }
}
