/*
 * Shows one image inside a full-screen image preview. The view inflates a layout with a zoomable
 * PreviewImageView and a loading spinner, and it gets its data from setData. initView must run
 * after setData, because initPhotoView reads the URL and position from those stored fields before
 * it starts an asynchronous image fetch. A long press opens a one-button dialog that saves the
 * shown bitmap. Before Android Q the save goes to the public Pictures folder through
 * PhotoSaveTask; from Q on it goes through ImageSaver. Vertical slides are allowed only while the
 * image is not zoomed, and they are reported to a TranslationListener as a fading progress value.
 * Most methods first check the static $ipChange hook and, when it is set, pass their call to it
 * instead of running their own body.
 */
package com.taobao.android.miniimage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.ImageSaver;
import app.core.SuccessEvent;
import tb.ImageEvent;

/**
*  单个图片预览的layout
*/

public class PageViewItemLayout extends SlideFrameLayout{

    /**
     * When this is non-null, each method that tests it forwards its call to the hook, passing this
     * and its arguments, and returns the hook's result instead of running its own body. Because
     * the field is static, one hook covers every instance.
     */
    public static transient volatile IpChange $ipChange;

    private ProgressBar mProgressBar;
    /**
     * Returns the total image count stored by setData. It is 0 until setData has been called.
     */
    public int getCount() {
        if($ipChange != null){
            return ((Number)$ipChange.ipc$dispatch("getCount.()I",new Object[]{this})).intValue();
        }else{
            return mCount;
        }
    }

    /**
     * Holds the long-press save dialog so that dismissDialog can close it. It is set back to null
     * after dismissal.
     */
    private Dialog mDialog;
    /**
     * Receives taps on the photo view and may be null. The click handler installed in
     * initPhotoView reads this field at tap time.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * The last save task that was started. saveImageFile checks its status so that a second save
     * does not start while this one is running.
     */
    private PhotoSaveTask mSaveFileTask;

    /**
     * Only stores the listener. The photo's click handler looks the field up on each tap, so the
     * listener can be set before or after initView.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setOnItemClickListener.(Landroid/view/View$OnClickListener;)V",new Object[]{this,listener});
        }else{
            mOnClickListener = listener;
        }
    }

    /**
     * Kept as a field after init passes it to setSlideHandler.
     */
    private SlideFrameLayout.SlideHandler mSlideHandler;

    private String pageName;
    private JSONObject mData;
    private int mPosition = 0;
    private int mCount;
    private String mType;
    /**
     * The point where the current long press began. ACTION_MOVE events measure their distance from
     * this point to decide whether the press is cancelled.
     */
    private PointF mLongPressStartPoint = new PointF();
    private boolean mLongPressActive = false;
    private HashMap<Integer,String> mSizeInPos = new HashMap<>();
    /**
     * Only stores the values; nothing is loaded here. initView later reads mData and mPosition, so
     * data must be non-null before that call. The size map is kept by reference, so the caller's
     * later changes to it are visible here.
     */
    public void setData(String pageName, JSONObject data, int position,int count,String type,HashMap<Integer,String>sizeInPos) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setData.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;IILjava/lang/String;Ljava/util/HashMap;)V",new Object[]{this,pageName,data,new Integer(position),new Integer(count),type,sizeInPos});
        }else{
            this.pageName = pageName;
            this.mData = data;
            this.mPosition = position;
            this.mType = type;
            this.mSizeInPos = sizeInPos;
            this.mCount = count;
        }
    }

    /**
     * 窗口中滑动时回调
     */
    public interface TranslationListener {
        /**
         * @param progress 进度，最小0.1
         * @param translation 位移
         */
        void onSlideProgress(float progress, float translation);

        /**
         * 恢复原状时回调
         */
        void onSlideFinish();
    }

    /**
     * 滑动回调
     */
    private TranslationListener mTranslationListener;

    /**
     * The zoomable image view. canSlide asks it whether it is scaled, and the save path reads its
     * bitmap.
     */
    private PreviewImageView mPhotoView;

    private static final String TAG = "PageViewItemLayout";
    private Context mContext;

    private View previewImageLayout;
    /**
     * The system touch slop in pixels. A vertical drag must move further than this before canSlide
     * lets the layout slide.
     */
    private float mTouchSlop;

    /**
     * Because init inflates the layout into this view as its root, the inflater returns the root.
     * This method therefore returns the layout itself.
     */
    public View getView(){
        if($ipChange != null){
            return (View) $ipChange.ipc$dispatch("getView.()Landroid/view/View;",new Object[]{this});
        }else{
            return previewImageLayout;
        }
    }

    /**
     * All three constructors end in init, so the view setup is the same whichever one Android
     * uses.
     */
    public PageViewItemLayout(Context context) {
        super(context);
        init(context);
    }

    public PageViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageViewItemLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view and finds the photo view and progress bar. It then turns
     * on scaling and upward sliding in SlideFrameLayout and installs the slide handler that
     * connects slides to mTranslationListener.
     */
    private void init(Context context) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("init.(Landroid/content/Context;)V",new Object[]{this,context});
        }else{
            mContext = context;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            previewImageLayout = LayoutInflater.from(context).inflate(R.layout.windmill_basic_preview_image_layout, this);
            mPhotoView = (PreviewImageView) previewImageLayout.findViewById(R.id.rate_image_preview);
            mProgressBar = (ProgressBar) previewImageLayout.findViewById(R.id.rate_loading_progress);

            //开启缩放
            setScaleEnabled(true);

            //开启上滑
            setUpSlideEnabled(true);

            mSlideHandler = new SlideFrameLayout.SlideHandler() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean canSlide(float dx, float dy) {
                    if($ipChange != null){
                        return ((Boolean)$ipChange.ipc$dispatch("a.(FF)Z",new Object[]{this,new Float(dx),new Float(dy)})).booleanValue();
                    }else{
                        // A slide is allowed only when the vertical distance is beyond the touch
                        // slop and the photo is not zoomed. For example, with a slop of 24 and dy
                        // = 30, an unzoomed image may slide, but a zoomed one may not.
                        boolean result = Math.abs(dy) > mTouchSlop && !mPhotoView.isScaled();
                        if (result && mTranslationListener != null) {
                        }
                        return result;
                    }

                }

                @Override
                public void onSlide(float translation) {
                    if($ipChange != null){
                        $ipChange.ipc$dispatch("a.(F)V",new Object[]{this,new Float(translation)});
                    }else{
                        // Progress is 1 − translation/400, with 0.1 as the lowest value.
                        // Translation 200 gives 0.5, and translation 380 gives 0.05, which is
                        // raised to 0.1. A negative translation gives a negative ratio, so no
                        // callback is made.
                        float ratio = translation / 400;
                        if (ratio >= 0 && mTranslationListener != null) {
                            mTranslationListener.onSlideProgress(1 - ratio > 0.1 ? 1 - ratio : 0.1f, translation);
                        }
                    }

                }

                @Override
                public void onRestore(float translateY, float precentOffset, int velocity) {
                    if($ipChange != null){
                        $ipChange.ipc$dispatch("a.(FFI)V",new Object[]{this,new Float(translateY),new Float(precentOffset),new Integer(velocity)});
                    }else if (mTranslationListener != null) {
                        mTranslationListener.onSlideFinish();
                    }
                }
            };
            setSlideHandler(mSlideHandler);
        }
    }

    /**
     * The listener is read on every slide event, so replacing it or setting it to null takes
     * effect on the next event.
     */
    public void setTranslationListener(TranslationListener translationListener) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("setTranslationListener.(Lcom/taobao/android/miniimage/ui/PageViewItemLayout$b;)V",new Object[]{this,translationListener});
        }else{
            this.mTranslationListener = translationListener;
        }
    }

    /**
     * Tries the image drawable first and then the background. The background matters because the
     * load-success handler puts non-bitmap drawables there. Only a BitmapDrawable yields a bitmap;
     * any other drawable, or none at all, returns null.
     */
    private Bitmap getBitmap(ImageView mImageView) {
        if ($ipChange != null) {
            return (Bitmap)$ipChange.ipc$dispatch("getBitmap.(Landroid/widget/ImageView;)Landroid/graphics/Bitmap;",new Object[]{this,mImageView});
        } else {
            Drawable drawable = mImageView.getDrawable();
            if (drawable == null) {
                drawable = mImageView.getBackground();
            }

            if (drawable != null) {
                return drawable instanceof BitmapDrawable ? ((BitmapDrawable)drawable).getBitmap() : null;
            } else {
                return null;
            }
        }
    }

    /**
     * From API 19 on, this reports whether WRITE_EXTERNAL_STORAGE is granted (0 is
     * PERMISSION_GRANTED). Below API 19 it always returns true.
     */
    private boolean checkSavePlan() {
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("checkSavePlan.()Z",new Object[]{this})).booleanValue();
        } else {
            boolean canSave = true;
            if (Build.VERSION.SDK_INT >= 19) {
                canSave = mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
            }
            return canSave;
        }
    }

    /**
     * A new request is dropped, not queued, only while the previous task's status is RUNNING. With
     * any other status, a fresh PhotoSaveTask replaces it and runs with the Uri and bitmap as its
     * two parameters.
     */
    public void saveImageFile(Uri fileUri, Bitmap mBitmap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("saveImageFile.(Landroid/net/Uri;Landroid/graphics/Bitmap;)V",new Object[]{this,fileUri,mBitmap});
        } else {
            if (mSaveFileTask != null && AsyncTask.Status.RUNNING == mSaveFileTask.getStatus()) {
                ;
            } else {
                mSaveFileTask = new PhotoSaveTask();
                mSaveFileTask.execute(fileUri, mBitmap);
            }
        }
    }

    private void saveImageView(final ImageView mImageView) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("saveImageView.(Landroid/widget/ImageView;)V",new Object[]{this,mImageView});
        } else {
            // If there is no bitmap, the user sees the "could not get image" toast and nothing is
            // written.
            Bitmap mBitmap = getBitmap(mImageView);
            if (mBitmap == null) {
                Toast.makeText(mContext.getApplicationContext(),mContext.getResources().getString(R.string.windmill_save_image_fail_get), Toast.LENGTH_SHORT).show();
            } else {
                String fileName;
                // Before API 29, and when the codename is not "Q", the code checks the permission
                // and writes a PNG into the public Pictures folder itself. Otherwise the save is
                // handed to ImageSaver, and this code makes no permission check.
                if (!TextUtils.equals("Q", Build.VERSION.CODENAME) && Build.VERSION.SDK_INT < 29) {
                    if (!this.checkSavePlan()) {
                        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.windmill_save_image_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (picturesDir.exists() || picturesDir.mkdirs()) {
                        // The file name is the hash of the view's string form, so it can be
                        // negative. For example, a hash of −12345 gives Pictures/-12345.png.
                        fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + mImageView.toString().hashCode() + ".png";
                        saveImageFile(Uri.fromFile(new File(fileName)), mBitmap);
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.windmill_save_image_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ImageSaver.saveBitmap(mContext, mBitmap);
                }

            }
        }
    }

    /**
     * Builds a new dialog each time, with a single text choice. Tapping that choice saves the
     * given view's bitmap and then closes the dialog.
     */
    private void showDialog(final ImageView imageView) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showDialog.(Landroid/widget/ImageView;)V",new Object[]{this,imageView});
        } else {
            mDialog = new Dialog(mContext, R.style.WindmillImagesavedialog);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.windmill_image_save_dialog, null);
            TextView tv = (TextView) inflater.inflate(R.layout.windmill_image_save_choice, ll, false);
            tv.setText(mContext.getResources().getString(R.string.windmill_save_image));
            tv.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
                    } else {
                        saveImageView(imageView);
                        dismissDialog();
                    }
                }
            });
            ll.addView(tv);
            mDialog.setContentView(ll);
            mDialog.show();
        }
    }

    /**
     * Does nothing unless a dialog is showing, so repeated calls are harmless. Clearing the field
     * lets the next long press create a fresh dialog.
     */
    private void dismissDialog() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dismissDialog.()V",new Object[]{this});
        } else if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Must be called after setData, because it loads the image described by mData.
     */
    public void initView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initView.()V",new Object[]{this});
        } else {
            initPhotoView();
        }
    }

    private void initPhotoView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initPhotoView.()V",new Object[]{this});
        } else {
            // Sets up the tap and long-press handlers, works out the image URL, starts the fetch,
            // and sets an accessibility label.
            mPhotoView.setVisibility(View.VISIBLE);
            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mPhotoView.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
                    } else if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }

                }
            });
            // The dialog opens on ACTION_DOWN. It is closed again if the finger moves more than 10
            // px on either axis, or if a second finger comes down. For example, a start at
            // (100,100) and a move to (105,112) gives dy = 12, which closes the dialog.
            mPhotoView.setOnPhotoViewLongClickLisenter(new PreviewImageView.OnPhotoViewLongClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLongClick(View view, MotionEvent event) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/view/MotionEvent;)V",new Object[]{this,view,event});
                    } else {
                        switch(event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                mLongPressStartPoint.set(event.getX(), event.getY());
                                mLongPressActive = true;
                                showDialog(mPhotoView);
                                return;
                            case MotionEvent.ACTION_MOVE:
                                float moveX = event.getX() - mLongPressStartPoint.x;
                                float moveY = event.getY() - mLongPressStartPoint.y;
                                if (Math.abs(moveX) > 10.0F || Math.abs(moveY) > 10.0F) {
                                    mLongPressActive = false;
                                    dismissDialog();
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                mLongPressActive = false;
                                dismissDialog();
                        }

                    }
                }
            });
            String picUrl = "";
            JSONObject pic = mData.getJSONObject("pic");
            if (pic != null) {
                picUrl = pic.getString("picUrl");
            }

            if (TextUtils.isEmpty(picUrl)) {
                picUrl = mData.getString("picUrl");
            }

            if (!picUrl.startsWith("http")) {
                picUrl = "file://" + picUrl;
            }

            if (mProgressBar != null) {
                // The spinner is shown during the fetch, and the success and failure handlers both
                // hide it again.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // The fetch is asynchronous. Exactly one of the two handlers below hides the spinner,
            // depending on whether the load succeeds or fails.
            com.taobao.phenix.intf.b.g().a(picUrl).succListener(new EventHandler<ImageEvent>() {
                public static transient volatile IpChange $ipChange;

                public boolean handleSuccess(SuccessEvent event) {
                    if ($ipChange != null) {
                        return ((Boolean)$ipChange.ipc$dispatch("a.(Ltb/dal;)Z",new Object[]{this,event})).booleanValue();
                    } else {
                        // An event without a drawable leaves the spinner visible and the view
                        // empty.
                        if (event != null && event.getDrawable() != null) {
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            if (mPhotoView != null) {
                                BitmapDrawable drawable = event.getDrawable();
                                if (drawable instanceof BitmapDrawable) {
                                    Bitmap origin = (drawable).getBitmap();
                                    // Copies the loaded bitmap into a new bitmap of the same size
                                    // and config. The view therefore shows its own bitmap,
                                    // separate from the one the loader delivered, and getBitmap
                                    // later reads this copy for saving.
                                    Bitmap newBitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), origin.getConfig());
                                    Canvas canvas = new Canvas(newBitmap);
                                    canvas.drawBitmap(origin, 0.0F, 0.0F, null);
                                    mPhotoView.setImageBitmap(newBitmap);
                                } else if (Build.VERSION.SDK_INT >= 16) {
                                    mPhotoView.setBackground(drawable);
                                } else {
                                    mPhotoView.setBackgroundDrawable(drawable);
                                }
                            }
                        }

                        return false;
                    }
                }

                @Override
                public boolean onHappen(ImageEvent event) {
                    return handleSuccess((SuccessEvent)event);
                }
            }).failListener(new EventHandler<ImageEvent>() {
                public static transient volatile IpChange $ipChange;

                // Only hides the spinner. No error image or message is shown.
                public boolean handleFailure(FailureEvent event) {
                    if ($ipChange != null) {
                        return ((Boolean)$ipChange.ipc$dispatch("a.(Ltb/dae;)Z",new Object[]{this,event})).booleanValue();
                    } else {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }

                @Override
                public boolean onHappen(ImageEvent failEvent) {
                    return handleFailure((FailureEvent)failEvent);
                }
            }).fetch();
            // Gives screen readers a 1-based label, so position 0 is read as 第1张图片.
            mPhotoView.setContentDescription(String.format("第%d张图片",new Object[]{Integer.valueOf(this.mPosition + 1)}));
        }
    }

    /**
     * Delegates to SlideFrameLayout.finish. Declaring it here lets the hook intercept it like the
     * other methods.
     */
    @Override
    public void finish(float translation, float velocity) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("finish.(FF)V",new Object[]{this,new Float(translation),new Float(velocity)});
        }else{
            super.finish(translation, velocity);
        }
    }

    /**
     * Writes a bitmap on a background thread. execute receives (Uri, Bitmap), doInBackground
     * returns an Integer result code, and onPostExecute turns that code into a toast on the main
     * thread.
     */
    public class PhotoSaveTask extends AsyncTask {
        public static transient volatile IpChange $ipChange;
        /**
         * Saved during doInBackground so that onPostExecute can name the same file in its
         * media-scan broadcast.
         */
        private Uri fileUri;

        private PhotoSaveTask() {
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            return saveImage(params);
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object resultObject) {
            Integer result = (Integer) resultObject;
            showSaveResult(result);
        }

        /**
         * params[0] must be the target Uri and params[1] the Bitmap. The result is 0 on success, 1
         * when there is no bitmap, and 2 when opening or writing the file fails.
         */
        public Integer saveImage(Object... params) {
            if ($ipChange != null) {
                return (Integer) $ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Ljava/lang/Integer;", new Object[]{this, params});
            }
            this.fileUri = (Uri) params[0];
            Bitmap bitmap = (Bitmap) params[1];
            if (bitmap == null) {
                return 1;
            }
            FileOutputStream outputStream = null;
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                // Opens the target for writing through the content resolver. The finally block
                // flushes and closes the stream and the descriptor whether compress succeeds,
                // fails or throws.
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(this.fileUri, "w");
                outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) ? 0 : 2;
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Code 0 shows the success toast and, when write permission is held, broadcasts a media
         * scan of the saved Uri so media apps pick up the new file. Codes 1 and 2 show their
         * failure toasts, and any other value shows nothing.
         */
        public void showSaveResult(Integer result) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/Integer;)V", new Object[]{this, result});
                return;
            }
            switch (result) {
                case 0:
                    Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.windmill_save_image_success), Toast.LENGTH_SHORT).show();
                    if (checkSavePlan()) {
                        Intent intent;
                        (intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")).setData(this.fileUri);
                        mContext.sendBroadcast(intent);
                    }
                    break;
                case 1:
                    Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.windmill_save_image_fail_get), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.windmill_image_fail_full), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets the hook reach superclass code. A single known hash of the signature string routes to
     * super$finish with the two float arguments. Any other signature throws
     * InstantReloadException, naming the signature, its hash and this class.
     */
    public static Object ipc$super(PageViewItemLayout layout, String methodSignature, Object... args) throws InstantReloadException {
        switch(methodSignature.hashCode()) {
            case 1656228122:
                layout.super$finish(((Number) args[0]).floatValue(), ((Number) args[1]).floatValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/miniimage/ui/PageViewItemLayout"));
        }
    }

    /**
     * Exposes SlideFrameLayout.finish to the static ipc$super, which cannot use super itself.
     */
    private void super$finish(float translation, float velocity) {
        super.finish(translation, velocity);
    }

}
