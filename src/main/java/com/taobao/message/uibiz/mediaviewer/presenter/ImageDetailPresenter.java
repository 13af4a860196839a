/*
 * Runs a media viewer's logic: start() loads the list of image and video items from the model and
 * pushes it to the view on the UI thread, and handleEvent() reacts to taps and long presses that
 * the view sends up as bubble events. A video tap shows or hides the media controller. A video
 * long press opens a menu at once. An image long press first starts a QR scan, and the menu is
 * built later in onResult, once the scan reports whether the image holds a code. Saving copies the
 * file off the UI thread into a fixed folder under external storage and then asks the media
 * scanner to index it. The field currentLongClickImageEvent carries the long-pressed image from
 * handleEvent to onResult, and noJumpToMessageOption decides whether the menus offer a jump back
 * to the chat.
 */
package com.taobao.message.uibiz.mediaviewer.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.ImageUtil;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailPresenter;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailView;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailView.IVideoPageView;
import com.taobao.message.uibiz.mediaviewer.base.IImageDetailModel;
import com.taobao.message.uibiz.mediaviewer.base.IMessageLoadCallback;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.other.PageHandler;
import com.taobao.message.uikit.other.PageInfo;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ErrorMonitor;

/**
 * Registers itself as the listener of its own QRCodeHelper, so every scan it starts reports back
 * through onResult.
 */
public class ImageDetailPresenter extends AbImageDetailPresenter implements QRCodeHelper.IScanResultListener{

    private static final String TAG = "ImageDetailPresenter";

    /**
     * copyImage and saveVideo hand their file copying to this scheduler instead of doing disk I/O
     * on the calling thread.
     */
    private Scheduler mScheduler = new DefalutScheduler();

    /**
     * Never null after construction: initUserTrackProvider puts in a no-op provider when none is
     * configured.
     */
    private UserTrackProvider userTrackProvider;

    private IImageDetailModel iImageDetailModel;

    private AbImageDetailView abImageDetailView;

    private QRCodeHelper qrCodeHelper;

    private String identifier;

    private String dataSource;

    private int bizType;

    private Target target;

    /**
     * True only when no chat target was given. It selects the menus without the locate entry,
     * which keeps jumpToMessage (it reads target) unreachable while target is null.
     */
    private boolean noJumpToMessageOption = true;

    public ImageDetailPresenter(IImageDetailModel iImageDetailModel, AbImageDetailView abImageDetailView, String identifier, String dataSource,
                                int bizType, Target target) {
        this.iImageDetailModel = iImageDetailModel;
        this.abImageDetailView = abImageDetailView;
        this.qrCodeHelper = new QRCodeHelper(this);
        initUserTrackProvider();
        this.identifier = identifier;
        this.dataSource = dataSource;
        this.bizType = bizType;
        this.target = target;
        // Same as target == null, so the flag is fixed for the presenter's whole life.
        this.noJumpToMessageOption = target != null ? false : true;
    }

    @Override
    public void start() {
        // The model may call back on any thread, so onSuccess posts its view updates to the UI
        // handler.
        iImageDetailModel.loadModel(new IMessageLoadCallback() {
            @Override
            public void onSuccess(final List<ImageItem> messageVOList, final int index) {

                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Data is set and the adapter notified before setIndex, so the index is
                        // applied to the new list rather than the old one.
                        abImageDetailView.setData(messageVOList);
                        abImageDetailView.notifyDataSetChanged();
                        abImageDetailView.setIndex(index);
                    }
                });
            }

            @Override
            public void onFail(String errorCode, String errorMsg, Object data) {

                // On failure the error is only reported and logged; the view receives no data and
                // stays empty.
                ErrorMonitor.forIdentity(identifier).report(new MonitorErrorInfo(errorCode, errorMsg, data, "load_big_image", dataSource, null), "imLoadImage");

                MessageLog.e(TAG, "load image  error ");
            }
        });
    }

    /**
     * A no-op fallback lets every tracking call below skip null checks.
     */
    private void initUserTrackProvider() {
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if (userTrackProvider == null) {
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void enterPage(Activity activity, String monitorPointId) {
                }

                @Override
                public void leavePage(Activity activity) {
                }

                @Override
                public void ctrlClick(String monitorPointId, String message) {
                }

                @Override
                public void ctrlClick(String monitorPointId, String message, Map<String, String> propMap) {
                }
            };
        }
    }


    /**
     * Menu arrays whose item order the selection callbacks rely on by index: items1 holds save;
     * items2 holds save then scan QR code; items3 holds locate in chat then save; items4 holds
     * locate, save and scan QR code.
     */
    private TBSimpleListItem[] items1 = new TBSimpleListItem[] {new TBSimpleListItem("保存", TBSimpleListItemType.NORMAL)};

    private TBSimpleListItem[] items2 = new TBSimpleListItem[] {new TBSimpleListItem("保存", TBSimpleListItemType.NORMAL),
            new TBSimpleListItem("识别图中二维码", TBSimpleListItemType.NORMAL)};

    /**
     * Putting locate first shifts save to index 1 and QR to index 2, which is why the callbacks
     * branch on noJumpToMessageOption before reading which.
     */
    private TBSimpleListItem[] items3 = new TBSimpleListItem[] {new TBSimpleListItem("定位到聊天位置", TBSimpleListItemType.NORMAL),
            new TBSimpleListItem("保存", TBSimpleListItemType.NORMAL)};

    private TBSimpleListItem[] items4 = new TBSimpleListItem[] {new TBSimpleListItem("定位到聊天位置", TBSimpleListItemType.NORMAL),
            new TBSimpleListItem("保存", TBSimpleListItemType.NORMAL),
            new TBSimpleListItem("识别图中二维码", TBSimpleListItemType.NORMAL)};

    /**
     * Set on each image long press and read in onResult, both to match the scan result to its
     * image and as the source for save and QR actions.
     */
    private BubbleEvent<?> currentLongClickImageEvent = null;

    /**
     * Returns true only when the event was consumed; unknown names, a null event or a missing or
     * finishing activity give false.
     */
    @Override
    public boolean handleEvent(final BubbleEvent<?> event) {
        if (event == null) {
            return false;
        }

        final Activity activity;
        // A tap that videoPlayLayoutClick does not consume (controller hidden and video not
        // playing) falls back to the view's single-touch handling.
        if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_LAYOUT_CLICK, event.name)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!videoPlayLayoutClick((IVideoPageView) event.object)) {
                        abImageDetailView.onSingleTouch();
                    }
                }
            });

            return true;
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_VIDEO_LAYOUT_LONGCLICK, event.name)) {
            activity = abImageDetailView.getActivity();
            if (activity != null && !activity.isFinishing()) {
                String messageId = null;
                // strArg1 becomes the message id for the locate entry; any other value leaves it
                // null.
                if (event.strArg1 instanceof String) {
                    messageId = event.strArg1;
                }
                final String finalMessageId = messageId;
                new TBMaterialDialog.Builder(activity).items(noJumpToMessageOption ? items1 : items3)
                        .itemsCallback(new TBMaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(TBMaterialDialog dialog, View itemView, int which, TBSimpleListItem data) {
                                // For example, with a target the dialog shows items3, so which ==
                                // 0 jumps to the chat and which == 1 saves; without a target,
                                // index 0 is save.
                                if (noJumpToMessageOption) {
                                    if (which == 0) {
                                        saveVideo(event);
                                    }
                                } else {
                                    if (which == 1) {
                                        saveVideo(event);
                                    } else if (which == 0) {
                                        jumpToMessage(activity, finalMessageId);
                                    }
                                }

                            }
                        }).dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).show();
                // The long press is tracked only after the dialog has been shown.
                recordLongPress();
                return true;
            } else {
                return false;
            }
        } else if (TextUtils.equals(ImageDetailContract.Event.EVENT_IMAGE_LAYOUT_LONGCLICK, event.name)) {
            activity = abImageDetailView.getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Stored before the scan starts so onResult can check that the result belongs to
                // this image, whose path is in strArg0.
                currentLongClickImageEvent = event;
                // No dialog is shown here; it appears in onResult once the scan finishes.
                qrCodeHelper.scan(event.strArg0);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a chat link from the target type, target id, biz type and message id, navigates to
     * it, then finishes the viewer. Callers reach this only when target is non-null.
     */
    private void jumpToMessage(Activity activity, String messageId) {
        recordClickLocate();
        Uri.Builder builder = Uri.parse("http://tb.cn/n/im/dynamic/chat.html").buildUpon()
                .appendQueryParameter("targetType", target.getTargetType())
                .appendQueryParameter("targetId", target.getTargetId())
                .appendQueryParameter("bizType", String.valueOf(bizType))
                .appendQueryParameter("msgId", messageId);
        Nav.from(activity).toUri(builder.build());
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Creates the folder if it is absent and returns "" when it still does not exist; both copy
     * paths treat an empty result as a save failure.
     */
    private String getSaveDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ALIMP");
        if (!dir.exists()) {
            dir.mkdir();
            if (dir.exists()) {
                return dir.getAbsolutePath();
            }
            return "";
        } else {
            return dir.getAbsolutePath();
        }
    }

    /**
     * A local path that exists is copied directly. A network URL or a missing local file is
     * resolved through the resource cache, which calls back asynchronously with a local copy.
     */
    private void saveImage(final BubbleEvent<?> event) {
        final Activity activity = abImageDetailView.getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String imagePath = event.strArg0;
        if (TextUtils.isEmpty(imagePath)) {
            saveImageFailTip(activity);
            return;
        }
        userTrackProvider.ctrlClick("Picture_Save", "");

        if (!URLUtil.isNetworkUrl(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                copyImage(activity, imagePath);
                return;
            }

        }

        ResourceCacheHelper.getInstance().asyncGetRemotePath("common","photo", imagePath, new ResourceCacheHelper.CacheListener() {
            @Override
            public void onGetFinished(@NonNull String key, @Nullable String localPath) {
                // The key check ignores callbacks for other resources. An empty localPath ends the
                // save silently, with no failure toast.
                if (TextUtils.equals(imagePath, key)) {
                    if (!TextUtils.isEmpty(localPath)) {
                        copyImage(activity, localPath);
                    }
                }
            }
        });
    }

    /**
     * All work runs on mScheduler; the result toasts are posted back to the UI thread.
     */
    private void copyImage(final Activity activity, final String imagePath) {
        mScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                String targetDir = getSaveDirPath();
                if (TextUtils.isEmpty(targetDir)) {
                    saveImageFailTip(activity);
                    return;
                }
                String path = imagePath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only reads the header, so the mime type is found without
                // allocating a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                String mimeType = ImageUtil.getMimeType(options);
                // The name comes from the MD5 of the path string, not the file bytes. Saving the
                // same source path twice therefore targets the same file, and the copy overwrites
                // it.
                String md5 = MD5Util.getInstance().getMD5String(path);
                final String destUrl = new File(targetDir, md5 + "." + mimeType).getAbsolutePath();
                if (!copyFile(new File(imagePath), new File(destUrl))) {
                    saveImageFailTip(activity);
                    return;
                }
                // The scan broadcast makes the copied file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(destUrl));
                intent.setData(uri);
                activity.sendBroadcast(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TBToast.makeText(activity, activity.getString(com.taobao.homeai.R.string.alimp_image_save_path) + destUrl, 1L).show();
                    }
                });
            }
        });
    }

    private void saveImageFailTip(final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TBToast.makeText(activity, activity.getString(com.taobao.homeai.R.string.alimp_image_save_failed), 1L)
                        .show();
            }
        });
    }

    /**
     * event.object must be an IVideoPageView. Only a video already on local storage can be saved;
     * an empty path, a network URL or a missing file each end in the failure toast.
     */
    private void saveVideo(BubbleEvent<?> event) {
        final String videoLocalPath = ((IVideoPageView) event.object).getVideoLocalPath();
        final Activity activity = abImageDetailView.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(videoLocalPath)) {
            saveVideoFailTip(activity);
            return;
        }
        if (URLUtil.isNetworkUrl(videoLocalPath)) {
            saveVideoFailTip(activity);
            return;
        }
        File file = new File(videoLocalPath);
        if (!file.exists()) {
            saveVideoFailTip(activity);
            return;
        }

        userTrackProvider.ctrlClick("ShortVideo_Save", "");
        mScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
                String targetDir = getSaveDirPath();
                if (TextUtils.isEmpty(targetDir)) {
                    saveVideoFailTip(activity);
                    return;
                }
                String path = videoLocalPath;
                String md5 = MD5Util.getInstance().getMD5String(path);
                // The extension is always .mp4, whatever the source container.
                final String destUrl = new File(targetDir, md5 + ".mp4").getAbsolutePath();
                if (!copyFile(new File(videoLocalPath), new File(destUrl))) {
                    saveVideoFailTip(activity);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(destUrl));
                intent.setData(uri);
                activity.sendBroadcast(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TBToast.makeText(activity, activity.getString(com.taobao.homeai.R.string.alimp_video_save_path) + destUrl, 1L).show();
                    }
                });
            }
        });
    }

    private void saveVideoFailTip(final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TBToast.makeText(activity, activity.getString(com.taobao.homeai.R.string.alimp_video_save_failed), 1L)
                        .show();
            }
        });
    }

    /**
     * Copies in 1024-byte chunks and returns false if creating, opening, reading or writing
     * throws. Errors while closing are only logged and do not change a true result.
     * FileOutputStream truncates an existing destination, so the copy replaces it.
     */
    public boolean copyFile(File oldFile, File newFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            newFile.createNewFile();
            is = new FileInputStream(oldFile);
            os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (IOException e) {
            MessageLog.e(TAG, e.getMessage(), e);
            return false;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    MessageLog.e(TAG, e.getMessage(), e);
                }
            }
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    MessageLog.e(TAG, e.getMessage(), e);
                }
            }
        }
        return true;
    }

    /**
     * 视频页面点击
     *
     * @param videoPageView
     */
    public boolean videoPlayLayoutClick(IVideoPageView videoPageView) {

        // Four cases: shown and paused means hide and dispatch HIDE (true); shown and playing does
        // nothing (true); hidden and playing means show and dispatch SHOW (true); hidden and
        // paused returns false so the tap reaches the view.
        if (videoPageView.IsShowingMediaController()) {
            if (videoPageView != null && !videoPageView.isPlaying()) {
                videoPageView.hideMediaController();
                BubbleEvent<?> bubbleEvent = new BubbleEvent<>(ImageDetailContract.Event.EVENT_VIDEO_MEDIA_CONTROLLER_HIDE);
                dispatch(bubbleEvent);
            }
        } else {
            if (videoPageView != null && videoPageView.isPlaying()) {
                videoPageView.showMediaController();
                BubbleEvent<?> bubbleEvent = new BubbleEvent<>(ImageDetailContract.Event.EVENT_VIDEO_MEDIA_CONTROLLER_SHOW);
                dispatch(bubbleEvent);
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * 运行在UI线程
     */
    public void runOnUiThread(Runnable runnable) {
        // Always posts, even from the UI thread, so the runnable runs later and never inline.
        UIHandler.post(runnable);
    }

    /**
     * request is the image path that was scanned. An empty result means no QR code was found,
     * which drops the QR entry from the menu.
     */
    @Override
    public void onResult(String request, final String result) {
        final Activity activity = abImageDetailView.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Results for an image other than the latest long-pressed one are dropped, for example
        // when a second long press happened before the first scan finished.
        if (currentLongClickImageEvent == null || !TextUtils.equals(currentLongClickImageEvent.strArg0, request)) {
            return;
        }

        String messageId = null;
        if (currentLongClickImageEvent.strArg1 instanceof String) {
            messageId = currentLongClickImageEvent.strArg1;
        }
        final String finalMessageId = messageId;
        // Picks one of four menus from two facts, target present and QR found: no target and no
        // code gives items1; with a target and a code, items4.
        new TBMaterialDialog.Builder(activity).items(noJumpToMessageOption ? (TextUtils.isEmpty(result) ? items1 : items2)
                : (TextUtils.isEmpty(result) ? items3 : items4))
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(TBMaterialDialog dialog, View itemView, int which, TBSimpleListItem data) {
                        // The handlers read currentLongClickImageEvent when an item is chosen, not
                        // when the dialog was built.
                        if (noJumpToMessageOption) {
                            if (which == 0) {
                                saveImage(currentLongClickImageEvent);
                            } else if (which == 1) {
                                clickQRCode(currentLongClickImageEvent, result);
                            }
                        } else {
                            if (which == 1) {
                                saveImage(currentLongClickImageEvent);
                            } else if (which == 2) {
                                clickQRCode(currentLongClickImageEvent, result);
                            } else if (which == 0) {
                                jumpToMessage(activity, finalMessageId);
                            }
                        }
                    }
                }).dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
            }
        }).cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
            }
        }).build().show();
        // Tracked here rather than in handleEvent because the image menu only appears once the
        // scan completes.
        recordLongPress();
    }

    /**
     * Tags the event with the biz type so long presses can be told apart per business.
     */
    private void recordLongPress() {
        HashMap<String, String> propertyMaps = new HashMap<>(4);
        propertyMaps.put("bizType", String.valueOf(bizType));
        userTrackProvider.ctrlClick("LongPress", "", propertyMaps);
    }

    private void recordClickLocate() {
        HashMap<String, String> propertyMaps = new HashMap<>(4);
        propertyMaps.put("bizType", String.valueOf(bizType));
        userTrackProvider.ctrlClick("LongPressLocated_Click", "", propertyMaps);
    }

    /**
     * A network URL result is opened through the PageHandler taken from the global container, and
     * nothing happens if none is registered. Any other text is shown raw in a short toast. The
     * activity is checked again inside the posted runnable because it may finish before the
     * runnable runs.
     */
    private void clickQRCode(final BubbleEvent<?> event, final String result) {
        if (event == null || TextUtils.isEmpty(result)) {
            return;
        }
        if (this.abImageDetailView == null) {
            return;
        }

        final Activity activity = abImageDetailView.getActivity();
        if (URLUtil.isNetworkUrl(result)) {
            PageHandler pageHandler = GlobalContainer.getInstance().get(PageHandler.class);
            if (pageHandler != null) {
                pageHandler.open(new PageInfo(Uri.parse(result), null), null);
            }
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
