/*
 * Offers a save-or-recognise menu for a tapped detail image and saves its bitmap as a JPEG. An
 * ImageViewEvent arrives on the main thread, and onImageClick passes the view's String tag and
 * BitmapDrawable to showResultDialog. That dialog holds a save button and, when OCR is enabled and
 * supported, an OCR button that opens OCRFragment. Saving runs on an AsyncTask pool thread, waits
 * for storage permission, then tries the public Pictures folder before the app's own external
 * Pictures folder. Outcomes are posted as codes to handler, and handleMessage turns each into a
 * toast.
 */
package app.media;

import app.core.DisplayUtils4;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.basic.ImageViewEvent;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.core.utils.ocr.OCRFragment;
import com.taobao.android.detail.core.utils.ocr.OcrChecker;
import com.taobao.android.detail.core.utils.ocr.OcrSupport;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片或者识别图片文字操作
 *
 */
public class OcrImageSaver implements Handler.Callback,Subscriber2 {
    /**
     * Each method checks this first; when it is set, the call is handed to it and the body below
     * does not run.
     */
    public static transient volatile  IpChange $ipChange;
    /**
     * Result codes sent through handler; handleMessage maps each one to a toast.
     */
    private static  final int SAVE_OK = 301;
    private static  final int SAVE_FAIL_NO_SDCARD = 302;
    private static  final int SAVE_FAIL_STORAGE_NOT_ENOUGH = 303;
    private DetailCoreActivity activity;
    /**
     * Taken from the activity at construction; used for the private external folder and for the
     * media scan broadcast.
     */
    private Application application;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds this object, so toasts are
     * shown on that thread whichever thread posts the code.
     */
    private Handler handler = new Handler(this);

    public OcrImageSaver(DetailCoreActivity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
    }

    @Override
    public EventResult handleEvent(Event event) {
        IpChange change = $ipChange;
        if(change != null)
            return (EventResult) change.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;",new Object[]{this,event});

        // Unchecked cast: only ImageViewEvent may be delivered here.
        return onImageClick((ImageViewEvent) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange change = $ipChange;
        if(change != null)
            return (ThreadMode)change.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;",new Object[]{this});

        return ThreadMode.MainThread;
    }

    public EventResult onImageClick(ImageViewEvent event){
        IpChange change = $ipChange;
        if(change != null)
            return (EventResult)change.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/basic/n;)Lcom/taobao/android/trade/event/i;",new Object[]{this,event});

        DetailImageView imageView = event.imageView;
        // A view without a String tag gets no dialog, yet the event still reports SUCCESS; the
        // drawable is cast to BitmapDrawable, so other drawable types throw here.
        if(imageView.getTag() instanceof String){
            showResultDialog((String)imageView.getTag(),(BitmapDrawable) imageView.getDrawable());
        }
        return EventResult.SUCCESS;
    }

    private void showResultDialog(final String tag, final BitmapDrawable bitmapDrawable) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/drawable/BitmapDrawable;)V",new Object[]{this,tag,bitmapDrawable});
            return;
        }

        final Dialog dialog = new Dialog(activity, com.taobao.homeai.R.style.Theme_TBDialog);
        LinearLayout view = new LinearLayout(activity);
        LinearLayout.LayoutParams root = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(root);
        view.setBackgroundColor(Color.WHITE);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView item1 = createSaveButton(tag, bitmapDrawable, dialog);
        // Each button is 280 by 60 density-independent units, truncated to whole pixels; at
        // density 1.5 that is 420 by 90 px.
        LinearLayout.LayoutParams layoutParams1= new LinearLayout.LayoutParams((int) (280 * DisplayUtils4.screen_density),((int) (60 * DisplayUtils4.screen_density)));
        view.addView(item1,layoutParams1);

        // The OCR button is added only when both the global switch and the device check pass;
        // otherwise the dialog holds the save button alone.
        if(OcrSupport.isEnabled() && OcrChecker.isSupported(activity)){
            TextView item2 = createOcrButton(tag, dialog);
            LinearLayout.LayoutParams layoutParams2= new LinearLayout.LayoutParams((int)(280 * DisplayUtils4.screen_density),((int)(60 * DisplayUtils4.screen_density)));
            view.addView(item2,layoutParams2);
            if(OcrChecker.isSupported(activity)){
                item1.setFocusable(true);
                item2.setFocusable(true);
            }
        }
        dialog.setContentView(view);
        // A failure to show is swallowed, so no menu appears and nothing is reported.
        try{
            dialog.show();
        }catch (Throwable e) {
        }

    }

    private TextView createOcrButton(final String tag, final Dialog dialog) {
        IpChange change = $ipChange;
        if(change != null)
            return (TextView)change.ipc$dispatch("a.(Ljava/lang/String;Landroid/app/Dialog;)Landroid/widget/TextView;",new Object[]{this,tag,dialog});

        TextView item2 = new TextView(this.activity);
        item2.setText("图片文字识别");
        item2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        item2.setTextColor(Color.BLACK);
        item2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item2.setPadding(DisplayUtils4.SIZE_10,0,0,0);
        item2.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        item2.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if(change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
                    return;
                }

                OCRFragment ocrFragment = new OCRFragment();
                // The tag is handed to the fragment, and the dialog is closed only after the
                // fragment has been started.
                OCRFragment.startOCRFragment(activity, ocrFragment,"ocrFragment",tag);
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        return item2;
    }

    private TextView createSaveButton(final String tag, final BitmapDrawable bitmapDrawable, final Dialog dialog) {
        IpChange change = $ipChange;
        if(change != null)
            return (TextView)change.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/drawable/BitmapDrawable;Landroid/app/Dialog;)Landroid/widget/TextView;",new Object[]{this,tag,bitmapDrawable,dialog});

        TextView item1 = new TextView(this.activity);
        item1.setText("保存");
        item1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        item1.setTextColor(Color.BLACK);
        item1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item1.setPadding(DisplayUtils4.SIZE_10, 0, 0, 0);
        item1.setBackgroundResource(R.drawable.btn_detail_combtn_click);
        item1.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // AsyncTask.execute moves the save work onto AsyncTask's shared serial executor;
                // the dialog below is dismissed at once, without waiting for the permission prompt
                // or the save.
                AsyncTask.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change2 = $ipChange;
                        if (change2 != null) {
                            change2.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }

                        // Without a dependency adapter nothing is saved, and the
                        // IllegalArgumentException is thrown on the pool thread, not the UI
                        // thread.
                        IDependAdapter dependAdapter = ContextProvider.getDependAdapter();
                        if (dependAdapter != null) {
                            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            // The first Runnable runs once read and write storage permissions are
                            // granted. The second runs on refusal and does nothing, so a refusal
                            // saves nothing and shows no toast.
                            dependAdapter.requestPermissions(activity, permissions, "当您使用相册时需要用到读取权限", new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange change3 = $ipChange;
                                    if (change3 != null) {
                                        change3.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    saveBitmap(tag, bitmapDrawable);
                                }
                            },
                            new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange change3 = $ipChange;
                                    if (change3 != null) {
                                        change3.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                }
                            });
                        }else {
                            throw new IllegalArgumentException("IDependAdapter is null");
                        }
                    }
                });
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return item1;
    }

    private void saveBitmap(String tag, BitmapDrawable d) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Landroid/graphics/drawable/BitmapDrawable;)V",new Object[]{this,tag,d});
            return;
        }

        // A missing drawable or bitmap is reported with the SAVE_FAIL_NO_SDCARD code, whose toast
        // says the image could not be obtained.
        if (d == null) {
            handler.sendEmptyMessage(SAVE_FAIL_NO_SDCARD);
            return;
        }
        Bitmap bitmap = d.getBitmap();
        if (bitmap == null) {
            handler.sendEmptyMessage(SAVE_FAIL_NO_SDCARD);
            return;
        }

        // 保存到公共目录
        File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name comes from the tag's hash, so the same tag always maps to the same file and a
        // repeat save overwrites it; for example, tag "a" gives "97.jpg", and a negative hash
        // keeps its minus sign.
        String fileName = tag.hashCode() + ".jpg";
        boolean isOk = false;
        if (pictureDir != null) {
            // The trailing separator is required because saveToFile joins path and fileName by
            // plain concatenation.
            String pictureTBDir = pictureDir.getPath() + File.separator + "taobao" + File.separator;
            isOk = saveToFile(pictureTBDir, fileName, bitmap);
        }

        // Falls back to the app's own external folder only when the public folder is unavailable
        // or saving there returned false.
        if (!isOk) {
            // 保存到私有目录
            File pictureExternalDir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (pictureExternalDir != null) {
                String pictureExternalTBDir = pictureExternalDir.getPath() + File.separator;
                isOk = saveToFile(pictureExternalTBDir, fileName, bitmap);
            }
        }

        // The storage-space code is sent only after both attempts fail; success was already posted
        // from inside saveToFile.
        if (!isOk) {
            handler.sendEmptyMessage(SAVE_FAIL_STORAGE_NOT_ENOUGH);
        }
    }

    /**
     * path must end with a separator. Returns true only after the JPEG is written and the media
     * scan broadcast is sent. A failed compress or any exception returns false, with SAVE_OK not
     * posted.
     */
    private boolean saveToFile(String path, String fileName, Bitmap bitmap) {
        IpChange change = $ipChange;
        if(change != null)
            return (Boolean)change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/graphics/Bitmap;)Z",new Object[]{this,path,fileName,bitmap});

        File file = new File(path + fileName);
        File parentFile = file.getParentFile();
        FileOutputStream fos = null;
        try {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // throws and the catch path returns false.
            if (!parentFile.exists())
                parentFile.mkdirs();
            DetailLogger.logError("SaveBigImageSubscriber", "save bitmap to " + file.getPath());
            fos = new FileOutputStream(file);
            // Quality 100; a false return from compress skips the media scan and SAVE_OK.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return false;
            }
            // Asks the media scanner to index the new file so it shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(file.getPath()));
            intent.setData(uri);
            application.sendBroadcast(intent);
            // Posting SAVE_OK here sends at most one success message per save, because the
            // fallback in saveBitmap runs only when this returns false.
            handler.sendEmptyMessage(SAVE_OK);
            return true;
        } catch (Exception e) {
            DetailLogger.logInfoWithThrowable("SaveBigImageSubscriber", "saveToFile exception", e);
        } finally {
            // Runs on every path, including the early false from compress; a close failure is only
            // logged and does not change the returned result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    DetailLogger.logInfoWithThrowable("SaveBigImageSubscriber", "saveToFile close FileOutputStream", e);
                }
            }
        }

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange change = $ipChange;
        if(change != null)
            return (Boolean)change.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z",new Object[]{this,msg});

        // Unknown codes pass through without a toast; returning true marks every message as
        // handled, so the Handler's own handleMessage is not called.
        switch (msg.what) {
            case SAVE_FAIL_NO_SDCARD:
                DisplayUtils4.showToast("存储失败，无法获取图片");
                break;
            case SAVE_FAIL_STORAGE_NOT_ENOUGH:
                DisplayUtils4.showToast("存储失败，可能存储空间不足");
                break;
            case SAVE_OK:
                DisplayUtils4.showToast("图片保存到相册成功");
                break;
        }
        return true;
    }

}
