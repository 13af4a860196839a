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
    public static transient volatile IpChange $ipChange;

    /**
     * missing_photo_error is checked first, so it maps to ImageExportFail even though the upload
     * list also names it. Matching ignores case; a null errorCode matches nothing and gives
     * UnknownFail.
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
     * Same order as the image mapping. missing_photo_error becomes VideoExportFailed; a null
     * errorCode gives UnknownFail.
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
     * Passes no extra map, so reportPostCost starts from a fresh one.
     */
    public static void reportCost(String str, long j, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            reportPostCost(str, j, null, ugcPost);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{str, new Long(j), ugcPost});
        }
    }

    /**
     * j is a start time from System.currentTimeMillis(); cost is elapsed millis, e.g. a start 1500
     * ms ago gives "1500". A map passed in is filled in place, so the caller's map gains these
     * keys.
     */
    public static void reportPostCost(String str, long j, HashMap<String, String> hashMap, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> hashMap2 = hashMap == null ? new HashMap<>() : hashMap;
            hashMap2.put("postId", ugcPost.getPostId());
            hashMap2.put("cost", "" + (System.currentTimeMillis() - j));
            if (ugcPost != null) {
                hashMap2.put("session", ugcPost.getSessionId());
            }
            if (!(ugcPost == null || ugcPost.getPicList() == null)) {
                hashMap2.put("size", "" + ugcPost.getPicList().size());
                // Only the ImageUploadCost event, matched ignoring case, carries the remote paths
                // as a JSON array, e.g. ["p1","p2"]; size is sent for every event with a picture
                // list.
                if ("ImageUploadCost".equalsIgnoreCase(str)) {
                    JSONArray jSONArray = new JSONArray();
                    Iterator<UgcPic> it = ugcPost.getPicList().iterator();
                    while (it.hasNext()) {
                        jSONArray.add(it.next().getRemotePath());
                    }
                    hashMap2.put("pics", jSONArray.toJSONString());
                }
            }
            // All events from this method go to one fixed page name, whatever str is.
            trackEvent("Page_iHomeAPP_PostImage_Remark", str, hashMap2);
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;JLjava/util/HashMap;Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{str, new Long(j), hashMap, ugcPost});
        }
    }

    /**
     * postId and session are left out when ugcPost is null; cost is always sent.
     */
    public static void reportEventWithCost(String str, String str2, long j, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            if (ugcPost != null) {
                hashMap.put("postId", ugcPost.getPostId());
                hashMap.put("session", ugcPost.getSessionId());
            }
            hashMap.put("cost", "" + (System.currentTimeMillis() - j));
            trackEvent(str, str2, hashMap);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;JLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{str, str2, new Long(j), ugcPost});
    }

    /**
     * success is sent as "true" or "false" next to the elapsed cost.
     */
    public static void reportResultWithCost(String str, String str2, boolean z, long j, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            if (ugcPost != null) {
                hashMap.put("postId", ugcPost.getPostId());
                hashMap.put("session", ugcPost.getSessionId());
            }
            hashMap.put("cost", "" + (System.currentTimeMillis() - j));
            hashMap.put("success", String.valueOf(z));
            trackEvent(str, str2, hashMap);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ZJLcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{str, str2, new Boolean(z), new Long(j), ugcPost});
    }

    public static void reportPostEvent(String str, String str2, UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            if (ugcPost != null) {
                hashMap.put("postId", ugcPost.getPostId());
                hashMap.put("session", ugcPost.getSessionId());
            }
            trackEvent(str, str2, hashMap);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{str, str2, ugcPost});
    }

    /**
     * Only the two image task types use the image error mapping; every other task type is reported
     * with the video codes. The task's data must be a UgcPost, or the session cast fails.
     */
    public static void reportPublishFailure(PublishTask publishTask, PublishError publishError) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            UTPublishType type = UTPublishType.getType(publishTask);
            HashMap hashMap = new HashMap();
            hashMap.put("type", type.getType());
            hashMap.put("cost", "" + (System.currentTimeMillis() - publishTask.getStartTime()));
            if ((publishTask instanceof ImagePublishTask3) || (publishTask instanceof ImagePublishTask2)) {
                hashMap.put("errorCode", mapImageErrorCode(publishError));
            } else {
                hashMap.put("errorCode", mapVideoErrorCode(publishError));
            }
            // Joins raw code and message, e.g. "PARAM_ERROR|bad"; a null part shows as "null".
            hashMap.put("errorMsg", "" + publishError.errorCode + "|" + publishError.errorMsg);
            hashMap.put("session", ((UgcPost) publishTask.getData()).getSessionId());
            trackEvent(type.getPageName(), "PublishFail", hashMap);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[]{publishTask, publishError});
    }

    /**
     * Each event is sent twice: first as a custom event, then as a hit named PublishPerform
     * carrying the event name as the eventName property. A non-null map passed in gains the
     * eventName key.
     */
    public static void trackEvent(String str, String str2, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AnalyticsTracker.trackCustomEvent(str, str2, map);
            // A null map still yields a hit, carrying only eventName.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("eventName", str2);
            sendHit(str, "PublishPerform", map, false);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{str, str2, map});
    }

    /**
     * When $ipChange is set, each method in this class hands its arguments to it under the
     * signature string and skips its own body.
     */
    private static final void sendHit(String str, String str2, Map<String, String> map, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Only a true flag prefixes the page, e.g. "Page_X" and "PublishPerform" give
                // "Page_X_PublishPerform"; trackEvent passes false.
                if (z) {
                    str2 = str + "_" + str2;
                }
                UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(str2);
                uTCustomHitBuilder.setEventPage(str);
                String str3 = "";
                if (map != null) {
                    for (String str4 : map.keySet()) {
                        uTCustomHitBuilder.setProperty(str4, map.get(str4));
                        str3 = str3 + "[" + str4 + ":" + map.get(str4) + "]";
                    }
                }
                // The current session is set after the map's properties, so it is applied last on
                // top of any session key from the map.
                PublishSession publishSession = PublishSession.getInstance();
                if (publishSession != null) {
                    uTCustomHitBuilder.setProperty("session", publishSession.getSessionId());
                }
                Map<String, String> build = uTCustomHitBuilder.build();
                UTAnalytics.getInstance().getDefaultTracker().send(build);
            } catch (Throwable th) {
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{str, str2, map, new Boolean(z)});
        }
    }
}
