/*
 * Opens the media screens: a viewer for local media that reports a result back, and a video player
 * started with a preview image and a video address. One eagerly built instance is shared through
 * getInstance. Like both launch methods, getInstance is handed to ipc$dispatch whenever the static
 * $ipChange hook is set.
 */
package com.taobao.message.uibiz.mediaviewer;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uibiz.mediaviewer.imagedetail.MpVideoDetailActivity;
import com.taobao.message.uibiz.mediaviewer.imagedetail.SwipePopActivity;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;

public class MediaViewerServiceImp implements IMediaViewerService {

    public static transient volatile IpChange $ipChange;
    /**
     * Created when the class is initialised, so getInstance needs no locking and every caller gets
     * the same object. The private constructor stops any other instance from being made.
     */
    private static final MediaViewerServiceImp instance = new MediaViewerServiceImp();

    private MediaViewerServiceImp() {
    }

    public static MediaViewerServiceImp getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (MediaViewerServiceImp) ipChange
                .ipc$dispatch(
                        "getInstance.()Lcom/taobao/message/uibiz/mediaviewer/MediaViewerServiceImp;",
                        new Object[]{}) : instance;
    }

    @Override
    public void startMediaViewerActivityForLocal(Activity activity, int requestCode,
                                                 Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // requestCode is boxed because the dispatch arguments travel in an Object array.
            ipChange.ipc$dispatch(
                    "startMediaViewerActivityForLocal.(Landroid/app/Activity;ILandroid/content/Inten"
                            + "t;)V", new Object[]{this, activity, new Integer(requestCode), intent});
        } else {
            // Replaces any component the caller set on the intent but keeps its extras and data,
            // so the caller only fills in what to show. A null intent throws here.
            intent.setClass(activity, SwipePopActivity.class);
            // Starting for result means the viewer's outcome returns to this activity's
            // onActivityResult with the same requestCode.
            activity.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void startVideoPlayActivity(Activity activity, String previewImage, String videoUri) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startVideoPlayActivity.(Landroid/app/Activity;Ljava/lang/Stri"
                    + "ng;Ljava/lang/String;)V", new Object[]{this, activity, previewImage, videoUri});
        } else {
            Intent intent = new Intent(activity, MpVideoDetailActivity.class);
            // Both extras are stored under literal keys, so the receiving activity must read
            // exactly these names.
            intent.putExtra("EXTRA_VIDEO_PREVIEW_IMAGE", previewImage);
            intent.putExtra("EXTRA_VIDEO_URL", videoUri);
            activity.startActivity(intent);
        }
    }
}
