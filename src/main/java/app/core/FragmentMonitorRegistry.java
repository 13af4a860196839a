/*
 * Receives fragment lifecycle callbacks and fans them out to two kinds of per-fragment helpers. On
 * attach, a FragmentListener is obtained from listenerProvider and stored in listeners. Each later
 * callback looks the fragment up there and forwards to one listener method, and onFragmentVisible
 * drops the entry again. Separately, onFragmentPaused may attach a FragmentTracker from
 * trackerProvider when FragmentFilter.INSTANCE approves, and onFragmentDestroyed detaches and
 * drops it. The shared depth counter and currentFragment decide when a new tracker may start, and
 * callbacks for a fragment with no stored listener forward nothing.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.trace.FragmentLifecycleTrace2;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现{@link FragmentLifecycleTrace2.FragmentLifecycleListener}接口，
 * 通过保存的{@link FragmentListener}和{@link FragmentTracker}来通知各个Fragment的监听方法的执行
 */
public class FragmentMonitorRegistry implements FragmentLifecycleTrace2.FragmentLifecycleListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Receives one call per forwarded lifecycle event, with the fragment and the timestamp given
     * to the registry; the registry's handler decides which of these methods each event reaches.
     */
    public interface FragmentListener {

        /**
         * 生命周期回调
         */
        void onCreate(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onAttach(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onActivityCreated(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onCreateView(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onStart(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onViewCreated(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onResume(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onViewStateRestored(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onSaveState(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onPause(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onStop(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onDestroyView(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onDetach(Fragment fragment, long timestamp);

        /**
         * 生命周期回调
         */
        void onDestroy(Fragment fragment, long timestamp);
    }

    /**
     * The registry calls attach when it starts tracking a fragment, and calls detach once, from
     * onFragmentDestroyed, before dropping the tracker. A fragment holds at most one tracker at a
     * time because trackers is checked before attaching.
     */
    public interface FragmentTracker {
        /**
         * 开始监控
         */
        void attach(Fragment fragment);

        /**
         * 结束监控
         */
        void detach(Fragment fragment);
    }

    /**
     * 按Fragment保存的生命周期监听者
     */
    private Map<Fragment, FragmentListener> listeners = new HashMap<>();

    /**
     * 按Fragment保存的追踪器
     */
    private Map<Fragment, FragmentTracker> trackers = new HashMap<>();

    /**
     * onFragmentPaused时加一，onFragmentDestroyed时减一，归零时清空currentFragment
     */
    private int depth = 0;

    /**
     * Holds the last fragment seen by onFragmentAttached (when a listener was stored) or by
     * onFragmentPaused, and a fragment equal to it gets no new tracker. It is cleared only when
     * depth returns to exactly zero.
     */
    private Fragment currentFragment;

    /**
     * Both providers may return null, which each caller checks and treats as nothing to register;
     * the FragmentMonitor from listenerProvider is stored as the FragmentListener for a fragment.
     */
    private final Provider<FragmentMonitor> listenerProvider = new FragmentMonitorProvider();

    private final Provider<FragmentTrackerImpl> trackerProvider = new FragmentTrackerProvider();

    @Override
    public void onFragmentAttached(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        // The fragment must be non-null, because its class name is read here before any lookup.
        com.taobao.monitor.impl.data.MonitorState.flagMap.record(fragment.getClass().getName());
        FragmentListener fragmentListener = listenerProvider.get();
        // A new listener replaces any one still stored for the same fragment instance. When the
        // provider returns null, the fragment gets no listener and currentFragment keeps its
        // value.
        if (fragmentListener != null) {
            listeners.put(fragment, fragmentListener);
            fragmentListener.onCreate(fragment, timestamp);
            currentFragment = fragment;
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        // Lookups use the fragment instance as the HashMap key, so only fragments that passed
        // through onFragmentAttached and have not yet reached onFragmentVisible are forwarded.
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onAttach(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onActivityCreated(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onCreateView(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onStart(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onViewCreated(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentPaused(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        // Counted even for fragments without a listener, so each paused call must be matched by a
        // destroyed call for currentFragment to be cleared.
        depth++;
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onResume(fragment, timestamp);
        }
        // A tracker starts only for a fragment that is not the current one, has no tracker yet,
        // and passes the filter. Example: A is attached with a listener (current A), then B
        // (current B), then A is paused. A differs from current, so if the filter agrees A gets a
        // tracker and current becomes A. Had A been paused right after its own attach, it would be
        // current and would get none.
        if (currentFragment != fragment && !trackers.containsKey(fragment) && FragmentFilter.INSTANCE.shouldTrack(fragment)) {
            FragmentTracker fragmentTracker = trackerProvider.get();
            // The tracker is stored only after attach returns, so an exception in attach leaves no
            // entry to detach later.
            if (fragmentTracker != null) {
                fragmentTracker.attach(fragment);
                trackers.put(fragment, fragmentTracker);
            }
        }
        // Set even when no tracker was started, so a second pause of the same fragment never
        // starts one.
        currentFragment = fragment;
    }

    @Override
    public void onFragmentStopped(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onViewStateRestored(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onSaveState(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        // Example: pause A (1), pause B (2), destroy A (1), destroy B (0) clears currentFragment.
        // A destroy with no earlier pause takes depth to -1, and zero is then reached only after
        // another pause.
        depth--;
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onPause(fragment, timestamp);
        }
        // Detach runs before the entry is removed, and only for a fragment that onFragmentPaused
        // actually attached.
        FragmentTracker fragmentTracker = trackers.get(fragment);
        if (fragmentTracker != null) {
            fragmentTracker.detach(fragment);
            trackers.remove(fragment);
        }
        if (depth == 0) {
            currentFragment = null;
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onStop(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentSaveState(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onDestroyView(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentHidden(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onDetach(fragment, timestamp);
        }
    }

    @Override
    public void onFragmentVisible(Fragment fragment, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.(Landroid/support/v4/app/Fragment;J)V", new Object[]{this, fragment, new Long(timestamp)});
            return;
        }
        FragmentListener fragmentListener = listeners.get(fragment);
        if (fragmentListener != null) {
            fragmentListener.onDestroy(fragment, timestamp);
        }
        // Removed after the last forward, so later callbacks for this fragment reach no listener
        // until onFragmentAttached stores a new one.
        listeners.remove(fragment);
    }
}
