/*
 * Runs one Downloader on its own thread. The constructor builds the Downloader from the URL and
 * callback, applies a 5-second timeout and the headers field, and turns off autoRetry. The setters
 * forward later changes to that same Downloader, so they take effect only if called before run
 * reaches download. Each method except the constructor first checks the static $ipChange field
 * and, when it is set, returns after its dispatch call.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Downloader;
import app.media.UpdateCallback;

import java.util.Map;

public class UpdateThread extends Thread {
    public static transient volatile IpChange $ipChange;

    private Downloader downloader = null;
    /**
     * Timeout in milliseconds: 5 * 1000 = 5000.
     */
    private int timeout = 5 * 1000; // 5s
    private Map<String, String> headers = null;
    private String url = null;

    public UpdateThread(String url, UpdateCallback callback) {
        super();

        downloader = new Downloader(url, callback);
        downloader.setTimeout(timeout);
        // The headers field is still null here; headers given later go straight to the downloader
        // through setHeaders.
        downloader.setHeaders(headers);
        downloader.autoRetry = false; // update请求不自动重试
    }

    public void setTimeout(int millis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new java.lang.Object[]{this, millis});
            return;
        }

        if (downloader != null) {
            downloader.setTimeout(millis);
        }
    }

    public void setHeaders(Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new java.lang.Object[]{this, headers});
            return;
        }

        if (downloader != null) {
            downloader.setHeaders(headers);
        }
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new java.lang.Object[]{this, url});
            return;
        }

        if (downloader != null) {
            downloader.setUrl(url);
        }
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new java.lang.Object[]{this, path});
            return;
        }

        if (downloader != null) {
            downloader.setPath(path);
        }
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new java.lang.Object[]{this});
            return;
        }

        if (downloader != null) {
            // download runs on this thread and is called once per run. The callback from the
            // constructor was handed to this Downloader.
            downloader.download();
        }
    }

}
