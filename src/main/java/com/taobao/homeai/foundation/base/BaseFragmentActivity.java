/*
 * Hosts a fragment stack inside one activity and routes lifecycle, touch and back events into a
 * single SupportActivityDelegate. onCreate sets the content layout and then calls
 * initRootFragment, which picks the first fragment. It first tries a fragment the router builds
 * from the intent's data URI, then falls back to the subclass's createRootFragment, and finishes
 * the activity if neither yields one. Each method first reads the static $ipChange. When that
 * holds an IpChange, the call goes to ipc$dispatch with a method signature string and the local
 * body is skipped. ipc$super and the super$ helpers let that dispatched code reach the parent
 * implementations.
 */
package com.taobao.homeai.foundation.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.lifecycle.PanguActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.UriUtils;
import com.taobao.router.core.FragmentRouter;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;

public abstract class BaseFragmentActivity extends PanguActivity implements ISupportActivity {
    /**
     * Shared by all instances; while it holds an IpChange, every method below forwards to it
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created with the activity and kept for its whole lifetime; fragment loading, replacement,
     * animators and back handling all go through it, so its lifecycle calls below follow the
     * activity's.
     */
    public final SupportActivityDelegate supportDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        // The volatile field is read once into a local so the instanceof check and the dispatch
        // use the same value even if the field changes in between.
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) return supportDelegate;
        return (SupportActivityDelegate) ipChange.ipc$dispatch("getSupportDelegate.()Lme/yokeyword/fragmentation/f;", new Object[]{this});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            supportDelegate.onCreate(savedInstanceState);
            // The layout has to be set before initRootFragment, because the root fragment is
            // loaded into a container view that this layout defines.
            setContentView(R.layout.homeai_root_activity_main);
            initRootFragment();
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    /**
     * Supplies the root fragment when routing yields nothing (no data URI, an excluded URI, or a
     * null router result); returning null makes initRootFragment finish the activity.
     */
    public abstract ISupportFragment createRootFragment(Intent intent);

    /**
     * router风格的uri打开页面
     */
    public void initRootFragment() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Intent intent = getIntent();
            boolean isCreate = false;
            ISupportFragment target = null;
            // Only a non-null data URI that UriUtils does not exclude is offered to the router.
            if (intent.getData() != null) {
                if (!com.taobao.homeai.utils.UriUtils.isExcludedUri(intent.getData())) {
                    target = FragmentRouter.createFragmentFromIntent(this, intent);
                }
            }
            // isCreate marks that the fragment came from the subclass rather than the router.
            if (target == null){
                target = createRootFragment(intent);
                isCreate = true;
            }

            // With neither source producing a fragment there is nothing to show, so the activity
            // closes instead of staying blank.
            if (target == null) {
                finish();
                return;
            }
            // If a fragment of the same class is already present, the new instance replaces it
            // rather than being loaded as a second root; for example a router-built one is shown
            // with saveStack true, a subclass-built one with saveStack false.
            ISupportFragment topFragment = findFragment(target.getClass());
            if (topFragment == null) {
                loadRootFragment(R.id.homeai_root_main_activity_fl_container, target);
            } else {
                showFragment(target, !isCreate);
            }
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onResume();
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            super.onPostCreate(savedInstanceState);
            supportDelegate.onPostCreate(savedInstanceState);
            return;
        }
        ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});

    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The delegate is released first and the activity second, the reverse of the order
            // used in onCreate.
            supportDelegate.onDestroy();
            super.onDestroy();
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        // The delegate sees the event first; when it returns true the event counts as handled and
        // super is never called.
        if (!(ipChange instanceof IpChange))
            return supportDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
        return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    @Override
    public final void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            supportDelegate.onBackPressed();
            return;
        }
        ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
    }

    @Override
    public void onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            supportDelegate.onBackPressedSupport();
            return;
        }
        ipChange.ipc$dispatch("onBackPressedSupport.()V", new Object[]{this});
    }

    /**
     * 获得全局动画
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) return supportDelegate.getFragmentAnimator();
        return (FragmentAnimator) ipChange.ipc$dispatch("getFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this});
    }

    /**
     * 设置全局动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) return supportDelegate.onCreateFragmentAnimator();
        return (FragmentAnimator) ipChange.ipc$dispatch("onCreateFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this});
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     */
    @Override
    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            supportDelegate.loadRootFragment(containerId, toFragment);
            return;
        }
        ipChange.ipc$dispatch("loadRootFragment.(ILme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, new Integer(containerId), toFragment});
    }

    /**
     * 显示Fragment
     */
    public void showFragment(ISupportFragment showFragment, boolean saveStack) {
        // saveStack is passed straight to replaceFragment; initRootFragment sets it true only for
        // router-built fragments.
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            supportDelegate.replaceFragment(showFragment, saveStack);
            return;
        }
        ipChange.ipc$dispatch("a.(Lme/yokeyword/fragmentation/ISupportFragment;Z)V", new Object[]{this, showFragment, new Boolean(saveStack)});
    }

    /**
     * 获取栈顶的 ISupportFragment
     */
    @Override
    public ISupportFragment getTopFragment() {
        IpChange ipChange = $ipChange;
        // Reads the top of the stack from the support fragment manager directly rather than
        // through the delegate.
        if (!(ipChange instanceof IpChange))
            return SupportHelper.getTopFragment(getSupportFragmentManager());
        return (ISupportFragment) ipChange.ipc$dispatch("getTopFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this});
    }

    /**
     * 查找栈内的fragment对象
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange))
            return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragmentClass});
    }

    @Override
    public boolean onSupportNavigateUp() {
        IpChange ipChange = $ipChange;
        // Up navigation is handled exactly like a back press and always reports success.
        if (!(ipChange instanceof IpChange)) {
            supportDelegate.onBackPressed();
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("onSupportNavigateUp.()Z", new Object[]{this})).booleanValue();
    }

    // Hot-patch entry point for calling the superclass implementations
    public static Object ipc$super(BaseFragmentActivity container, String str, Object... objArr)
            throws InstantReloadException {
        // Selects the parent method by the hash of the requested name. Only onResume, onDestroy,
        // onCreate, onPostCreate and dispatchTouchEvent are reachable. Any other name throws
        // InstantReloadException with the name, its hash and this class path.
        switch (str.hashCode()) {
            case -1512649357:
                container.super$onResume();
                return null;
            case -1504501726:
                container.super$onDestroy();
                return null;
            case -641568046:
                container.super$onCreate((Bundle) objArr[0]);
                return null;
            case 1835627922:
                container.super$onPostCreate((Bundle) objArr[0]);
                return null;
            case 2075560917:
                // The boolean result is boxed because the dispatcher returns Object.
                return new Boolean(container.super$dispatchTouchEvent((MotionEvent) objArr[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/taobao/homeai/foundation/base/BaseFragmentActivity"));
        }
    }

    /**
     * Each super$ helper exists because a super call is only legal inside this class; ipc$super
     * runs the parent implementation through them.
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

    private void super$onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
