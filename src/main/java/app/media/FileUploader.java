/*
 * Uploads a local file through an uploader library and reports the outcome to an UploadCallback.
 * The constructor obtains the uploader from l.a() and initializes it once, with an
 * UploaderEnvironment whose environment number follows EnvironmentManager's current mode. Each
 * upload call wraps the path, type and metadata in an i task with a fixed biz type. It passes that
 * task together with a per-call listener from newListener, which forwards success and failure to
 * the callback's onSuccess and onFailure.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.g;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class FileUploader {

    private g          uploader;

    /**
     * Each upload gets its own listener, so its results go to its own callback.
     */
    private d newListener(final UploadCallback callback) {
        return new d() {
            @Override
            public void onSuccess(i task, e result) {
                // A null result or a null callback drops the success silently, so the caller hears
                // nothing for that upload.
                if (result == null || callback == null) {
                    return;
                }
                callback.onSuccess(result.b());
            }

            @Override
            public void onFailure(i task, j error) {
                // Same rule as onSuccess: a null error or a null callback means no failure is
                // reported.
                if (error == null || callback == null) {
                    return;
                }
                callback.onFailure(error.a, error.c);
            }

            // Cancel, pause, progress, resume, start and wait events are ignored, so the callback
            // is only called on final success or failure.
            @Override
            public void onCancel(i i) {

            }

            @Override
            public void onPause(i i) {

            }

            @Override
            public void onProgress(i i, int progress) {

            }

            @Override
            public void onResume(i i) {

            }

            @Override
            public void onStart(i i) {

            }

            @Override
            public void onWait(i i) {

            }
        };
    }

    public FileUploader(Context context) {
        uploader = l.a();

        UploaderEnvironment config = new UploaderEnvironment(context);
        EnvModeEnum envMode = EnvironmentManager.getInstance().getEnvMode();

        // pre-release environment uses 1, everything else 0
        if (EnvModeEnum.PREPARE.equals(envMode)) {
            config.setEnvironment(1);
        }
        else {
            config.setEnvironment(0);
        }

        uploader.initialize(context, new UploaderDependency(context, config));
    }

    public void upload(final String filePath, final String fileType, final Map<String, String> metaInfo,
                       UploadCallback callback) {
        // The task returns the captured arguments unchanged on every call, and metaInfo may be
        // null.
        i info = new i() {

            @NonNull
            @Override
            public String getFilePath() {
                return filePath;
            }

            @NonNull
            @Override
            public String getFileType() {
                return fileType;
            }

            @Nullable
            @Override
            public Map<String, String> getMetaInfo() {
                return metaInfo;
            }

            @NonNull
            @Override
            public String getBizType() {
                return "open_wuxian";
            }
        };
        // callbacks are delivered on the main thread
        uploader.uploadAsync(info, newListener(callback), new Handler(Looper.getMainLooper()));
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String code, String message);
    }
}
