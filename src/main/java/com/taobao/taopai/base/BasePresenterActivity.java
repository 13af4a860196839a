/*
 * Activity base that owns one presenter of type T and drives it from the Android lifecycle.
 * onCreate builds the presenter with createPresenter, uses the presenter's view as the content
 * view and then starts it. Resume reaches the presenter after the superclass has resumed, while
 * pause and destroy reach it before the superclass runs. While $ipChange holds an IpChange, every
 * lifecycle method hands the call to it and returns without touching the presenter.
 */
package com.taobao.taopai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;

public abstract class BasePresenterActivity<T extends BasePresenter2> extends BaseControllerActivity {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until onCreate has run, so the other lifecycle methods depend on onCreate having
     * completed its normal path.
     */
    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The view comes from the presenter, so getView has to work before start is called.
        setContentView(presenter.getView());
        presenter.start();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Resolves s by its hashCode to one of the super$ helpers below, which invoke the superclass
     * lifecycle method directly and skip this class's overrides; a hash with no case throws
     * InstantReloadException naming s, its hash and this class.
     */
    public static Object ipc$super(BasePresenterActivity activity, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/base/BasePresenterActivity"));
        }
    }

    /**
     * Called once from onCreate; the result must not be null, since onCreate calls getView and
     * start on it straight away.
     */
    public abstract T createPresenter();

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onPause() {
        super.onPause();
    }
}
