/*
 * Collects facts about one video in a single shared VideoReportInfo and broadcasts them, as well
 * as image lists, as JSON strings through LocalBroadcastManager. reportRecord or reportImport
 * reset the record and start a new one. reportProject, setCutRange and resetCut then refine the
 * path, duration and cut, and sendVideoInfo reads whatever state results. Exceptions in the report
 * methods are caught and dropped, which can leave fields partly filled.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.List;

public class InfoReporter {

    public static final String ACTION_REPORT_VIDEO = "action_report_video";
    public static final String KEY_REPORT_VIDEO = "key_report_video";
    public static final String ACTION_REPORT_IMG = "action_report_img";
    public static final String KEY_REPORT_IMG = "key_report_img";

    /**
     * One record shared by every caller of the singleton; each report call writes into it in
     * place.
     */
    private VideoReportInfo videoInfo = new VideoReportInfo();
    private ImageReportInfo imageInfo = new ImageReportInfo();

    public static InfoReporter getInstance() {
        return ReporterHolder.getInstance();
    }

    private InfoReporter() {}

    public static final class ReporterHolder {
        private static InfoReporter instance = new InfoReporter();

        public static InfoReporter getInstance() {
            return instance;
        }
    }

    public void reportRecord(Project project, String filePath) {
        try {
            videoInfo.reset();
            videoInfo.type = "record";
            videoInfo.editedPath = filePath;
            // The document duration is multiplied by 1000, so a value of 2.5 becomes 2500, and the
            // cut initially covers that full length.
            videoInfo.duration = project.getDocument().getDuration() * 1000;
            videoInfo.cutInfo.cutDuration = videoInfo.duration;
        } catch (Exception e ) {}

    }

    public void reportImport(VideoInfo info) {
        if (info == null) {
            return;
        }
        try {
            videoInfo.reset();
            videoInfo.type = "import";
            videoInfo.originPath = info.getPath();
            // Duration and editedPath stay reset here; reportProject fills them in later.
            videoInfo.originDuration = info.getDuration();
            videoInfo.originStart = info.inPoint;
        } catch (Exception e) {}
    }

    public void reportProject(Project project) {
        try {
            // Expects a VideoTrack as the first child of the first child of the document element;
            // any other shape throws, is caught, and leaves the earlier path and duration in
            // place.
            videoInfo.editedPath = ((VideoTrack)project.getDocument().getDocumentElement().getFirstChild().getFirstChild()).getPath();
            videoInfo.duration = project.getDocument().getDuration() * 1000;
            videoInfo.cutInfo.cutDuration = videoInfo.duration;
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the range; it takes effect when resetCut applies it.
     */
    public void setCutRange(long offset, long end) {
        videoInfo.cutInfo.setRange(offset, end);
    }

    public void resetCut() {
        // Applies the stored range: from startTime 0, offset 1000 and end 4000 give startTime 1000
        // and cutDuration 3000. A second call adds the offset again.
        videoInfo.cutInfo.applyCut();
    }


    public void sendVideoInfo(Context context) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("origin_path", videoInfo.originPath);
            // Float fields are truncated to whole numbers by the long cast before being turned
            // into strings.
            payload.put("origin_duration",String.valueOf((long)videoInfo.originDuration));
            payload.put("origin_start",String.valueOf((long)videoInfo.originStart));
            payload.put("path",videoInfo.editedPath);
            payload.put("duration",String.valueOf((long)videoInfo.duration));
            // Times are shifted to the original video: originStart 500, startTime 1000 and
            // cutDuration 3000 give startTime 1500 and endTime 4500.
            payload.put("startTime",String.valueOf((long)(videoInfo.cutInfo.startTime + videoInfo.originStart)));
            payload.put("endTime",String.valueOf((long)(videoInfo.cutInfo.startTime + videoInfo.originStart + videoInfo.cutInfo.cutDuration)));
            payload.put("type",videoInfo.type);

            Intent intent =new Intent();
            intent.setAction(ACTION_REPORT_VIDEO);
            intent.putExtra(KEY_REPORT_VIDEO,payload.toJSONString());

            // Delivered in-process to receivers registered for ACTION_REPORT_VIDEO, with the JSON
            // under KEY_REPORT_VIDEO.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }catch (Exception e) {
            Logger7.logError("InfoCollect", "sendVideoInfo", e);
        }
    }

    public void sendImageInfo(Context context, List<MediaImage> imgs) {
        // Nothing is sent for a null or empty list; null entries are skipped, so a list of only
        // nulls still broadcasts "[]".
        if (imgs != null && imgs.size() > 0) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i) != null) {
                        JSONObject entry = new JSONObject();
                        entry.put("path",imgs.get(i).getPath());
                        entry.put("width",imgs.get(i).getWidth());
                        entry.put("height",imgs.get(i).getHeight());
                        array.add(entry);
                    }
                }

                Intent intent =new Intent();
                intent.setAction(ACTION_REPORT_IMG);
                intent.putExtra(KEY_REPORT_IMG,array.toJSONString());

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }catch (Exception e) {
                Logger7.logError("InfoCollect", "sendImageInfo", e);
            }
        }
    }

}
