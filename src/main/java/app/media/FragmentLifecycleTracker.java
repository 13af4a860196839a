/*
 * Forwards each support Fragment lifecycle callback to the shared "FRAGMENT_LIFECYCLE_DISPATCHER"
 * trace, stamped with uptime millis from ClockUtils. init runs from the constructor, looks up that
 * trace once and keeps it only if it is a FragmentLifecycleTrace2. Each callback checks it with
 * TraceRegistry.isNullTrace before forwarding. In addition, onDestroyView registers this tracker
 * with the page's InputEventDispatcher and attaches it to the activity's decor view, and onDetach
 * detaches it and unregisters it again.
 */
package app.media;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.impl.common.BasePublishController;
import com.taobao.monitor.impl.data.DataHandler;
import com.taobao.monitor.impl.trace.FragmentLifecycleTrace2;
import com.taobao.monitor.impl.trace.Trace;
import com.taobao.monitor.impl.trace.TraceRegistry;

/**
 * Fragment详情生命周期追踪器
 */
public class FragmentLifecycleTracker extends DataHandler<Fragment> implements FragmentLifecycleWatcher.FragmentLifecycleListener {
    private final Activity activity;
    private FragmentLifecycleTrace2 lifecycleDispatcher;
    private PageConfig2 config;

    public FragmentLifecycleTracker(Activity activity,Fragment data,PageConfig2 config) {
        super(data, null);
        this.activity = activity;
        this.config = config;
        // init is called last, after activity and config are assigned, so the trace lookup happens
        // exactly once per tracker.
        init();
    }

    @Override
    public void init() {
        super.init();
        Trace trace = BasePublishController.getTrace("FRAGMENT_LIFECYCLE_DISPATCHER");
        // If the registered trace is of another type, lifecycleDispatcher stays null, and every
        // callback passes it to isNullTrace before using it.
        if (trace instanceof FragmentLifecycleTrace2) {
            lifecycleDispatcher = (FragmentLifecycleTrace2) trace;
        }
    }

    @Override
    public void onAttach(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            // The time is read when the callback arrives, so each forwarded step carries its own
            // timestamp rather than one shared value.
            lifecycleDispatcher.onAttach(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onCreate(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onCreate(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onActivityCreated(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onActivityCreated(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onStart(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onStart(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onResume(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onPause(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onPause(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onStop(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onStop(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onDestroyView(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onDestroyView(fragment, ClockUtils.getUptimeMillis());
        }
        // Each early return happens after the trace event is sent. It leaves the tracker neither
        // registered with the dispatcher nor attached when the activity, window or decor view is
        // missing.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // config is used here without a null check, so it must be non-null once the decor view is
        // reached. Listener registration happens before attach(decorView).
        InputEventDispatcher inputEventDispatcher = config.getInputEventDispatcher();
        if (inputEventDispatcher != null) {
            // The dispatcher's list accepts duplicates. Two onDestroyView calls before an onDetach
            // therefore register this tracker twice, and one onDetach removes only one entry.
            inputEventDispatcher.addListener(this);
        }
        attach(decorView);
    }

    @Override
    public void onDestroy(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onDestroy(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onDetach(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onDetach(fragment, ClockUtils.getUptimeMillis());
        }
        // detach and removeListener run even when onDestroyView returned early. ArrayList.remove
        // simply returns false for a listener that was never added.
        detach();
        InputEventDispatcher inputEventDispatcher = config.getInputEventDispatcher();
        if (inputEventDispatcher != null) {
            inputEventDispatcher.removeListener(this);
        }
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onViewCreated(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onHiddenChanged(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            // Only the fragment and time are forwarded, so the new hidden state must be read from
            // the fragment itself.
            lifecycleDispatcher.onHiddenChanged(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onCreateView(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onCreateView(fragment, ClockUtils.getUptimeMillis());
        }
    }

    @Override
    public void onSaveInstanceState(Fragment fragment) {
        if (!TraceRegistry.isNullTrace(lifecycleDispatcher)) {
            lifecycleDispatcher.onSaveInstanceState(fragment, ClockUtils.getUptimeMillis());
        }
    }
}
