/*
 * Builds, checks and forwards the result of a session, which travels as Intent extras.
 * SessionIntentBuilder fills a Bundle with result keys taken from params, the session's project,
 * share info and durations. validateResult checks the video, cover and image files named there and
 * the missionId. Each failure goes to a BaseUtTracker together with a Callable that serializes the
 * extras to JSON, and a failed video or cover path is removed. The checks catch verification
 * failures and report them instead of throwing. writeResultToBridge copies a fixed set of extras
 * into the o bridge.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.BaseUtTracker;
import com.taobao.taopai.business.ut.ErrorCode;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.media.MathUtils2;
import app.media.MediaFiles2;
import app.media.MediaMetadataUtils;

public class SessionResultUtil {

    public static final String KEY_BIND_STATE		= "bindState";

    /**
     * Holds the duration in whole seconds. setVideoPath and setDurationSeconds both write this
     * key, so the last call wins. writeResultToBridge reads it as an int that defaults to 0.
     */
    public static final String KEY_TP_RETURN_DURATION_S = "duration";

    public static final String KEY_TP_RETURN_MATERIAL_ID = "materialId";

    /**
     * Holds the duration in milliseconds, under a key separate from the seconds value stored as
     * "duration".
     */
    public static final String KEY_DURATION_MS		= "duration_ms";

    public static final String MESSAGE_FAILURE 	= "publish error";

    /**
     * String extras are passed to bridge.a as found, possibly null. A missing int extra (height,
     * width, duration, duration_ms) becomes 0. The last four keys are read with getStringExtra, so
     * a value of any other type stored under them arrives as null.
     */
    public static void writeResultToBridge(Intent intent, o bridge) {
        bridge.a("fileId", intent.getStringExtra("fileId"));
        bridge.a("fileURL", intent.getStringExtra("fileURL"));
        bridge.a("videoId", intent.getStringExtra("videoId"));

        bridge.a("height", intent.getIntExtra("height", 0));
        bridge.a("width", intent.getIntExtra("width", 0));
        bridge.a("duration", intent.getIntExtra("duration", 0));
        bridge.a(KEY_DURATION_MS, intent.getIntExtra(KEY_DURATION_MS, 0));
        bridge.a("message", intent.getStringExtra("message"));


        putExtraString(bridge, intent, "launchUri");
        putExtraString(bridge, intent, "missionId");
        putExtraString(bridge, intent, "fileSource");
        putExtraString(bridge, intent, KEY_BIND_STATE);
    }

    private static void putExtraString(o bridge, Intent intent, String key) {
        bridge.a(key, intent.getStringExtra(key));
    }

    /**
     * Runs the checks in this order: video and cover files, then the JSON image list, then the
     * missionId. The intent is changed in place: failed video and cover extras are removed, while
     * image failures and a missing id are only reported.
     */
    public static void validateResult(@NonNull Intent intent, @NonNull BaseUtTracker reporter) {
        checkVideoResult(intent, reporter);
        checkImagesExtra(intent, reporter);
        checkMissionId(intent, reporter);
    }

    /**
     * session_id 不可为空
     */
    private static void checkMissionId(@NonNull Intent intent, BaseUtTracker reporter) {
        if (TextUtils.isEmpty(intent.getStringExtra("missionId"))) {
            reportError(reporter, "MISSING_SESSION_ID", intent);
        }
    }

    private static void checkVideoResult(Intent intent, BaseUtTracker reporter) {
        // Each check skips a missing or empty path, so only a path that is present but fails
        // verification counts as an error.
        checkVideoExtra(intent,"videoURL", "INVALID_RESULT_VIDEO", reporter);
        checkImageExtra(intent,"coverImage", "INVALID_RESULT_VIDEO_POSTER", reporter);

    }

    private static void checkImageExtra(Intent intent, String key, @ErrorCode String code, BaseUtTracker reporter) {
        String filePath = intent.getStringExtra(key);

        if (TextUtils.isEmpty(filePath))
            return;

        try {
            verifyImageFile(filePath);
        }
        catch (Throwable ex) {
            // Unlike the other checks, this one attaches IntentSummaryCallable. Both callables
            // serialize the same extras map.
            reporter.reportLazyError(code,"",ex,new IntentSummaryCallable(intent));
            // Removes the cover path that could not be decoded, so the result does not pass it on.
            intent.removeExtra(key);
        }
    }

    private static String buildIntentJson(Intent intent) throws Exception {
        return JSON.toJSONString(intentToMap(intent));
    }




    private static void checkVideoExtra(@NonNull Intent intent, String key, @ErrorCode String code, BaseUtTracker reporter) {
        String path = intent.getStringExtra(key);

        if (TextUtils.isEmpty(path))
            return;

        try {
            verifyVideoFile(path);
        }
        catch (Throwable ex) {
            reportErrorWithCause(reporter, code, ex, intent);
            // Removes the video path that failed, so later reads of videoURL get null.
            intent.removeExtra(key);
        }
    }

    private static void checkImagesExtra(Intent intent, BaseUtTracker reporter) {
        String encoded = intent.getStringExtra("IMAGE_PATH");

        if (TextUtils.isEmpty(encoded))
            return;

        Image[] images;
        try {
            // IMAGE_PATH holds a JSON array of Image objects, not a single path. Malformed JSON is
            // dropped silently and not reported.
            images = JSON.parseObject(encoded, Image[].class);
        }
        catch (Throwable ex) {
            return;
        }

        if (null == images)
            return;

        // Each bad image is reported separately under the same code, and the extra is kept. Null
        // entries are skipped.
        for (int i = 0; i < images.length; i++) {
            final Image image = images[i];

            if (null == image)
                continue;

            try {
                verifyImageFile(image.getPath());
            }
            catch (Throwable ex) {
                reportErrorWithCause(reporter, "INVALID_RESULT_IMAGE", ex, intent);
            }
        }
    }

    private static void verifyImageFile(String path) throws Throwable {
        // A null path makes new File throw NullPointerException, and the callers catch and report
        // it like any other failure. A path that is not a regular file fails next.
        File file = new File(path);

        if (!file.isFile())
            throw new FileNotFoundException(path);

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Only the header is read into outWidth/outHeight, and no pixels are allocated. If the
        // file cannot be decoded these stay non-positive, and the check below turns that into an
        // error.
        newOpts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, newOpts);

        if (newOpts.outWidth <= 0 || newOpts.outHeight <= 0)
            throw new RuntimeException("invalid image size: " + newOpts.outWidth + "x" + newOpts.outHeight);
    }

    private static void verifyVideoFile(String path) throws Throwable {
        File file = new File(path);

        if (!file.isFile())
            throw new FileNotFoundException(path);

        // A negative duration counts as unreadable, but a zero duration passes.
        long duration = MediaMetadataUtils.getDuration(path);

        if (duration < 0)
            throw new RuntimeException("invalid video duration: " + duration);
    }

    private static Map<String, Object> intentToMap(@NonNull Intent intent) {
        // The result has at most one key, "extras". An intent with no extras gives an empty map,
        // which serializes as {}.
        Map<String, Object> map = new HashMap<>(1);

        final Bundle extras = intent.getExtras();

        if (null != extras)
            map.put("extras", bundleToMap(extras));
        return map;
    }

    private static Map<String, Serializable> bundleToMap(@NonNull Bundle bundle) {
        Map<String, Serializable> map = new HashMap<>(bundle.size());

        for (String key : bundle.keySet()) {
            // Each value is cast so fastjson gets a typed map. A value that is not Serializable
            // throws ClassCastException here, and getIntentJson and getIntentDetailJson pass it on
            // unchanged.
            map.put(key, (Serializable) bundle.get(key));
        }

        return map;
    }

    private static void reportError(BaseUtTracker reporter, @ErrorCode String code, Intent intent) {
        // A missing field has no underlying exception, so a new RuntimeException supplies the
        // stack trace of the report site.
        reportErrorWithCause(reporter, code, new RuntimeException(), intent);
    }

    private static void reportErrorWithCause(BaseUtTracker reporter, @ErrorCode String code, Throwable e, Intent intent) {
        // The reporter receives a Callable that serializes the intent, not the JSON itself, so the
        // JSON is not built at this point.
        reporter.reportLazyError(code,"",e,new IntentDetailCallable(intent));

    }

    private static String buildIntentDetailJson(Intent intent) throws Exception {
        return JSON.toJSONString(intentToMap(intent));
    }


    /**
     * Exposes the builder, which declares a checked exception, in a form Callable can use. Any
     * failure, checked or not, is rethrown unchanged rather than wrapped.
     */
    public static String getIntentJson(Intent intent) {
        try {
            return buildIntentJson(intent);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static String getIntentDetailJson(Intent intent) {
        try {
            return buildIntentDetailJson(intent);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to an erased type converts nothing. Callers get T inferred as
        // RuntimeException and write throw rethrow(e) to satisfy the compiler, although the call
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Chained setters collect result extras in one Bundle. A later write to a key replaces an
     * earlier one, so call order decides which "duration" or "videoURL" is kept. getBundle returns
     * this same bundle, not a copy.
     */
    public static class SessionIntentBuilder {

        private final Bundle bundle;   // the Intent's extra

        public SessionIntentBuilder() {
            bundle = new Bundle();
        }

        public Bundle getBundle() {
            return bundle;
        }

        public SessionIntentBuilder applyParams(TaopaiParams params) {
            // A null params leaves the bundle untouched.
            if (params == null) {
                return this;
            }

            bundle.putString("launchUri",  params.uri);
            // Every call with non-null params resets selected_pose_id to an empty string.
            bundle.putString("selected_pose_id", "");

            // videoURL is written only when non-null, so an earlier path stays. coverImage,
            // coverUrl and materialId are written even when null.
            if (params.videoPath != null){
                bundle.putString("videoURL", params.videoPath);
            }
            bundle.putString("coverImage", params.coverImagePath);

            bundle.putString("coverUrl", params.coverImageCdnUrl);
            bundle.putString(KEY_TP_RETURN_MATERIAL_ID, params.materialId);

            TaopaiParams.RecordingGuide guide = params.getRecordingGuide();
            if (guide != null) {
                // index is set only when a recording guide exists; otherwise any earlier value
                // stays.
                bundle.putInt("index", guide.index);
            }

            return this;
        }

        public SessionIntentBuilder applySession(Session session) {
            // Writes missionId, then fileSource, then music, height and width. Both the session
            // and its project must be non-null, or getDocument fails.
            Project project = session.getProject();
            setMissionId(session.getSessionId());
            this.applyFileSource(project);
            return applyProjectMedia(project);
        }

        public SessionIntentBuilder setVideoPath(String path) {
            // Example: 15,600,000 µs gives 15.6, which rounds to 16 seconds and replaces any
            // "duration" set before.
            bundle.putString("videoURL", path);
            // duration is returned in microseconds
            bundle.putInt("duration", (int) Math.round(MediaFiles2.getVideoDuration(path) * 1.0 / 1000000));
            return this;
        }


        public SessionIntentBuilder setMessage(String message) {
            bundle.putString("message", message);
            return this;
        }

        public SessionIntentBuilder setError(Throwable ex) {
            // A null throwable keeps any earlier message. Otherwise the message becomes
            // getMessage, which may itself be null.
            if (null != ex){
                bundle.putString("message", ex.getMessage());
            }
            return this;
        }

        public SessionIntentBuilder applyShareInfo(@Nullable ShareVideoInfo share) {
            // A null share does nothing. videoURL is written only when non-null, as in
            // applyParams, while the three ids are written even when null.
            if (null != share){

                if (share.mLocalVideoPath != null){
                    bundle.putString("videoURL", share.mLocalVideoPath);
                }

                bundle.putString("fileId", share.fileId);
                bundle.putString("fileURL", share.fileUrl);
                bundle.putString("videoId", share.videoId);
            }
            return this;
        }

        public SessionIntentBuilder setFileId(String fileId) {
            bundle.putString("fileId", fileId);
            return this;
        }

        public SessionIntentBuilder setDurationMsAndSeconds(int durationMS, boolean setNearly){
            // Milliseconds are always stored. The rounded seconds overwrite "duration" only when
            // setNearly is true; otherwise a value from setVideoPath or setDurationSeconds stays.
            setDurationMs(durationMS);
            if(setNearly) {
                setDurationSeconds(MathUtils2.divideRounded(durationMS, 1000));
            }
            return this;

        }

        public SessionIntentBuilder setDurationMs(int duration) {
            bundle.putInt(KEY_DURATION_MS, duration);
            return this;
        }

        public SessionIntentBuilder setDurationSeconds(int durationSeconds) {
            bundle.putInt(KEY_TP_RETURN_DURATION_S, durationSeconds);
            return this;
        }

        public SessionIntentBuilder applyProjectMedia(Project project) {
            AudioTrack track = ProjectTrackUtils.getMusicTrack(project);

            // Music fields are added only for a non-empty music track. Height and width are always
            // written from the project.
            if (!ProjectTrackUtils.isAudioTrackEmpty(track)) {
                bundle.putString("musicPath", track.getPath());
                float startMS = ProjectTrackUtils.getAudioRangeStartMs(track);
                bundle.putFloat("musicStartMs", startMS);
            }

            bundle.putInt("height", project.getHeight());
            bundle.putInt("width", project.getWidth());
            return this;
        }

        public SessionIntentBuilder setMissionId(String missonId){
            bundle.putString("missionId", missonId);
            return this ;
        }

        public SessionIntentBuilder applyFileSource(Project project){
            TixelDocument document = project.getDocument();
            String fileSource;
            // Example: a video track at index 0 with original path "/a.mp4" gives import, and one
            // with an empty path gives record. With no video track, an image track with an empty
            // original path gives record, while an image track with a path, or no image track at
            // all, gives import.
            VideoTrack videoTrack = ProjectTrackUtils.getVideoTrackAt(project, 0);
            if(videoTrack == null) {
                ImageTrack imageTrack = ProjectTrackUtils.findDescendantOfType(document.getDocumentElement(), ImageTrack.class);
                if(imageTrack != null && TextUtils.isEmpty(imageTrack.getOriginalPath())){
                    fileSource = "record";
                } else{
                    fileSource = "import";
                }
            } else{
                String originPath = videoTrack.getOriginalPath();
                if(!TextUtils.isEmpty(originPath)){
                    fileSource = "import";
                }else {
                    fileSource = "record";
                }
            }
            bundle.putString("fileSource", fileSource);
            return this;
        }
    }

}
