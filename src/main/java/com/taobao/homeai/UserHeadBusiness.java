/*
 * Lets a user replace their avatar in a chain of steps. pickPhoto opens a photo-picker page for a
 * result, AvatarCompressTask downsamples the chosen file off the main thread into a cache JPEG,
 * uploadFile hands that file to an async uploader, and uploadHead submits the returned URL to the
 * profile update API. Each step calls the next on success or showUploadError on failure, and
 * showUploadSuccess ends the chain. The progress dialog, compress task and upload task are fields
 * shared across steps, and dismissing the dialog cancels both tasks.
 */
package com.taobao.homeai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.accs.utl.d;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.homeai.foundation.utils.LtNetWorkUtils;
import com.taobao.homeai.jsbridge.weex.ActivityResultHelper;
import com.taobao.homeai.view.CustomToast;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 修改用户头像
 */
public class UserHeadBusiness {

    public static final String AUTO_COMMIT = "commitToUseProfile";

    /**
     * StateHub namespace in which a confirmed remote update publishes the new avatar URL under the
     * key modifyPortraitSuccess.
     */
    public static final String STATEHUB_NAMESPACE = "avatarUpdate";

    public interface GenericTag<T> {}

    private GenericTag<String> pendingTag;

    /**
     * Cast to Activity in pickPhoto, showProgressDialog and dismissProgressDialog, so any other
     * Context throws ClassCastException there.
     */
    private Context context;

    /**
     * The upload in flight, if any; uploadFile replaces it and cancelUpload cancels and clears it,
     * so one instance tracks at most one upload.
     */
    private i uploadTask;

    /**
     * Created anew for each picked photo; the dialog's dismiss listener cancels it.
     */
    private AvatarCompressTask compressTask;

    private ProgressDialog progressDialog;

    /**
     * Null with the one-argument constructor; when set, every failure calls error() on it and the
     * final step calls success() with the image URL.
     */
    private WVCallBackContext wvCallback;

    /**
     * Asks for a single pick with the camera offered; the result Intent must carry a non-empty
     * photoPath extra.
     */
    private final String pickUrl =
            "https://m.taobao.com/ihome/flipped_pick.html?pickBizType=1&maxPickCount=1&showCamera=true";

    /**
     * When false, uploadHead skips the profile update call and reports success with the uploaded
     * URL straight away, leaving HomeLogin and StateHub untouched.
     */
    private boolean remoteUpload = true;

    public UserHeadBusiness(Context context) {
        this.context = context;
    }

    public UserHeadBusiness(Context context, WVCallBackContext callback) {
        this.context = context;
        this.wvCallback = callback;
    }

    public void setRemoteUpload(boolean remoteUpload) {
        this.remoteUpload = remoteUpload;
    }

    /**
     * Starts the pick with request code 2; a cancelled pick, a null Intent or an empty photoPath
     * ends quietly, with no toast, dialog or callback.
     */
    public void pickPhoto() {
        Intent intent = Nav.from(context).intentForUri(pickUrl);
        new ActivityResultHelper((Activity) context).startForResult(intent, 2, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                    String path = data.getStringExtra("photoPath");
                    // The dialog goes up before compression starts, so dismissing it can still
                    // stop the compress task.
                    showProgressDialog(context.getResources().getString(R.string.updating_avater), context.getResources().getString(R.string.update_avater_note));
                    compressTask = new AvatarCompressTask();
                    compressTask.execute(path);
                }
            }
        });
    }

    /**
     * Shared failure path for every step: a toast, plus error() on the web callback when one was
     * given.
     */
    private void showUploadError() {
        CustomToast.makeText(context, context.getString(R.string.str_photo_upload_err), Toast.LENGTH_SHORT).show();
        if (wvCallback != null) {
            wvCallback.error();
        }
        if (pendingTag != null) {
            context.getString(R.string.str_photo_upload_err);
        }
    }

    /**
     * Last step, fed the URL from a finished upload.
     */
    private void uploadHead(final String imgUrl) {
        if (!remoteUpload) {
            showUploadSuccess(imgUrl);
            return;
        }
        UserHeadRequest request = new UserHeadRequest();
        request.submitPicUrl(imgUrl, new UserHeadRequest.UserHeadRequestCallback() {
            @Override
            public void onSuccess9() {
                showUploadSuccess(imgUrl);
                // Local login state and StateHub change only here, after the server answers with
                // data equal to "true".
                HomeLogin.getInstance().setAvatarUrl(imgUrl);
                com.taobao.android.statehub.StateHub.getInstance().setState(STATEHUB_NAMESPACE, "modifyPortraitSuccess", imgUrl);
            }

            @Override
            public void onFailure() {
                showUploadError();
            }
        });
    }

    /**
     * Ends the chain: a toast, and for web-launched flows a success() call whose result string is
     * built with the pair imgUrl and the image URL.
     */
    private void showUploadSuccess(final String imgUrl) {
        CustomToast.makeText(context, context.getString(R.string.str_photo_upload_success), Toast.LENGTH_SHORT).show();
        if (wvCallback != null) {
            d.a resultObj = new d.a();
            resultObj.a("imgUrl", imgUrl);
            String result = resultObj.a().toString();
            wvCallback.success(result);
        }
    }

    /**
     * Does nothing while the activity is finishing, and progressDialog then keeps whatever it held
     * before.
     */
    private void showProgressDialog(String title, String message) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Cancelable, so a back press dismisses it and runs the listener below.
        progressDialog.setCancelable(true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (compressTask != null) {
                    // With cancel(false) doInBackground may still finish, but AsyncTask then skips
                    // onPostExecute, so handleResult never starts an upload.
                    compressTask.cancel(false);
                }
                cancelUpload();
            }
        });
        progressDialog.show();
    }

    /**
     * Idempotent: with no task stored it does nothing, and after cancelling it clears the field so
     * a second call is a no-op.
     */
    private void cancelUpload() {
        if (uploadTask != null) {
            g floo = l.a();
            floo.cancelAsync(uploadTask);
            uploadTask = null;
        }
    }

    /**
     * Any earlier upload is cancelled first, so only one upload reports to the shared dialog and
     * callback.
     */
    private void uploadFile(final String filePath) {
        g floo = l.a();
        cancelUpload();
        uploadTask = new i() {
            @NonNull
            @Override
            public String getBizType() {
                // The task is fixed to biz type "mytaobao" and file type ".jpg", with null meta
                // info; only the file path varies.
                return "mytaobao";
            }

            @NonNull
            @Override
            public String getFilePath() {
                return filePath;
            }

            @NonNull
            @Override
            public String getFileType() {
                return ".jpg";
            }

            @Nullable
            @Override
            public Map<String, String> getMetaInfo() {
                return null;
            }
        };
        // Callbacks are posted through a main-looper Handler, so the dialog and toast calls inside
        // them run on the UI thread. Only success and failure act; the other callbacks are empty.
        boolean success = floo.uploadAsync(uploadTask, new com.uploader.export.d() {
            @Override
            public void onStart(i task) {

            }

            @Override
            public void onPause(i task) {

            }

            @Override
            public void onResume(i task) {

            }

            @Override
            public void onWait(i task) {

            }

            @Override
            public void onSuccess(i task, com.uploader.export.e uploadFileInfo) {
                // Dismissing also runs the dialog's dismiss listener, which calls cancelUpload on
                // this finished task and clears uploadTask.
                dismissProgressDialog();
                // A null info object or empty string counts as failure; otherwise the string
                // becomes imgUrl for the profile step.
                if (uploadFileInfo != null && !TextUtils.isEmpty(uploadFileInfo.b())) {
                    uploadHead(uploadFileInfo.b());
                } else {
                    showUploadError();
                }
            }

            @Override
            public void onFailure(i task, j uploadException) {
                dismissProgressDialog();
                showUploadError();
            }

            @Override
            public void onCancel(i task) {

            }

            @Override
            public void onProgress(i task, int percentage) {

            }
        }, new Handler(Looper.getMainLooper()));
        // 提交失败或无网络时直接提示失败
        if (!success || !LtNetWorkUtils.isNetworkAvailable(context)) {
            dismissProgressDialog();
            showUploadError();
        }
    }

    /**
     * Inner, not static, so it can reach context and the outer upload methods. It takes the picked
     * file path and yields the cached JPEG path, or an empty string on any failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class AvatarCompressTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return compressImage(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        /**
         * Decodes twice: the first pass, with inJustDecodeBounds, only fills outWidth and
         * outHeight, and the second decodes at the computed sample size to keep memory low. Only
         * params[0] is read.
         */
        public String compressImage(String... params) {
            String path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(params[0], options);
            // Example: a 1200 by 900 photo gets a sample size of 4 and decodes to about 300 by
            // 225.
            options.inSampleSize = calculateInSampleSize(options, 300, 300);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(params[0], options);
            path = saveBitmapToCache(bitmap);
            return path;
        }

        public void handleResult(String path) {
            if (!TextUtils.isEmpty(path)) {
                uploadFile(path);
            } else {
                showUploadError();
            }
        }

        /**
         * Returns 1 when neither side exceeds the target, otherwise the larger rounded ratio. For
         * 1200 wide by 900 high: round(900/300)=3 and round(1200/300)=4, so 4. For 450 by 450:
         * round(1.5)=2 on each side, so 2.
         */
        private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
            }
            return inSampleSize;
        }

        /**
         * Returns the absolute path of avatar/avatar.jpg under the external cache dir, or an empty
         * string when the bitmap is null, external storage isn't mounted, or a file step throws;
         * handleResult treats the empty string as failure.
         */
        private String saveBitmapToCache(Bitmap bitmap) {
            if (bitmap == null) {
                return "";
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Encoded at quality 100 into memory first, so the file gets one write of the
                // whole byte array.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                File rootDir = new File(context.getExternalCacheDir(), "avatar");
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }
                File localFile;
                try {
                    // Fixed file name: each run deletes and recreates the same file, so only the
                    // latest avatar stays in the cache.
                    localFile = new File(rootDir.getAbsolutePath() + "/avatar.jpg");
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                    localFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(localFile);
                    try {
                        fos.write(bos.toByteArray());
                        fos.flush();
                        fos.close();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // Recycled only after a successful write; the caller receives just the
                            // path and never uses the bitmap again.
                            bitmap.recycle();
                        }
                        return localFile.getAbsolutePath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

    }

    /**
     * Skips while the activity is finishing; otherwise it dismisses the last dialog shown, whose
     * listener then cancels both tasks.
     */
    private void dismissProgressDialog() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Submits the new picture URL to the profile update API and reduces every outcome to one
     * onSuccess9 or onFailure call.
     */
    public static class UserHeadRequest {
        public interface UserHeadRequestCallback {
            void onSuccess9();

            void onFailure();
        }

        public void submitPicUrl(String picUrl, final UserHeadRequestCallback callBack) {
            final Request request = new Request();
            request.setPicUrl(picUrl);

            // startRequest sends the call; onError and onSystemError both end in onFailure, and a
            // throw while parsing a success response does too.
            RequestFactory.create(request, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    try {
                        // Only a data value of exactly "true" succeeds. A null response or a
                        // missing data object counts as failure.
                        if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                            String data = mtopResponse.getDataJsonObject().optString("data");
                            if ("true".equals(data)) {
                                callBack.onSuccess9();
                            } else {
                                callBack.onFailure();
                            }
                        } else {
                            callBack.onFailure();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        callBack.onFailure();
                    }

                    TLog.loge("UserHeadRequest", "upLoadUserHead success");
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    TLog.loge("UserHeadRequest", "upLoadUserHead onError");
                    callBack.onFailure();
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    TLog.loge("UserHeadRequest", "upLoadUserHead onSystemError");
                    callBack.onFailure();
                }
            }).startRequest();
        }

        /**
         * Request body for mtop.taobao.aihome.user.update, version 1.0, with a session required
         * and no ecode; PicUrl holds the URL to set, and toString prints all five fields.
         */
        public class Request implements IMTOPDataObject {
            private String API_NAME = "mtop.taobao.aihome.user.update";
            private String VERSION = "1.0";
            private boolean NEED_ECODE = false;
            private boolean NEED_SESSION = true;
            private String PicUrl;

            public void setPicUrl(String picUrl) {
                PicUrl = picUrl;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public String getAPI_NAME() {
                return API_NAME;
            }

            public void setAPI_NAME(String API_NAME) {
                this.API_NAME = API_NAME;
            }

            public String getVERSION() {
                return VERSION;
            }

            public void setVERSION(String VERSION) {
                this.VERSION = VERSION;
            }

            public boolean isNEED_ECODE() {
                return NEED_ECODE;
            }

            public void setNEED_ECODE(boolean NEED_ECODE) {
                this.NEED_ECODE = NEED_ECODE;
            }

            public boolean isNEED_SESSION() {
                return NEED_SESSION;
            }

            public void setNEED_SESSION(boolean NEED_SESSION) {
                this.NEED_SESSION = NEED_SESSION;
            }

            @Override
            public String toString() {
                return "TacMtopRequest{" +
                        "API_NAME='" + API_NAME + '\'' +
                        ", VERSION='" + VERSION + '\'' +
                        ", NEED_ECODE=" + NEED_ECODE +
                        ", NEED_SESSION=" + NEED_SESSION +
                        ", PicUrl='" + PicUrl + '\'' +
                        '}';
            }
        }
    }

}
