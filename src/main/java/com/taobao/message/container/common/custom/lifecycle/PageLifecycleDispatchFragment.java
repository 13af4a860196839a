/*
 * Turns a host screen's lifecycle into PageLifecycle events by adding a Fragment with no container
 * to a FragmentManager and finding it again by tag. Each overridden lifecycle callback first runs
 * the Fragment implementation and then hands the matching event to the one PageLifecycleDispatcher
 * owned by the instance. That dispatcher pushes the event to Rx subscribers and to plain
 * listeners. The registration and dispatch methods only forward to it, so callers obtain the
 * fragment through attach and then register. The attach, registration, dispatch and lifecycle
 * methods, onDetach aside, first check the static $ipChange hook and, when it is set, route the
 * whole call to it instead of running their body.
 */
package com.taobao.message.container.common.custom.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Field;

import app.core.Consumer;

public class PageLifecycleDispatchFragment extends Fragment {
    /**
     * Static hook shared by every instance. While it is non-null, methods that read it pass a
     * signature string and their arguments to its ipc$dispatch and return its result instead of
     * running their own body. Instance methods pass the instance as the first argument.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Tag under which attach looks up and adds the fragment, so a FragmentManager that already
     * holds one gets it back rather than a second copy.
     */
    private final static String TAG = "LDFragment";

    /**
     * Created with the fragment and never reassigned, so every listener and consumer registered
     * here is tied to this instance until onDestroy clears them.
     */
    private PageLifecycleDispatcher mDispatcher = new PageLifecycleDispatcher();

    public static PageLifecycleDispatchFragment attach(FragmentManager fragmentManager) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageLifecycleDispatchFragment) change.ipc$dispatch("attach.(Landroid/support/v4/app/FragmentManager;)Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycleDispatchFragment;", new Object[]{fragmentManager});
        }

        // Reusing the tagged instance means later attach calls on the same manager share one
        // dispatcher and reach everything registered before.
        PageLifecycleDispatchFragment fragment = (PageLifecycleDispatchFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PageLifecycleDispatchFragment();
            try {
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state. If it throws IllegalStateException, the new fragment is still
                // returned, but it is not in the manager and its callbacks will not run.
                fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                //忽略
            }

        }
        return fragment;
    }

    /**
     * Returns the dispatcher's replaying subject. Subscriptions made on it are not tracked, so
     * removeAll and onDestroy do not dispose them.
     */
    public Observable<PageLifecycle> getObservable() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Observable<PageLifecycle>) change.ipc$dispatch("getObservable.()Lio/reactivex/x;", new Object[]{this});
        }

        return mDispatcher.getObservable();
    }

    /**
     * Exposes the shared dispatcher, so callers can register or dispatch on it directly with the
     * same effect as the forwarding methods here.
     */
    public PageLifecycleDispatcher getDispatcher() {
        IpChange change = $ipChange;
        if (change != null) {
            return (PageLifecycleDispatcher) change.ipc$dispatch("getDispatcher.()Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycleDispatcher;", new Object[]{this});
        }

        return mDispatcher;
    }

    /**
     * Plain listeners get only events dispatched after they are added, unlike consumers from
     * addConsumer.
     */
    public void addListener(OnPageLifecycleEventListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addListener.(Lcom/taobao/message/container/common/custom/lifecycle/OnPageLifecycleEventListener;)V", new Object[]{this, listener});
        } else {
            mDispatcher.add(listener);
        }

    }

    /**
     * The returned Disposable is also held by the dispatcher, so remove(Disposable), removeAll or
     * onDestroy dispose it. Because of replay, a consumer added after onResume first receives
     * every event already dispatched, starting with PAGE_CREATE, before any new one.
     */
    public Disposable addConsumer(Consumer<PageLifecycle> consumer) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Disposable) change.ipc$dispatch("addConsumer.(Ltb/fdy;)Lio/reactivex/disposables/Disposable;", new Object[]{this, consumer});
        }

        return mDispatcher.add(consumer);
    }

    public void remove(OnPageLifecycleEventListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("remove.(Lcom/taobao/message/container/common/custom/lifecycle/OnPageLifecycleEventListener;)V", new Object[]{this, listener});
        } else {
            mDispatcher.remove(listener);
        }

    }

    /**
     * Only subscriptions that came from addConsumer are in the dispatcher's set; others are not
     * affected.
     */
    public void remove(Disposable disposable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("remove.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, disposable});
        } else {
            mDispatcher.remove(disposable);
        }

    }

    public void removeAll() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("removeAll.()V", new Object[]{this});
        } else {
            mDispatcher.removeAll();
        }

    }

    /**
     * Injects an event by hand. It reaches subscribers and listeners exactly as one from a real
     * callback would, and it is replayed to consumers added later.
     */
    public void dispatch(PageLifecycle event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dispatch.(Lcom/taobao/message/container/common/custom/lifecycle/PageLifecycle;)V", new Object[]{this, event});
        } else {
            mDispatcher.dispatch(event);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 反射置空 mChildFragmentManager
        try {
            // Clears the support Fragment's private child-manager field, so after detach the
            // fragment no longer keeps the child manager from this attachment and a later
            // getChildFragmentManager call builds a new one.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the Fragment class in use has no field by this name, every detach throws, so the
            // name must match that library.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each lifecycle override calls super first and dispatches afterwards, so observers run only
     * once the Fragment has finished that stage.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            mDispatcher.dispatch(PageLifecycle.PAGE_CREATE);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else {
            super.onViewCreated(view, savedInstanceState);
            // onViewCreated is reported as PAGE_READY. No event is emitted for a stage whose
            // callback the framework does not call on this fragment.
            mDispatcher.dispatch(PageLifecycle.PAGE_READY);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onActivityCreated(savedInstanceState);
            // The saved-state Bundle is not passed on; observers learn only that the stage was
            // reached.
            mDispatcher.dispatch(PageLifecycle.PAGE_ACTIVITY_CREATED);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
        } else {
            super.onSaveInstanceState(outState);
            // Observers are told after super has written outState, and they get no reference to
            // it, so they cannot add to the saved state through this event.
            mDispatcher.dispatch(PageLifecycle.PAGE_SAVE_INSTANCE_STATE);
        }

    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
            // PAGE_START follows super.onStart, as with the other stages.
            mDispatcher.dispatch(PageLifecycle.PAGE_START);
        }

    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
            // PAGE_RESUME is dispatched after super.onResume returns.
            mDispatcher.dispatch(PageLifecycle.PAGE_RESUME);
        }

    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            // PAGE_PAUSE is dispatched after super.onPause returns.
            mDispatcher.dispatch(PageLifecycle.PAGE_PAUSE);
        }

    }

    @Override
    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStop.()V", new Object[]{this});
        } else {
            super.onStop();
            // PAGE_STOP is dispatched after super.onStop returns.
            mDispatcher.dispatch(PageLifecycle.PAGE_STOP);
        }

    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // PAGE_DESTORY goes out before removeAll, so every registered observer sees the final
            // event.
            mDispatcher.dispatch(PageLifecycle.PAGE_DESTORY);
            // Afterwards the listeners and tracked subscriptions are gone, but the subject still
            // holds its history for any later subscriber.
            mDispatcher.removeAll();
        }

    }

    // 补丁通过方法名哈希调用父类实现的入口
    public static Object ipc$super(PageLifecycleDispatchFragment fragment, String name, Object... args)
            throws InstantReloadException {
        // Outside code cannot call super on this fragment, so the hook passes a method name
        // instead. This switch compares that name's hashCode with fixed constants to pick the
        // private super$ method that runs the Fragment version.
        switch (name.hashCode()) {
            case -2147180915:
                fragment.super$onSaveInstanceState((Bundle) args[0]);
                break;
            case -1512649357:
                fragment.super$onResume();
                break;
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                break;
            case 188604040:
                fragment.super$onStop();
                break;
            case 797441118:
                fragment.super$onPause();
                break;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                break;
            case 2127624665:
                fragment.super$onDetach();
                break;
            case 2133689546:
                fragment.super$onStart();
                break;
            default:
                // A name matching no case throws InstantReloadException, reporting the string, its
                // hash and this class.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/container/common/custom/lifecycle/PageLifecycleDispatchFragment"));
        }
        // Every matched case ends here with null, since all the wrapped methods are void.
        return null;
    }

    /**
     * These private helpers exist so ipc$super can reach the Fragment implementations that this
     * class overrides.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onDetach() {
        super.onDetach();
    }

    private void super$onStart() {
        super.onStart();
    }
}
