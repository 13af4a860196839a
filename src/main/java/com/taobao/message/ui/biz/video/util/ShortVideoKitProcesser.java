/*
 * Launches the short-video capture page and turns the result it sends back into a VideoItem for a
 * callback. showRecordShortVideo opens the page for a result with request code
 * SHORT_VIDEO_CAPATURED_WITH_DATA. The returned Intent then goes to
 * dealWithShortVideoRecordResult, which checks each field and either delivers one item or shows a
 * file-read error toast. The methods share no state apart from the $ipChange hook.
 */
package com.taobao.message.ui.biz.video.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.ui.biz.video.protocal.IVideoProtocal;
import com.taobao.message.ui.biz.video.protocal.IVideoService;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.util.Arrays;

public class ShortVideoKitProcesser {
    public static transient volatile IpChange $ipChange;
    /**
     * An activity result arriving with request code 18 is the one whose Intent belongs in
     * dealWithShortVideoRecordResult.
     */
    public static final int SHORT_VIDEO_CAPATURED_WITH_DATA = 18;
    public static String TYPE_IM_BC = "im_bc";

    public static void showRecordShortVideo(Context context, String bizCode, String bizType) {
        IpChange change = $ipChange;
        // When $ipChange is set, the call is forwarded to it and nothing else runs.
        if (change != null) {
            change.ipc$dispatch("showRecordShortVideo.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{context, bizCode, bizType});
            return;
        }
        // 进入录制小视频
        IVideoService iVideoService = DelayInitContainer.getInstance().get(IVideoService.class, bizCode, bizType);
        String mid = "tb_message_cc";
        if(iVideoService != null && iVideoService.getScene(bizCode, bizType) != null) {
            mid = iVideoService.getScene(bizCode, bizType);
        }

        // The scene is appended into the query string without escaping. The URL fixes the capture
        // settings, such as max_duration=15 and return_page=edit.
        Nav.from(context).forResult(SHORT_VIDEO_CAPATURED_WITH_DATA).toUri(
                "http://web.app.example/taopai/capture.html?preset_record_aspect=0&shot_ratio=111&bizcode=amp&biztype=amp&biz_scene=" + mid +
                        "&editor_finish_title=%e5%8f%91%e9%80%81&" +
                        "return_page=edit&back_camera=1&max_duration=15&" +
                        "record_decals_off=0&special_effect_off=1&record_music_entry_off=1&show_video_pick=1");
    }

    public static void dealWithShortVideoRecordResult(Intent data,Context context,final DataCallback callback){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dealWithShortVideoRecordResult.(Landroid/content/Intent;Landroid/content/Context;Lcom/taobao/message/uikit/callback/DataCallback;)V",
                    new Object[]{data, context, callback});
            return;
        }
        // A null Intent does nothing, and the callback is not called.
        if(data != null){
            //del with data
            String videoPath = data.getStringExtra(IVideoProtocal.EXTRA_VIDEO_PATH);
            // Each field is read from its plain IVideoProtocal key and, if empty or 0, from the
            // EXTRA_TB_ key. A missing path, or one that is not an existing file, ends the method
            // with a toast and no callback.
            if(TextUtils.isEmpty(videoPath)) {
                videoPath = data.getStringExtra(IVideoProtocal.EXTRA_TB_VIDEO_PATH);
            }
            if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }
            String imgPath = data.getStringExtra(IVideoProtocal.EXTRA_FRAME_PIC_PATH);
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = data.getStringExtra(IVideoProtocal.EXTRA_TB_FRAME_PIC_PATH);
            }
            if (TextUtils.isEmpty(imgPath) || !new File(imgPath).isFile()) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }

            // Duration, width and height are treated as missing if they are still 0 after both
            // keys. For example, videoDuration 0 and duration 8 gives 8.
            int durtion = data.getIntExtra(IVideoProtocal.EXTRA_VIDEO_DURATION, 0);
            if (durtion == 0) {
                durtion = data.getIntExtra(IVideoProtocal.EXTRA_TB_VIDEO_DURATION, 0);
            }
            if (durtion == 0) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }
            // Size falls back to the file length instead of a TB key, because both size keys are
            // the same string. A length above Integer.MAX_VALUE wraps when cast to int, and only
            // exactly 0 is rejected.
            int size = data.getIntExtra(IVideoProtocal.EXTRA_VIDEO_SIZE, 0);
            if(size == 0){
                File file = new File(videoPath);
                if(file.exists() && file.isFile()){
                    size = (int) file.length();
                }
            }
            if (size == 0) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }
            int width = 0;
            width = data.getIntExtra(IVideoProtocal.EXTRA_FRAME_PIC_WIDTH, 0);
            if (width == 0) {
                width = data.getIntExtra(IVideoProtocal.EXTRA_TB_FRAME_PIC_WIDTH, 0);
            }
            if (width == 0) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }
            int height = 0;
            height = data.getIntExtra(IVideoProtocal.EXTRA_FRAME_PIC_HEIGHT, 0);
            if (height == 0) {
                height = data.getIntExtra(IVideoProtocal.EXTRA_TB_FRAME_PIC_HEIGHT, 0);
            }
            if (height == 0) {
                TBToast.makeText(context, context.getString(R.string.aliwx_file_read_err)).show();
                return;
            }

            // Width and height are checked but not stored on the item; only the video path, cover
            // path, duration and size are set.
            VideoItem videoItem = new VideoItem();
            videoItem.setVideoPath(videoPath);
            videoItem.setImagePath(imgPath);
            videoItem.setDuration(durtion);
            videoItem.setSize(size);
            // The item is delivered as a one-element list of ImageItem, followed by onComplete.
            // Every failure path above returns before either call.
            callback.onData(Arrays.asList((ImageItem) videoItem));
            callback.onComplete();
        }
    }
}
