/*
 * Drives the web view analyzers. analyze() records where the view sits in its window and asks the
 * subclass to capture the page through captureDom(). The subclass passes the script's answer to
 * containsServerErrorText(), which parses it with DescriptionParser, keeps the first successful
 * PageDescription and notifies the listeners. A listener added after a result exists receives it
 * immediately, so registering before or after the capture makes no difference.
 */
package com.taobao.monitor.terminator.ui.h5;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public abstract class H5AnalyzerBase implements H5Analyzer {

    public static transient volatile IpChange $ipChange;
    /**
     * Set only by analyze(). A successful parse with this still null makes the PageDescription
     * constructor throw IllegalArgumentException.
     */
    private ViewRect rect;
    /**
     * First non-null parse result. It is never reassigned once set, and later responses are
     * ignored.
     */
    private PageDescription result;
    private final List<ResultListener> listeners = new ArrayList<>();

    @Override
    @UiThread
    public final void analyze(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Below KitKat, rect stays unset and captureDom is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // getLocationInWindow fills {x, y}, so y is passed first and x second.
        rect = new ViewRect(location[1], location[0], view.getWidth(), view.getHeight());
        captureDom(view);
    }

    public final void containsServerErrorText(String response) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, response});
            return;
        }

        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (result != null) {
            return;
        }

        result = new DescriptionParser(rect).parse(response);
        if (result != null) {
            for (ResultListener listener : listeners) {
                listener.onResult(result);
            }
        }
    }

    public void addListener(ResultListener listener) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/ui/h5/a$a;)V", new Object[]{this, listener});
            return;
        }

        if (listener != null) {
            // Duplicates are kept, so a listener added twice is notified twice.
            listeners.add(listener);
            // A late listener gets the stored result once here. It is not called again, because
            // result never changes after being set.
            if (result != null) {
                listener.onResult(result);
            }
        }
    }

    public interface ResultListener {
        void onResult(PageDescription result);
    }

    @Override
    public final PageDescription getResult() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PageDescription) ipChange.ipc$dispatch("a.()Lcom/taobao/monitor/terminator/ui/h5/e;", new Object[]{this});
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public abstract void captureDom(View tView);
}
