/*
 * Holds two static helpers for the merge flow. reportEditDone builds and commits an "Editing_Done"
 * tracking hit from the project and params. mergeInBackground copies a MediaStore video into the
 * project's merge file on an AsyncTask. The copy result reaches callers through MergeCallback on
 * the main thread, with null meaning failure.
 */
package com.taobao.taopai.business.videomerge;

import com.taobao.taopai.business.project.ProjectTrackUtils;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class VideoMergeHelper {

    public static final String TAG = "VideoMergeHelper";

    /**
     * 上报编辑完成埋点
     */
    public static void reportEditDone(
            Project project, TaopaiParams taopaiParams, int transcodeSpeedMode, String selectedFilterId, int musicPicked) {
        Map<String, String> arg1 = new HashMap<>();
        arg1.put("biz_type", taopaiParams.bizType);
        arg1.put("time", String.valueOf(ProjectTrackUtils.getDocumentDurationSeconds(project)));
        arg1.put("template_id", taopaiParams.materialId);
        arg1.put("missionID", taopaiParams.missionId);
        // 画幅：16:9 => 0, 9:16 => 1, 3:4 => 2, 1:1 => 3，其他 => 0
        float aspectValue = ProjectDocumentHelper.getAspectRatio(project);
        // The ratios are compared with exact float equality, so a value such as 1.85 or a slightly
        // off 16:9 stays 0.
        int aspectModel = 0;
        if (aspectValue == 1.7777778f) {
            aspectModel = 0;
        } else if (aspectValue == 0.5625f) {
            aspectModel = 1;
        } else if (aspectValue == 0.75f) {
            aspectModel = 2;
        } else if (aspectValue == 1.0f) {
            aspectModel = 3;
        }
        arg1.put("frame_switch", String.valueOf(aspectModel));

        int triggerModel = 0;
        // Mapping: 2→4, 1→3, 0→2, -1→1, -2→0, and any other value→2.
        switch (transcodeSpeedMode) {
            case 2:
                triggerModel = 4;
                break;
            case 1:
                triggerModel = 3;
                break;
            case 0:
                triggerModel = 2;
                break;
            case -1:
                triggerModel = 1;
                break;
            case -2:
                break;
            default:
                triggerModel = 2;
                break;
        }
        arg1.put("speed_switch", String.valueOf(triggerModel));

        AudioTrack musicTrack = ProjectDocumentHelper.getMusicTrack(project);
        if (musicTrack != null) {
            arg1.put("music_id", ProjectTrackUtils.getTrackTid((Track) musicTrack));
        }

        FilterTrack recorderFilterTrack = ProjectDocumentHelper.getRecorderFilterTrack(project);
        if (recorderFilterTrack != null) {
            arg1.put("filter_id", ProjectTrackUtils.getTrackTid(recorderFilterTrack));
        }

        arg1.put("magicTool_id", selectedFilterId);
        // segment is sent only for a nonzero value.
        if (musicPicked != 0) {
            arg1.put("segment", String.valueOf(musicPicked));
        }

        TPUTUtil.commitControlHit("Page_VideoPreview", "Button", "Editing_Done", arg1);
    }

    /**
     * 回调接口（告知调用方“已复制完成”的路径）
     */
    public interface MergeCallback {
        void onComplete(String path);
    }



    /**
     * 在后台把视频复制到合成输出文件，完成后回调路径（失败时为 null）
     */
    public static void mergeInBackground(final Context context, final Project project, final long videoId,
                                         final MergeCallback callback) {
        // The output file is created on the calling thread, before the task starts.
        final File outputFile = ProjectTrackUtils.createMergeFile(context, project);
        AsyncTask<Void, Integer, String> task = new AsyncTask<Void, Integer, String>() {

            @Override
            protected String doInBackground(Void... params) {
                Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                // Try-with-resources closes both streams whichever way the copy ends; a null input
                // stream returns null.
                try (InputStream in = context.getContentResolver().openInputStream(videoUri);
                     OutputStream out = new FileOutputStream(outputFile)) {
                    if (in == null) {
                        return null;
                    }
                    byte[] buffer = new byte[8192];
                    int count;
                    // The copy goes in 8 KB chunks until read returns -1.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    return outputFile.getAbsolutePath();
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final String path) {
                // onPostExecute runs on the main thread, so the callback may touch UI.
                callback.onComplete(path);
            }
        };
        task.execute();
    }
}
