/*
 * Ties a presenter's life to the fragment's view lifecycle: the subclass builds it in
 * createPresenter, onActivityCreated hands it the subclass's view from getUi, the support
 * visibility callbacks flip its visible state, and onDestroyView detaches and drops it.
 * getPresenter rebuilds a missing presenter on demand and refuses calls off the main thread. A
 * non-null static $ipChange takes over each method, and ipc$super lets that hook reach the
 * SupportFragment versions.
 */
package com.taobao.liquid.baseui;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment<T extends BasePresenter2<U>, U extends BaseView2> extends SupportFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Runs during construction, before any subclass field initializer or constructor body, so
     * createPresenter cannot rely on subclass fields being set yet.
     */
    private T presenter = createPresenter();

    public abstract T createPresenter();

    /**
     * Throws IllegalArgumentException on any thread other than the main Looper's; on the main
     * thread a null presenter, such as after onDestroyView, is recreated before being returned.
     */
    public T getPresenter() throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("getPresenter.()Lcom/taobao/liquid/baseui/a;", new Object[]{this});
        } else if (isUIThread()) {
            T t = this.presenter;
            if (t == null) {
                this.presenter = createPresenter();
                return this.presenter;
            }
            return t;
        } else {
            throw new IllegalArgumentException("must use presenter in UI thread");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The view is attached only after the superclass has finished its own handling, and going
        // through getPresenter also enforces main-thread use.
        getPresenter().setView(getUi());
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        super.onDestroyView();
        T t = this.presenter;
        if (t != null) {
            // Detaching first lets the presenter's onDetachView still see the view; nulling the
            // field afterwards makes a later getPresenter build a fresh presenter.
            t.detachView(getUi());
            this.presenter = null;
        }
    }

    public abstract U getUi();

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // The result is ignored; the call only makes sure a presenter exists and checks the
        // thread.
        getPresenter();
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // Because getPresenter recreates a null presenter, a visibility change after onDestroyView
        // lands on a new presenter that has no view set.
        getPresenter().onVisible();
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        getPresenter().onInvisible();
    }

    private boolean isUIThread() {
        IpChange ipChange = $ipChange;
        // True only when the current thread has a Looper equal to the main one; a worker thread
        // without a Looper yields false instead of failing.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isUIThread.()Z", new Object[]{this})).booleanValue() : Looper.myLooper() != null && Looper.myLooper().equals(Looper.getMainLooper());
    }

    // Routes patched code back to the superclass implementations, keyed by method signature hash.
    public static Object ipc$super(BaseFragment fragment, String s, Object... os) {
        try {
            // Each case is the hash of a signature string; an unknown string ends in
            // InstantReloadException naming the string, its hash and this class.
            switch (s.hashCode()) {
                case -1542694236:
                    fragment.super$onSupportInvisible();
                    break;
                case -252457723:
                    fragment.super$onLazyInitView((Bundle) os[0]);
                    break;
                case 462397159:
                    fragment.super$onDestroyView();
                    break;
                case 1002290867:
                    fragment.super$onActivityCreated((Bundle) os[0]);
                    break;
                case 1950489833:
                    fragment.super$onSupportVisible();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/liquid/baseui/BaseFragment"));
            }
            // Every routed method is void, so each known case returns null.
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets checked exceptions from the superclass calls pass through
     * unwrapped although ipc$super declares none; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges are needed because super calls can only be made from inside this class;
     * ipc$super reaches them through its fragment argument.
     */
    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onLazyInitView(Bundle p0) {
        super.onLazyInitView(p0);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onActivityCreated(Bundle p0) {
        super.onActivityCreated(p0);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
