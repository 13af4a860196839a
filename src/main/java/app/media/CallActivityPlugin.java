/*
 * Opens another page from the recording screen, chosen by the "class" entry of a command map: a
 * media picker, the preview of the recorded clips, or the preview of a template segment. Each
 * branch uses the context, record model, session and params set by AbstractPlugin.init, and routes
 * through the ControllerHolder controller for the current activity. The two preview routes pass
 * distinct request codes, 0x101 and 0x103. handle never calls resultCallback.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.util.PageUrls;

import java.util.Map;

public class CallActivityPlugin extends AbstractPlugin {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handle(Object o, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, o, resultCallback});
            return;
        }
        // The cast is unchecked, so a non-map argument throws ClassCastException. A map without a
        // "class" entry throws NullPointerException at equals. An unrecognised class value does
        // nothing.
        Map<String, Object> map = (Map<String, Object>) o;
        if (map.get("class").equals("activity_upload")) {
            openImagePicker();
        } else if (map.get("class").equals("activity_preview")) {
            openPreview();
        } else if (map.get("class").equals("activity_template_preview")) {
            // The unboxing casts need "position" as an Integer and "musicseekto" as a Long. If
            // either is absent, this line throws. needDelete defaults to false and isRecordSegment
            // defaults to true when absent.
            openTemplatePreview((ClipDraft) map.get("Segment"), (int) map.get("position"), (long) map.get("musicseekto"), map.get("needDelete") == null ? false : (boolean) map.get("needDelete"), map.get("isRecordSegment") == null ? true : (boolean) map.get("isRecordSegment"));
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method, so no superclass method is
     * reached through it.
     */
    public static Object ipc$super(CallActivityPlugin plugin, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/foa"));
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PLUGIN_CALLACTIVITY;
    }


    @SuppressLint("PrivateResource")
    private void openImagePicker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // In picture mode the params go to the image gallery under one key. In video mode they go
        // to the video selector under a different key, along with a flag naming the record page as
        // the origin. Both branches then override the page transition with the same slide-in and
        // fade-out animations.
        RecordTracker.importClicked(params);

        if (recordSession.isPictureMode()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", params);
            ControllerHolder.getController((Activity) contextRef.get()).routeTo(PageUrls.imageGalleryUrl, bundle, "imagePicker");
            ((Activity) contextRef.get()).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_record_page", true);
            bundle.putSerializable("taopai_enter_param", params);
            ControllerHolder.getController((Activity) contextRef.get()).routeTo(PageUrls.selectUrl, bundle, "videoPicker");
            ((Activity) contextRef.get()).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    private void openPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // The record model is persisted into the session project, and its clips are copied onto
        // the project tracks, before session.restoreState is called with the bundle. The preview
        // is therefore routed with the current recording.
        Project project = session.getProject();
        recordSession.persistProject(project);
        ProjectTrackUtils.setClips(project, recordSession.getClips());
        Bundle bundle = new Bundle();
        session.restoreState(bundle);
        bundle.putBoolean("HIDE_DELETE_BUTTON", true);
        bundle.putSerializable("taopai_enter_param", params);
        ControllerHolder.getController((Activity) contextRef.get()).routeWithCode(PageUrls.livePreviewUrl, bundle, 0x101, "videoPreview");
    }

    private void openTemplatePreview(ClipDraft clipDraft, int position, long musicSeekTo, boolean needDelete, boolean isRecordSegment) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fsz;IJZZ)V", new Object[]{this, clipDraft, position, musicSeekTo, needDelete, isRecordSegment});
            return;
        }

        // Video sound is turned on only when isRecordSegment is false, so the default of true
        // turns it off. The segment's clips then replace the project's clips.
        Project project = session.getProject();
        ProjectTrackUtils.setVideoSoundOn(project, !isRecordSegment);
        ProjectTrackUtils.setClips(project, clipDraft.clips);
        Bundle bundle = new Bundle();
        bundle.putLong("MUSIC_SEEK_TO", musicSeekTo);
        // The segment's title is the value passed under VIDEO_PATH.
        bundle.putString("VIDEO_PATH", clipDraft.title);
        bundle.putInt("VIDEO_POSITION", position);
        bundle.putString("BIZ_TYPE", params.bizType);
        bundle.putBoolean("NEED_DELETE", needDelete);
        session.restoreState(bundle);

        ControllerHolder.getController((Activity) contextRef.get()).openPageWithCode(PageUrls.socialLivePreviewUrl, bundle, 0x103);
    }

}
