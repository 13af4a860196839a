/*
 * Forwards each fragment lifecycle callback to a ControllerGroup, so subclasses attach controllers
 * instead of overriding the callbacks. onCreate builds the group, lets the subclass fill it
 * through registerTask, and then dispatches create. Every later callback runs the superclass step
 * first and then the matching dispatch. Each method first checks the static $ipChange and, when it
 * is set, hands the call to ipc$dispatch and returns, skipping both the super call and the
 * dispatch. ipc$super lets that handler reach the superclass implementations through the private
 * super$ helpers.
 */
package com.taobao.homeai.foundation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.base.AopConroller.ControllerGroup;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    /**
     * This field is shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created in onCreate, and every other lifecycle method dereferences it, so they rely on
     * onCreate having taken its normal path first.
     */
    public ControllerGroup mControllerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            // The handler receives this followed by the original arguments in declaration order;
            // returning here means the group is never created.
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mControllerManager = new ControllerGroup();
        // Registration must come before dispatchCreate, or controllers added here would miss the
        // create event.
        registerTask(mControllerManager);
        mControllerManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",
                    new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mControllerManager.dispatchViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Saved state is passed to controllers at activity creation rather than in onCreate, so by
        // then onViewCreated has already been dispatched to them.
        mControllerManager.dispatchRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, hidden});
            return;
        }
        super.onHiddenChanged(hidden);
        // The flag is inverted: hiding sends false and showing sends true, so controllers treat
        // visibility as window focus.
        mControllerManager.dispatchWindowFocusChanged(!hidden);
    }

    public void onLoad() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onLoad.()V", new Object[]{this});
            return;
        }
        mControllerManager.dispatchPostCreate();
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        mControllerManager.dispatchResume();
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        mControllerManager.dispatchPause();
    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        mControllerManager.dispatchStart();
    }

    @Override
    public void onStop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
        mControllerManager.dispatchStop();
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        mControllerManager.dispatchDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",
                    new Object[]{this, requestCode, permissions, grantResults});
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Controllers receive the same arrays the framework passed, after the superclass has
        // handled them.
        mControllerManager.dispatchPermissionsResult(requestCode, permissions, grantResults);
    }

    // 热更新补丁按方法签名回调父类实现
    public static Object ipc$super(BaseFragment fragment, String methodName, Object... args)
            throws InstantReloadException {
        // The helper is selected only by String.hashCode of methodName; args are unpacked by
        // position and cast to the types that helper takes, so a wrong count or type throws
        // ArrayIndexOutOfBoundsException or ClassCastException.
        switch (methodName.hashCode()) {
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
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) args[0]);
                break;
            case 602429250:
                // The request code may arrive as any Number and is narrowed with intValue.
                fragment.super$onRequestPermissionsResult(((Number) args[0]).intValue(), (String[]) args[1], (int[]) args[2]);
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
            case 2133689546:
                fragment.super$onStart();
                break;
            default:
                // An unknown name throws, and the message carries the name, its hash and this
                // class path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/foundation/base/BaseFragment"));
        }
        // Every handled case returns null, because all the helpers are void.
        return null;
    }

    /**
     * On the normal path this is called once per onCreate, before any dispatch; implementations
     * add their controllers to the given group.
     */
    public abstract void registerTask(ControllerGroup manager);

    /**
     * Each private super$ helper exists so that the static ipc$super can invoke the superclass
     * version, which a static method cannot call through super; the helpers skip both the
     * $ipChange check and the controller dispatch.
     */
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

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

    private void super$onStart() {
        super.onStart();
    }
}
