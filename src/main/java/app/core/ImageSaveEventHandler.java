/*
 * Shows a dialog on a long press of a detail image whose tag is a String URL. The dialog has a
 * Save button and, when OCR is enabled and supported, a text-recognition button. Save runs on
 * AsyncTask's pool and asks the dependency adapter for storage permissions. On grant, it writes
 * the drawable's bitmap as a JPEG, first under the public Pictures "taobao" folder and then in the
 * app-specific Pictures folder. Results travel as codes 301 (saved), 302 (no bitmap) and 303 (both
 * writes failed) through a Handler whose callback is this object, so handleMessage shows the toast
 * on the handler's looper thread instead of the worker.
 */
package app.core;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.ImageLongClickEvent;
import com.taobao.android.detail.core.utils.LogUtils2;
import com.taobao.android.detail.core.utils.ocr.OCRFragment;
import com.taobao.android.detail.core.utils.ocr.OcrConfig;
import com.taobao.android.detail.core.utils.ocr.OcrHelper;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * 保存图片事件监听
 */
public class ImageSaveEventHandler implements Subscriber2, Handler.Callback {
    /**
     * The handler is bound to the looper of the thread that constructs this object, so codes sent
     * from worker threads are handled on that thread.
     */
    private Handler handler = new Handler(this);
    private DetailCoreActivity activity;
    /**
     * The Application is used for getExternalFilesDir and the media-scan broadcast, which run on a
     * worker after the dialog has been dismissed.
     */
    private Application application;

    @Override
    public EventResult handleEvent(Event event) {
        return handleImageEvent((ImageLongClickEvent) event);
    }

    public ImageSaveEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
        application = (Application) this.activity.getApplication();
    }

    public EventResult handleImageEvent(ImageLongClickEvent longClickEvent) {

        DetailImageView imageView = longClickEvent.imageView;

        // Only a String tag is treated as the image URL; any other tag, or none, shows no dialog,
        // and the event still reports SUCCESS.
        Object imageUrl = imageView.getTag();

        if (imageUrl instanceof String) {
            // The cast throws ClassCastException for a non-bitmap drawable, while a null drawable
            // passes through and is reported later by saveBitmap as code 302.
            showOcrDialog((String) imageUrl, (BitmapDrawable) imageView.getDrawable());
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    private void showOcrDialog(final String imageUrl, final BitmapDrawable imageDrawable) {
        // The dialog is created before the buttons so that both click listeners can dismiss it.
        Dialog dialog = new Dialog(activity, R.style.Theme_TBDialog);

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView button = createSaveButton(imageUrl, imageDrawable, dialog);

        // Button sizes scale with screen_density; at density 3, each button is 840 by 180 pixels
        // (280 × 3 and 60 × 3).
        layout.addView(button, new LinearLayout.LayoutParams((int) (DisplayUtils4.screen_density * 280), (int) (DisplayUtils4.screen_density * 60)));

        // The OCR button is added only when both the config flag and the device check pass;
        // otherwise the dialog holds the Save button alone.
        if (OcrConfig.isEnabled() && OcrHelper.isSupported(activity)) {
            TextView orcButton = createOcrButton(imageUrl, dialog);
            layout.addView(orcButton, new LinearLayout.LayoutParams((int) (DisplayUtils4.screen_density * 280), (int) (DisplayUtils4.screen_density * 60)));

            // 设置ocr按钮初始的焦点状态
            if (OcrHelper.isSupported(activity)) {
                button.setFocusable(true);
                orcButton.setFocusable(true);
            }
        }


        dialog.setContentView(layout);

        try {
            // Showing a dialog can throw, for example when the activity window is already gone;
            // the failure is ignored and no dialog appears.
            dialog.show();
        } catch (Throwable ignore) {
        }
    }

    private TextView createOcrButton(final String imageUrl, final Dialog dialog) {
        TextView button = new TextView(activity);
        button.setText("图片文字识别");
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button.setPadding(DisplayUtils4.SIZE_10, 0, 0, 0);
        button.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OCRFragment fragment = new OCRFragment();
                // The fragment is started with the tag "ocrFragment" and the image URL, and the
                // dialog is closed only after the start call returns.
                OCRFragment.startOCRFragment(activity, fragment, "ocrFragment", imageUrl);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }

    private TextView createSaveButton(final String imageUrl, final BitmapDrawable imageDrawable, final Dialog dialog) {
        TextView button = new TextView(activity);
        button.setText("保存");
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button.setPadding(DisplayUtils4.SIZE_10, 0, 0, 0);
        button.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request and file write leave the main thread, and the dialog is
                // dismissed right away without waiting for them.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        DependAdapter adapter = TrackerRegistry.getDependAdapter();
                        if (null == adapter) {
                            // A missing adapter throws on the worker thread instead of returning,
                            // so nothing is saved and no toast is sent.
                            throw new IllegalArgumentException("IDependAdapter is null");
                        }
                        // If permission is granted, the first runnable saves the image; the
                        // refusal runnable is empty, so a denial produces no toast.
                        adapter.requestPermissions(activity, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, "当您使用相册时需要用到读取权限",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        saveBitmap(imageUrl, imageDrawable);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //选择拒绝
                                    }
                                });
                    }
                });

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }

    /**
     * Tries up to two locations and sends 303 only when neither write succeeds; the success code
     * is sent by saveToFile itself.
     */
    private void saveBitmap(final String url, final BitmapDrawable drawable) {
        if (null == drawable) {
            handler.sendEmptyMessage(302);
            return;
        }
        Bitmap bmp = drawable.getBitmap();
        if (null == bmp) {
            handler.sendEmptyMessage(302);
            return;
        }
        File sharePicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file name depends only on the URL's hashCode, so saving the same URL again
        // overwrites the same file. For example, a hash of -12345 gives "-12345.jpg".
        String shareFileName = url.hashCode() + ".jpg";

        boolean isSaveSuccess = false;

        // A null public directory skips the first attempt and goes straight to the app-specific
        // fallback.
        if(sharePicDir != null) {
            String storagePath = sharePicDir.getPath() +File.separator+ "taobao" + File.separator;
            isSaveSuccess = saveToFile(storagePath, shareFileName, bmp);
        }

        if (!isSaveSuccess) {
            // The fallback path has no "taobao" subfolder and still ends with a separator, as
            // saveToFile requires.
            sharePicDir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if(sharePicDir != null) {
                String storagePath = sharePicDir.getPath() + File.separator;
                isSaveSuccess = saveToFile(storagePath, shareFileName, bmp);
            }
        }

        if (!isSaveSuccess) {
            handler.sendEmptyMessage(303);
            return;
        }
    }



    /**
     * The name is joined to the directory path with no separator added, so the directory path must
     * end with one. The method returns false when compressing fails or an exception is thrown, and
     * true even if closing the stream fails.
     */
    private boolean saveToFile(String shareStr, String shareFileName, Bitmap bmp) {

        // The path is plain concatenation, for example ".../Pictures/taobao/" plus "42.jpg".
        File targetFile = new File(shareStr + shareFileName);
        File dirFile = targetFile.getParentFile();
        FileOutputStream fos  = null;

        try {
            // The mkdirs result is not checked; if the folder still is missing, the
            // FileOutputStream constructor throws and the catch returns false.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            LogUtils2.logVerbose("SaveBigImageSubscriber", "save bitmap to " + targetFile.getPath());
            fos = new FileOutputStream(targetFile);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return false;
            }

            // The scan broadcast runs only after compress reports success, so the saved file is
            // offered to the media scanner.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(targetFile.getPath()));
            intent.setData(uri);
            application.sendBroadcast(intent);

            // A 301 is sent only from this success path, so a failed first attempt followed by a
            // good fallback still yields one success toast.
            handler.sendEmptyMessage(301);

        } catch (Exception e) {
            LogUtils2.logInfoWithThrowable("SaveBigImageSubscriber", "saveToFile exception", e);
            return false;

        } finally {
            // The finally block closes the stream on every path, including the early false return
            // after a failed compress.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils2.logInfoWithThrowable("SaveBigImageSubscriber", "saveToFile close FileOutputStream", e);
                }
            }
        }

        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown codes are ignored, and every message is reported as handled by returning true.
        switch (msg.what) {
            case 301:
                DisplayUtils4.showToast("图片保存到相册成功");
                break;

            case 302:
                DisplayUtils4.showToast("存储失败，无法获取图片");
                break;

            case 303:
                DisplayUtils4.showToast("存储失败，可能存储空间不足");
                break;

            default:
                break;
        }

        return true;
    }
}
