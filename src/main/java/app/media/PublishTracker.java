/*
 * Builds analytics events for the publish flow and sends them through two channels. The report
 * methods collect postId, session and an elapsed cost in milliseconds from a start time, and each
 * ends in trackEvent. trackEvent passes the map to AnalyticsTracker, then adds eventName and sends
 * a PublishPerform hit through UTAnalytics via sendHit. reportPublishFailure also turns a
 * PublishError code into a short category, using the image mapping for image tasks and the video
 * mapping for all other tasks.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.ut.enums.UTPublishType;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PublishTracker {
    /**
     * When non-null, each method hands its arguments to ipc$dispatch with a signature string and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Compares publishError.errorCode ignoring case, and publishError must be non-null.
     * missing_photo_error gives ImageExportFail; imageUploadTimeOutError or
     * ANDROID_SYS_NETWORK_ERROR gives ImageUploadFail; PARAM_ERROR or data_parse_error gives
     * ImageMtopFail. Any other code, including a null one, gives UnknownFail.
     */
    public static String mapImageErrorCode(PublishError publishError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)Ljava/lang/String;", new Object[]{publishError});
        } else if ("missing_photo_error".equalsIgnoreCase(publishError.errorCode)) {
            return "ImageExportFail";
        } else {
            if (!"imageUploadError".equalsIgnoreCase(publishError.errorCode) && !"imageUploadTimeOutError".equalsIgnoreCase(publishError.errorCode) && !"ANDROID_SYS_NETWORK_ERROR".equalsIgnoreCase(publishError.errorCode) && !"missing_photo_error".equalsIgnoreCase(publishError.errorCode)) {
                return ("PARAM_ERROR".equalsIgnoreCase(publishError.errorCode) || "data_parse_error".equalsIgnoreCase(publishError.errorCode)) ? "ImageMtopFail" : "UnknownFail";
            }
            return "ImageUploadFail";
        }
    }

    /**
     * Uses the same order of checks as mapImageErrorCode, but with video categories:
     * VideoUploadFailed or ANDROID_SYS_NETWORK_ERROR gives VideoUploadFailed. The image upload
     * codes fall through to UnknownFail here.
     */
    public static String mapVideoErrorCode(PublishError publishError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)Ljava/lang/String;", new Object[]{publishError});
        } else if ("missing_photo_error".equalsIgnoreCase(publishError.errorCode)) {
            return "VideoExportFailed";
        } else {
            if (!"VideoUploadFailed".equalsIgnoreCase(publishError.errorCode) && !"ANDROID_SYS_NETWORK_ERROR".equalsIgnoreCase(publishError.errorCode) && !"missing_photo_error".equalsIgnoreCase(publishError.errorCode)) {
                return ("PARAM_ERROR".equalsIgnoreCase(publishError.errorCode) || "data_parse_error".equalsIgnoreCase(publishError.errorCode)) ? "VideoMtopFailed" : "UnknownFail";
            }
            return "VideoUploadFailed";
        }
    }

    /**
     * Passes a null map, so reportPostCost starts from a fresh map and the event carries only the
     * keys it adds.
     */
    public static void reportCost(String eventName, long startTime, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            reportPostCost(eventName, startTime, null, ugcPost);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{eventName, new Long(startTime), ugcPost});
        }
    }

    /**
     * startTime is a start time from System.currentTimeMillis(); cost is elapsed millis, e.g. a start 1500
     * ms ago gives "1500". A map passed in is filled in place, so the caller's map gains these
     * keys.
     */
    public static void reportPostCost(String eventName, long startTime, HashMap<String, String> params, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> trackParams = params == null ? new HashMap<>() : params;
            trackParams.put("cost", "" + (System.currentTimeMillis() - startTime));
            if (ugcPost != null) {
                trackParams.put("postId", ugcPost.getPostId());
                trackParams.put("session", ugcPost.getSessionId());
            }
            // size is the picture count, e.g. 3 for three pictures. pics is added only when
            // eventName equals ImageUploadCost ignoring case, as a JSON array of each picture's
            // remote path in list order.
            if (!(ugcPost == null || ugcPost.getPicList() == null)) {
                trackParams.put("size", "" + ugcPost.getPicList().size());
                if ("ImageUploadCost".equalsIgnoreCase(eventName)) {
                    JSONArray jSONArray = new JSONArray();
                    Iterator<UgcPic> it = ugcPost.getPicList().iterator();
                    while (it.hasNext()) {
                        jSONArray.add(it.next().getRemotePath());
                    }
                    trackParams.put("pics", jSONArray.toJSONString());
                }
            }
            // All events from this method go to one fixed page name, whatever eventName is.
            trackEvent("Page_iHomeAPP_PostImage_Remark", eventName, trackParams);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLjava/util/HashMap;Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{eventName, new Long(startTime), params, ugcPost});
        }
    }

    /**
     * The page here is the caller's, unlike the fixed page reportPostCost uses, and no picture
     * data is added.
     */
    public static void reportEventWithCost(String page, String eventName, long startTime, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap params = new HashMap();
            if (ugcPost != null) {
                params.put("postId", ugcPost.getPostId());
                params.put("session", ugcPost.getSessionId());
            }
            params.put("cost", "" + (System.currentTimeMillis() - startTime));
            trackEvent(page, eventName, params);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;JLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{page, eventName, new Long(startTime), ugcPost});
    }

    /**
     * Sends the same keys as reportEventWithCost, plus success as the text true or false.
     */
    public static void reportResultWithCost(String page, String eventName, boolean success, long startTime, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap params = new HashMap();
            if (ugcPost != null) {
                params.put("postId", ugcPost.getPostId());
                params.put("session", ugcPost.getSessionId());
            }
            params.put("cost", "" + (System.currentTimeMillis() - startTime));
            params.put("success", String.valueOf(success));
            trackEvent(page, eventName, params);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZJLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{page, eventName, new Boolean(success), new Long(startTime), ugcPost});
    }

    /**
     * Carries no cost key. With a null ugcPost the map reaches trackEvent empty, and trackEvent
     * then adds only eventName.
     */
    public static void reportPostEvent(String page, String eventName, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap params = new HashMap();
            if (ugcPost != null) {
                params.put("postId", ugcPost.getPostId());
                params.put("session", ugcPost.getSessionId());
            }
            trackEvent(page, eventName, params);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{page, eventName, ugcPost});
    }

    public static void reportPublishFailure(PublishTask publishTask, PublishError publishError) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The event's page name also comes from this type, so failures of different task types
            // land on different pages.
            UTPublishType type = UTPublishType.getType(publishTask);
            HashMap params = new HashMap();
            params.put("type", type.getType());
            params.put("cost", "" + (System.currentTimeMillis() - publishTask.getStartTime()));
            // Only the two image task classes use the image categories; every other task type is
            // mapped as video.
            if ((publishTask instanceof ImagePublishTask3) || (publishTask instanceof ImagePublishTask2)) {
                params.put("errorCode", mapImageErrorCode(publishError));
            } else {
                params.put("errorCode", mapVideoErrorCode(publishError));
            }
            // Keeps the raw code and message joined by a bar, e.g. PARAM_ERROR|bad param; a null
            // field shows as the text null.
            params.put("errorMsg", "" + publishError.errorCode + "|" + publishError.errorMsg);
            // The task data must be a UgcPost; any other data makes this cast throw, and then no
            // event is sent.
            params.put("session", ((UgcPost) publishTask.getData()).getSessionId());
            trackEvent(type.getPageName(), "PublishFail", params);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{publishTask, publishError});
    }

    /**
     * Sends every event twice: once through AnalyticsTracker under eventName, then as a
     * PublishPerform hit on the same page with eventName stored as a property.
     */
    public static void trackEvent(String page, String eventName, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This call happens before eventName is added, and it gets the caller's map as given.
            AnalyticsTracker.trackCustomEvent(page, eventName, map);
            if (map == null) {
                map = new HashMap<>();
            }
            // A non-null map is changed in place, so the caller's map gains an eventName key. This
            // includes a map passed to reportPostCost.
            map.put("eventName", eventName);
            // prefixPage is false here, so the hit id stays PublishPerform; a true value would
            // make it page plus an underscore plus PublishPerform.
            sendHit(page, "PublishPerform", map, false);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, eventName, map});
    }

    private static final void sendHit(String page, String eventId, Map<String, String> map, boolean prefixPage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any Throwable from building or sending the hit is caught and dropped, so a tracking
            // failure never reaches the caller.
            try {
                if (prefixPage) {
                    eventId = page + "_" + eventId;
                }
                UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);
                uTCustomHitBuilder.setEventPage(page);
                String propertyLog = "";
                if (map != null) {
                    for (String key : map.keySet()) {
                        uTCustomHitBuilder.setProperty(key, map.get(key));
                        propertyLog = propertyLog + "[" + key + ":" + map.get(key) + "]";
                    }
                }
                // The current session id is set after the map's entries are copied. With no
                // session instance, only a session value from the map reaches the hit.
                PublishSession publishSession = PublishSession.getInstance();
                if (publishSession != null) {
                    uTCustomHitBuilder.setProperty("session", publishSession.getSessionId());
                }
                Map<String, String> build = uTCustomHitBuilder.build();
                UTAnalytics.getInstance().getDefaultTracker().send(build);
            } catch (Throwable th) {
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{page, eventId, map, new Boolean(prefixPage)});
        }
    }
}
