/*
 * Opens a short-video capture page and turns the capture result Intent into a single VideoItem for
 * a callback. showRecordShortVideo picks a biz_scene value, using tb_message_cc unless an
 * IVideoService registered in DelayInitContainer for the bizCode and bizType supplies one, then
 * opens the capture URL for a result with request code 18. The caller must pass the matching
 * activity result to dealWithShortVideoRecordResult. That method reads each field from a primary
 * extra, falls back to a second key, and shows a file-read error toast instead of calling back
 * when a required value is missing. When $ipChange is set, each method hands its arguments to it
 * and skips its own body.
 */
package com.taobao.message.chat.message.video.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 视频拍摄工具类
 */
public class ShortVideoKitProcesser {

    public static transient volatile IpChange $ipChange;

    public static String TYPE_IM_BC = "im_bc"; //场景
    /**
     * Equal to the request code passed to forResult in showRecordShortVideo, so a result with this
     * code is the one to hand to dealWithShortVideoRecordResult.
     */
    public static final int SHORT_VIDEO_CAPATURED_WITH_DATA = 18;//拍摄结束


    /**
     * 开始调用入口，进入拍摄页面
     *
     * @param context
     * @param bizCode
     * @param bizType
     */
    public static void showRecordShortVideo(final Context context, String bizCode, String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showRecordShortVideo.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, bizCode, bizType});
            return;
        }
        // This default stays when no service is registered for this bizCode and bizType, or when
        // the service returns null for them.
        String bizScene = "tb_message_cc";
        IVideoService videoService = DelayInitContainer.getInstance().get(IVideoService.class, bizCode, bizType);
        // getScene is called once for the null check and again for the value, so the service is
        // asked twice on each call.
        if (videoService != null && videoService.getScene(bizCode, bizType) != null) {
            bizScene = videoService.getScene(bizCode, bizType);
        }
        // Only biz_scene varies in this URL; every other query parameter is fixed, and the page is
        // opened for a result with request code 18.
        Nav.from(context).forResult(18)
                .toUri("http://h5.m.taobao.com/taopai/capture.html?preset_record_aspect=0&shot_ratio=111&bizcode=amp&biztype=amp&biz_scene="+bizScene+"&editor_finish_title=%e5%8f%91%e9%80%81&return_page=edit&back_camera=1&max_duration=15&record_decals_off=0&special_effect_off=1&record_music_entry_off=1&show_video_pick=1");
    }

    /**
     * Does nothing at all when data is null. On success it calls callback.onData with a
     * one-element list and then onComplete; on any failure it shows the toast and calls neither.
     */
    public static void dealWithShortVideoRecordResult(Intent data, Context context, final DataCallback<List<ImageItem>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dealWithShortVideoRecordResult.(Landroid/content/Intent;Landroid/content/Context;Lcom/taobao/message/uikit/callback/DataCallback;)V", new Object[]{data, context, callback});
            return;
        }
        if (data != null) {
            String path = data.getStringExtra("videoPath");
            // videoURL is read only when videoPath is null or empty, and whichever value is used
            // must name an existing regular file or the else branch shows the toast.
            if (TextUtils.isEmpty(path)) {
                path = data.getStringExtra("videoURL");
            }
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                // 录制视频的封面
                String framePicPath = data.getStringExtra("framePicPath");
                if (TextUtils.isEmpty(framePicPath)) {
                    framePicPath = data.getStringExtra("coverImage");
                }
                // A cover is required: an empty value, or a path that is not a regular file, stops
                // processing here.
                if (TextUtils.isEmpty(framePicPath) || !new File(framePicPath).isFile()) {
                    TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
                    return;
                }
                // 视频时长
                int time = data.getIntExtra("videoDuration", 0);
                // A duration of 0 counts as missing, whether the value is absent under both keys
                // or really zero.
                if (time == 0) {
                    time = data.getIntExtra("duration", 0);
                }
                if (time == 0) {
                    TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
                    return;
                }
                // 视频大小
                int size = data.getIntExtra("videoSize", 0);
                // Without a videoSize extra the size comes from the file length; for example, a
                // 2,500,000-byte file gives size 2500000.
                if (size == 0) {
                    File file = new File(path);
                    if(file.exists() && file.isFile()){
                        size = (int) file.length();
                    }
                }
                if (size == 0) {
                    TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
                    return;
                }
                // Width and height follow the same pattern: the frame-picture key first, then the
                // plain key, and 0 from both aborts with the toast.
                int width = data.getIntExtra("framePicWidth", 0);
                if (width == 0) {
                    width = data.getIntExtra("width", 0);
                }
                if (width == 0) {
                    TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
                    return;
                }
                int height = data.getIntExtra("framePicHeight", 0);
                if (height == 0) {
                    height = data.getIntExtra("height", 0);
                }
                if (height == 0) {
                    TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
                    return;
                }
                // The item carries the path, cover, duration and size read above.
                VideoItem single = new VideoItem();
                single.setVideoPath(path);
                single.setImagePath(framePicPath);
                single.setDuration(time);
                single.setSize(size);
                // The explicit ImageItem type argument makes Arrays.asList return a
                // List<ImageItem>, which matches the callback's type.
                callback.onData(Arrays.<ImageItem>asList(single));
                callback.onComplete();
            } else {
                TBToast.makeText(context,context.getString(R.string.aliwx_file_read_err)).show();
            }
        }
    }
}
