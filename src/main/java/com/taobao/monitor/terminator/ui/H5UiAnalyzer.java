/*
 * Turns a web page snapshot into an AnalysisResult for a callback supplied by the caller.
 * analysis() checks the view with isWebView, stores the result of getSnapshot in the inherited
 * snapshot field and registers this analyzer's ResultForwarder on it. When the snapshot later
 * reports a PageDescription, the forwarder runs WebViewAnalyzer.analyzeSnapshot and passes any
 * non-null result to the callback.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.terminator.ui.h5.H5AnalyzerBase;
import com.taobao.monitor.terminator.ui.h5.PageDescription;

public class H5UiAnalyzer extends WebViewAnalyzer {

    /**
     * When a patch object is installed here, each method hands its call to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created once per analyzer, so every snapshot this analyzer attaches to reports to the same
     * callback.
     */
    private final ResultForwarder forwarder;

    public H5UiAnalyzer(ResultCallback callback) {
        this.forwarder = new ResultForwarder(callback);
    }

    @Override
    public void analysis(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("analysis.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Views that fail the check are ignored and leave the snapshot field as it was.
        if (isWebView(view)) {
            snapshot = getSnapshot(view);
            snapshot.addListener(forwarder);
        }
    }

    public static Object ipc$super(H5UiAnalyzer analyzer, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Always throws, because no method name is handled here.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/monitor/terminator/ui/g"));
    }

    public interface ResultCallback {
        void onResult(AnalysisResult result);
    }

    public static class ResultForwarder implements H5AnalyzerBase.ResultListener {


        public static transient volatile IpChange $ipChange;
        private final ResultCallback callback;

        private ResultForwarder(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(PageDescription result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/ui/h5/e;)V", new Object[]{this, result});
                return;
            }

            AnalysisResult analysisResult = WebViewAnalyzer.analyzeSnapshot(result);
            // A null callback is accepted at construction; results are then computed and dropped.
            if (analysisResult != null && callback != null) {
                callback.onResult(analysisResult);
            }
        }
    }
}
