// Stand-in for the mtop upload SDK's mtopsdk.mtop.upload.FileUploadMgr: no upload server is reached here, so each task fails as a network error, reported to its listener on the main thread.
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.upload.domain.b;

public class FileUploadMgr {
    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public void addTask(final b request, final FileUploadBaseListener listener, boolean useHttps) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onError("NETWORK_ERROR", "ANDROID_SYS_NO_NETWORK", "upload server unreachable: " + request);
            }
        });
    }
}
