/*
 * Takes a photo with the system camera app and turns the result into a saved JPEG reported through
 * a Camera listener. doTakePhoto stores the listener and starts the capture activity under the
 * given request code. onBack, given the activity result, decodes image.jpg from the application's
 * external cache directory, downsampled and rotated, and hands the bitmap to AsyncSaveFileTask.
 * That task writes the file off the main thread, registers it with ResourceCacheHelper and reports
 * an ImageInfo or an error. doTakePhoto must run before onBack, because onBack passes on the
 * listener it stored.
 */
package com.taobao.message.ui.photopick.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.ui.photopick.Camera;
import com.taobao.message.ui.photopick.ImageInfo;
import com.taobao.message.ui.photopick.OnPageBackListener;
import com.taobao.message.uikit.util.BitmapUtil;
import com.taobao.message.uikit.util.ImageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SystemCamera implements Camera, OnPageBackListener {
    private static final String TAG = "SystemCamera";

    private Activity mActivity;

    private int mRequestCode;

    /**
     * Width and height bounds, in pixels, that onBack uses to pick the decode sample size.
     */
    private final int oWidth = 800;
    private final int oHeight = 1400;
    /**
     * Set by doTakePhoto and read by onBack; null until a photo has been requested.
     */
    private OnCaptureImageListener mListener;


    public SystemCamera(Activity activity, int requestCode) {
        this.mActivity = activity;
        this.mRequestCode = requestCode;
    }

    @Override
    public void doTakePhoto(OnCaptureImageListener listener) {
        mListener = listener;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "image.jpg";
        String path = FileUtil.getDiskCacheDir(Env.getApplication().getApplicationContext(), fileName);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity,mActivity.getPackageName()+".msgImageProvider",new File(path)));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        }
        // 1 is MediaStore's high-quality value for this extra.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent intent) {
        String fileName = "image.jpg";
        // Only the result code decides; a cancelled capture produces no callback at all.
        if (resultCode == Activity.RESULT_OK) {
            final int maxY_ = oHeight;
            final int maxX_ = oWidth;
            final String mCurrentPhotoPath = Env.getApplication().getExternalCacheDir() + "/" + fileName;
            BitmapFactory.Options option = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, option);
            int imgOH0 = option.outHeight;
            int imgOW0 = option.outWidth;

            // Example: a 3000x4000 photo gives scaleY = ceil(4000/1400) = 3 and scaleX =
            // ceil(3000/800) = 4.
            int scaleY = (int) Math.ceil((float) imgOH0 / (float) maxY_);
            int scaleX = (int) Math.ceil((float) imgOW0 / (float) maxX_);
            Bitmap bitmap = null;
            // Sampling applies only when both dimensions exceed their bound, and then uses the
            // larger factor, 4 in the example; a 1000x1000 photo gives scaleY 1, so it is decoded
            // at full size although it is wider than 800.
            if (scaleY > 1 && scaleX > 1) {
                if (scaleY > scaleX) {
                    option.inSampleSize = scaleY;
                } else {
                    option.inSampleSize = scaleX;
                }
            }
            int degree = ImageTool.readPictureDegree(mCurrentPhotoPath);
            // Second pass decodes the pixels with the chosen sample size.
            option.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, option);
            bitmap = BitmapUtil.rotate(bitmap, degree);
            // The millisecond timestamp gives each capture a new file name; a null bitmap reaches
            // the task and is reported as FAIL_GET.
            new AsyncSaveFileTask(bitmap, String.valueOf(System.currentTimeMillis() + ".jpg"), mListener).execute();
        }
    }

    /**
     * Saves the bitmap as a JPEG in the background and reports the outcome on the main thread; the
     * integer codes carry that outcome from doInBackground to onPostExecute.
     */
    public class AsyncSaveFileTask extends AsyncTask<Object, Void, Integer> {

        private final static int SUCCESS_SAVE = 0;

        private final static int FAIL_GET = 1;

        private final static int FAIL_FULL = 2;

        private Bitmap bmp;
        private String filename;
        private OnCaptureImageListener callback;
        /**
         * Assigned only once a target path has been made; onPostExecute reads it only on success.
         */
        public File file;

        public AsyncSaveFileTask(Bitmap data, String filename, OnCaptureImageListener callback) {
            bmp = data;
            this.filename = filename;
            this.callback = callback;
        }

        @Override
        public Integer doInBackground(Object... params) {
            int i = SUCCESS_SAVE;
            if (bmp != null) {
                FileOutputStream bos = null;
                try {

                    // ResourceCacheHelper builds the path from the common and photo keys; any
                    // exception from here to the compress call becomes FAIL_FULL.
                    String filePathName = ResourceCacheHelper.getInstance().makeLocalPath("common", "photo", filename);
                    file = new File(filePathName);
                    file.createNewFile();
                    bos = new FileOutputStream(file);
                    // JPEG at quality 70 out of 100, trading file size for detail.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                } catch (Exception e) {
                    e.printStackTrace();
                    i = FAIL_FULL;
                } finally {
                    // Flushing and closing run on success and failure alike; a close error is only
                    // printed and leaves the result code unchanged.
                    try {
                        if (bos != null) {
                            bos.flush();
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                i = FAIL_GET;
            }
            return i;
        }

        @Override
        public void onPostExecute(Integer result) {
            switch (result) {
                case SUCCESS_SAVE: {
                    // On success the file is registered with the cache, passing its absolute path
                    // for both path arguments, and the listener is answered from the helper's
                    // callback.
                    ResourceCacheHelper.getInstance().asyncSaveLocalPath("common", "photo",file.getAbsolutePath(), file.getAbsolutePath(), new ResourceCacheHelper.CacheListener() {
                        @Override
                        public void onGetFinished(@NonNull String key, @Nullable String path) {
                            if(bmp !=null) {
                                ImageInfo result = new ImageInfo();
                                result.origPath = file.getAbsolutePath();
                                // The reported size is that of the sampled and rotated bitmap, not
                                // the camera's original.
                                result.origWidth = bmp.getWidth();
                                result.origHeight = bmp.getHeight();
                                if(callback !=null) {
                                    callback.onCaptureImageSaveFinish(result);
                                }
                            }else{
                                if (callback != null) {
                                    callback.onCaptureImageSaveFinish(null);
                                }
                            }
                        }
                    });
                    break;
                }
                // Both failure codes end in onCaptureImageSaveError and differ only in the log
                // line.
                case FAIL_FULL: {
                    Log.e(TAG, "Fail_Full Image.");
                    if (callback != null) {
                        callback.onCaptureImageSaveError();
                    }
                    break;
                }
                case FAIL_GET: {
                    Log.e(TAG, "Fail_Get Image.");
                    if (callback != null) {
                        callback.onCaptureImageSaveError();
                    }
                    break;
                }
            }
            // Releases the bitmap's pixels once the outcome has been dispatched.
            if (bmp != null) {
                bmp.recycle();
            }
        }

    }
}
