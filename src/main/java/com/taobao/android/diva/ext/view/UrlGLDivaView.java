/*
 * A GL player view that loads its content from a URL: setDataSourceUrl asks the shared
 * LocalCacheFetcher for the file, and a UrlLoadCallback later passes the fetched file, or null on
 * failure, to the inherited setDataSource. The callback holds the view only weakly, so a view that
 * has been collected gets no result. Each method first reads the static $ipChange field; when it
 * is set, the call is handed to its ipc$dispatch with a signature string and the arguments, and
 * the local body does not run.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.diva.player.gl.GLDivaView;

import java.lang.ref.WeakReference;

import app.media.LocalCacheFetcher;

public class UrlGLDivaView extends GLDivaView {
    public static transient volatile IpChange $ipChange;

    /**
     * Pairs a requested url with whether the fetcher served it from cache, built from the
     * callback's own url and the fetch result.
     */
    public static class UrlRequestInfo {
        public static transient volatile IpChange $ipChange;
        public boolean fromCache;
        public String url;

        public UrlRequestInfo(String url2, boolean fromCache2) {
            this.url = url2;
            this.fromCache = fromCache2;
        }
    }

    /**
     * A freshly built instance has useCache false, so the cache is used only when the caller sets
     * it to true.
     */
    public static class RetrieveOptions {
        public static transient volatile IpChange $ipChange;
        public boolean useCache;
    }

    public interface UrlRetrieveListener {
    }

    /**
     * One instance is created per fetch request and remembers that request's url for the result
     * callbacks.
     */
    public static class UrlLoadCallback implements LocalCacheFetcher.FetchCallback {
        public static transient volatile IpChange $ipChange;
        private String url;
        /**
         * Weak so a pending fetch does not keep the view alive; if the view is gone when a
         * callback fires, the result is dropped.
         */
        private WeakReference<UrlGLDivaView> viewRef;

        public UrlLoadCallback(UrlGLDivaView divaView, String url2) {
            this.viewRef = new WeakReference<>(divaView);
            this.url = url2;
        }

        @Override // app.media.LocalCacheFetcher.FetchCallback
        public void onFetched(LocalCacheFetcher.FetchResult file) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.viewRef != null && this.viewRef.get() != null) {
                    UrlGLDivaView divaView = this.viewRef.get();
                    if (divaView.mUrlRetrieveListener != null) {
                        UrlRequestInfo info = new UrlRequestInfo(this.url, file.fromCache);
                    }
                    // Passes the fetched file to the base view as its new source.
                    divaView.setDataSource(file.file);
                }
            } else {
                ipChange.ipc$dispatch("a.(Ltb/clg$b;)V", new Object[]{this, file});
            }
        }

        @Override // app.media.LocalCacheFetcher.FetchCallback
        public void onFailed(LocalCacheFetcher.FetchResult file) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.viewRef != null && this.viewRef.get() != null) {
                    UrlGLDivaView divaView = this.viewRef.get();
                    if (divaView.mUrlRetrieveListener != null) {
                        UrlRequestInfo info = new UrlRequestInfo(this.url, file.fromCache);
                    }
                    // On a failed fetch the source is set to null.
                    divaView.setDataSource(null);
                }
            } else {
                ipChange.ipc$dispatch("b.(Ltb/clg$b;)V", new Object[]{this, file});
            }
        }

        @Override // app.media.LocalCacheFetcher.FetchCallback
        public void onError(int errorCode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // An error code leaves the view's current data source unchanged; only onFetched
                // and onFailed call setDataSource.
                if (this.viewRef != null && this.viewRef.get() != null) {
                    UrlGLDivaView divaView = this.viewRef.get();
                    if (divaView.mUrlRetrieveListener != null) {
                        // the listener interface declares no callbacks
                    }
                }
            } else {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
            }
        }
    }

    /**
     * Null until setUrlRetrieveListener is called; the callbacks check it before building a
     * UrlRequestInfo.
     */
    private UrlRetrieveListener mUrlRetrieveListener;

    public UrlGLDivaView(Context context) {
        super(context);
    }

    public UrlGLDivaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlGLDivaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDataSourceUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null options mean the fetch runs with the cache turned off.
            setDataSourceUrl(url, null);
        } else {
            ipChange.ipc$dispatch("setDataSourceUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        }
    }

    public void setDataSourceUrl(String url, RetrieveOptions opts) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty url returns without fetching, so the current source stays.
            if (!TextUtils.isEmpty(url)) {
                boolean useCache = true;
                // Worked cases: opts null gives false, opts with useCache false gives false, and
                // only opts with useCache true keeps true.
                if (opts == null || !opts.useCache) {
                    useCache = false;
                }
                // The fetcher is looked up from the view's context on every call.
                LocalCacheFetcher.getInstance(getContext()).fetchFileByUrl(url, new UrlLoadCallback(this, url), useCache);
            }
        } else {
            ipChange.ipc$dispatch("setDataSourceUrl.(Ljava/lang/String;Lcom/taobao/android/diva/ext/view/UrlGLDivaView$b;)V", new Object[]{this, url, opts});
        }
    }

    public void setUrlRetrieveListener(UrlRetrieveListener retrieveListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Replacing the listener also affects callbacks of fetches already in flight, since
            // they read this field when they fire.
            this.mUrlRetrieveListener = retrieveListener;
        } else {
            ipChange.ipc$dispatch("setUrlRetrieveListener.(Lcom/taobao/android/diva/ext/view/UrlGLDivaView$c;)V", new Object[]{this, retrieveListener});
        }
    }
}
