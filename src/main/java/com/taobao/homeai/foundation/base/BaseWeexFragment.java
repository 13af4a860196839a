/*
 * Lifecycle base for a Weex page fragment that also acts as a Fragmentation `ISupportFragment`.
 * Fragment callbacks run the superclass step, then forward to a `SupportFragmentDelegate`, then to
 * a `ControllerGroup` of sub-controllers that the subclass fills in `registerTask`. The controller
 * group is created in `onCreate`, so every callback that uses it depends on `onCreate` having run
 * first. The `isShowing` flag, set by the support visibility callbacks, decides whether `onResume`
 * really resumes the page or keeps it paused. Every method first checks the static `$ipChange`
 * hook and, when it is set, hands the call to it instead of running its own body.
 */
package com.taobao.homeai.foundation.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.aliweex.hc.bundle.HCWeexPageFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.base.AopConroller.ControllerGroup;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * Subclasses must implement `registerTask`. Navigation, animation and result handling go to
 * `mDelegate`, and per-screen work goes to the controllers registered in `mControllerManager`.
 */
public abstract class BaseWeexFragment extends HCWeexPageFragment implements ISupportFragment {

    /**
     * Shared by every instance because it is static. While it is null, each method runs its own
     * body. Once set, every method sends its call to `ipc$dispatch` with a signature string and an
     * argument array, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created anew in each `onCreate`, and still null before that. `onViewCreated`, `onLoad`,
     * `onActivityCreated`, `onResume`, `onPause`, `onDestroyView`, `onDestroy` and
     * `onHiddenChanged` all dereference it without a check.
     */
    public com.taobao.homeai.foundation.base.AopConroller.ControllerGroup mControllerManager;

    /**
     * Called once from `onCreate` with the new group, before `dispatchCreate`, so whatever the
     * subclass adds here receives the create event and every later event.
     */
    public abstract void registerTask(ControllerGroup controllerGroup);

    /**
     * Built during field initialisation with this fragment as its host, so it exists before any
     * lifecycle callback. It is final, so one delegate serves the whole life of the instance.
     */
    public final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    /**
     * Filled in `onAttach` from the delegate's activity, and null before attachment.
     */
    public FragmentActivity _mActivity;
    /**
     * Starts false, becomes true in `onSupportVisible` and false again in `onSupportInvisible`.
     * `onResume` reads it to choose between resuming and pausing the Weex page.
     */
    public boolean isShowing = false;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        IpChange ipChange = $ipChange;
        // Same guard as in every method below. When the hook is present, its return value is cast
        // to the expected type and returned, and `mDelegate` is not consulted.
        if (ipChange != null) {
            return (SupportFragmentDelegate) ipChange.ipc$dispatch("getSupportDelegate.()Lme/yokeyword/fragmentation/e;", new Object[]{this});
        } else {
            return this.mDelegate;
        }
    }

    public ExtraTransaction extraTransaction() {
        IpChange ipChange = $ipChange;
        // Lets a caller build a navigation transaction with extra options through the delegate,
        // instead of using the plain start/pop methods further down.
        return ipChange != null ? (ExtraTransaction) ipChange.ipc$dispatch("extraTransaction.()Lme/yokeyword/fragmentation/a;", new Object[]{this}) : this.mDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            // The superclass attaches first, so the delegate can then read the host activity from
            // the fragment and cache it in `_mActivity`.
            super.onAttach(activity);
            this.mDelegate.onAttach(activity);
            this._mActivity = this.mDelegate.getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // Order matters here. The delegate is set up first, then a fresh controller group is
            // created, then the subclass registers its controllers, and only then is
            // `dispatchCreate` sent. Any controller registered later would miss this event.
            super.onCreate(savedInstanceState);
            this.mDelegate.onCreate(savedInstanceState);
            this.mControllerManager = new ControllerGroup();
            this.registerTask(this.mControllerManager);
            this.mControllerManager.dispatchCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Hands the inflated root view and any saved state to every registered controller
            // after the superclass has set up its view.
            this.mControllerManager.dispatchViewCreated(view, savedInstanceState);
        }
    }

    public void onLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoad.()V", new Object[]{this});
        } else {
            // Not a framework callback: when it is called, it sends the post-create event to the
            // controllers. Calling it before `onCreate` would hit a null controller group.
            this.mControllerManager.dispatchPostCreate();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        IpChange ipChange = $ipChange;
        // Lets the Fragmentation delegate supply the transition animation, so enter and exit
        // animation follow its animator rather than the default fragment behaviour.
        return ipChange != null ? (Animation) ipChange.ipc$dispatch("onCreateAnimation.(IZI)Landroid/view/animation/Animation;", new Object[]{this, new Integer(transit), new Boolean(enter), new Integer(nextAnim)}) : this.mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onActivityCreated(savedInstanceState);
            // The controllers restore their state here, after the activity exists, rather than in
            // `onCreate`. On a fresh start, `savedInstanceState` is null and they receive null.
            this.mDelegate.onActivityCreated(savedInstanceState);
            this.mControllerManager.dispatchRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
        } else {
            super.onSaveInstanceState(outState);
            // Only the superclass and the delegate write into `outState`. Controllers are not
            // asked to save anything here, even though they are asked to restore in
            // `onActivityCreated`.
            this.mDelegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            // the page only resumes while it is shown; otherwise it stays paused
            if (this.isShowing) {
                super.onResume();
            } else {
                super.onPause();
            }

            // Whichever branch ran above, the delegate and all controllers still get the resume
            // event. For example, on a fresh instance `isShowing` is false, so the Weex page is
            // paused while the controllers are told to resume.
            this.mDelegate.onResume();
            this.mControllerManager.dispatchResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            // Pause order is the reverse concern of resume. The page pauses first, then the
            // delegate, then the controllers.
            super.onPause();
            this.mDelegate.onPause();
            this.mControllerManager.dispatchPause();
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
        } else {
            // The delegate and the controllers are notified before the superclass tears down the
            // view, so they can still reach it during this call.
            this.mDelegate.onDestroyView();
            this.mControllerManager.dispatchStart();
            super.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // Delegate and controller cleanup run before `super.onDestroy()`, while the fragment's
            // state is still intact.
            this.mDelegate.onDestroy();
            this.mControllerManager.dispatchDestroy();
            super.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
        } else {
            super.onHiddenChanged(hidden);
            this.mDelegate.onHiddenChanged(hidden);
            // The controllers see visibility as a focus flag, so the value is inverted. Hiding the
            // fragment (`hidden` = true) sends `dispatchWindowFocusChanged(false)`, and showing it
            // sends true.
            this.mControllerManager.dispatchWindowFocusChanged(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(isVisibleToUser)});
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            // Forwarded so the delegate can track visibility inside pager-style containers.
            // Controllers are not told about this hint.
            this.mDelegate.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Deprecated
    public void enqueueAction(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enqueueAction.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // Queues the runnable through the delegate. It is marked deprecated in favour of
            // `post`.
            this.mDelegate.enqueueAction(runnable);
        }
    }

    public void post(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("post.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // Hands the runnable to the delegate, which decides when to run it relative to pending
            // fragment transactions.
            this.mDelegate.post(runnable);
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Without the hook, this does nothing. Subclasses override it to act when the enter
        // animation has finished.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEnterAnimationEnd.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Empty by default. A subclass that overrides it can defer heavy view setup until the
        // delegate reports first visibility.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            // The flag is set before resuming, so a later `onResume` also takes the resume branch.
            // Only the superclass resume runs here; the delegate and the controllers are not
            // notified again.
            this.isShowing = true;
            super.onResume();
        }
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            // Only clears the flag and does not pause the page itself. The effect shows on the
            // next `onResume`, which will then pause the Weex page instead of resuming it.
            this.isShowing = false;
        }
    }

    @Override
    public final boolean isSupportVisible() {
        IpChange ipChange = $ipChange;
        // Final, so subclasses cannot override it. Visibility is always the delegate's view, not
        // the local `isShowing` flag.
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("isSupportVisible.()Z", new Object[]{this}) : this.mDelegate.isSupportVisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        IpChange ipChange = $ipChange;
        // Called by the delegate to obtain the default transition animator for this fragment.
        // Subclasses can override it to supply their own.
        return ipChange != null ? (FragmentAnimator) ipChange.ipc$dispatch("onCreateFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this}) : this.mDelegate.onCreateFragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        IpChange ipChange = $ipChange;
        // Returns the animator currently held by the delegate.
        return ipChange != null ? (FragmentAnimator) ipChange.ipc$dispatch("getFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this}) : this.mDelegate.getFragmentAnimator();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFragmentAnimator.(Lme/yokeyword/fragmentation/anim/FragmentAnimator;)V", new Object[]{this, fragmentAnimator});
        } else {
            // Replaces the delegate's animator, which changes the transitions of later navigation.
            this.mDelegate.setFragmentAnimator(fragmentAnimator);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        // The delegate's answer is returned as is. True means the back press was consumed here and
        // should not go further.
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this}) : this.mDelegate.onBackPressedSupport();
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFragmentResult.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(resultCode), bundle});
        } else {
            // Stores a result code and bundle in the delegate, to be delivered to the fragment
            // that started this one with `startForResult`.
            this.mDelegate.setFragmentResult(resultCode, bundle);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Empty by default. A subclass overrides it to receive the result that a fragment it
            // started with `startForResult` sets when it closes.
            ipChange.ipc$dispatch("onFragmentResult.(IILandroid/os/Bundle;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    @Override
    public void onNewBundle(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Empty by default. It receives the bundle stored through `putNewBundle` when this
            // fragment is brought back to the top.
            ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, args});
        }
    }

    public void putNewBundle(Bundle newBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, newBundle});
        } else {
            // Stores the bundle in the delegate, which later hands it to `onNewBundle`.
            this.mDelegate.putNewBundle(newBundle);
        }
    }

    public void hideSoftInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideSoftInput.()V", new Object[]{this});
        } else {
            // The delegate hides the soft keyboard, using the view or window it can reach from
            // this fragment.
            this.mDelegate.hideSoftInput();
        }
    }

    public void showSoftInput(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSoftInput.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Asks the delegate to show the soft keyboard for the given view.
            this.mDelegate.showSoftInput(view);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadRootFragment.(ILme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, new Integer(containerId), toFragment});
        } else {
            // Places `toFragment` in `containerId` as the root of this fragment's child stack,
            // using the delegate's default back-stack and animation settings.
            this.mDelegate.loadRootFragment(containerId, toFragment);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnimation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadRootFragment.(ILme/yokeyword/fragmentation/ISupportFragment;ZZ)V", new Object[]{this, new Integer(containerId), toFragment, new Boolean(addToBack), new Boolean(allowAnimation)});
        } else {
            // Same as the two-argument form, but the caller chooses whether the root joins the
            // back stack and whether it animates in.
            this.mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnimation);
        }
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... tos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMultipleRootFragment.(II[Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, new Integer(containerId), new Integer(showPosition), tos});
        } else {
            // Adds all of `tos` into one container and shows only the one at index `showPosition`,
            // which is how tab-style children are set up.
            this.mDelegate.loadMultipleRootFragment(containerId, showPosition, tos);
        }
    }

    public void showHideFragment(ISupportFragment showFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showHideFragment.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, showFragment});
        } else {
            // Shows `showFragment` and leaves the choice of which fragment to hide to the
            // delegate.
            this.mDelegate.showHideFragment(showFragment);
        }
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showHideFragment.(Lme/yokeyword/fragmentation/ISupportFragment;Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, showFragment, hideFragment});
        } else {
            // Shows `showFragment` and hides `hideFragment` in the same delegate operation.
            this.mDelegate.showHideFragment(showFragment, hideFragment);
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, toFragment});
        } else {
            // Pushes `toFragment` onto the stack that holds this fragment.
            this.mDelegate.start(toFragment);
        }
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Lme/yokeyword/fragmentation/ISupportFragment;I)V", new Object[]{this, toFragment, new Integer(launchMode)});
        } else {
            // Like `start`, with a launch mode that the delegate interprets.
            this.mDelegate.start(toFragment, launchMode);
        }
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startForResult.(Lme/yokeyword/fragmentation/ISupportFragment;I)V", new Object[]{this, toFragment, new Integer(requestCode)});
        } else {
            // Starts `toFragment`. The result it later sets comes back to this fragment's
            // `onFragmentResult` with this `requestCode`.
            this.mDelegate.startForResult(toFragment, requestCode);
        }
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startWithPop.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, toFragment});
        } else {
            // Starts `toFragment` and removes this fragment from the stack in the same navigation
            // step.
            this.mDelegate.startWithPop(toFragment);
        }
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startWithPopTo.(Lme/yokeyword/fragmentation/ISupportFragment;Ljava/lang/Class;Z)V", new Object[]{this, toFragment, targetFragmentClass, new Boolean(includeTargetFragment)});
        } else {
            // Starts `toFragment` after popping back to the first fragment of
            // `targetFragmentClass`. The target itself is popped only when `includeTargetFragment`
            // is true.
            this.mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
        }
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceFragment.(Lme/yokeyword/fragmentation/ISupportFragment;Z)V", new Object[]{this, toFragment, new Boolean(addToBack)});
        } else {
            // Replaces the current fragment with `toFragment`, and adds the change to the back
            // stack only when `addToBack` is true.
            this.mDelegate.replaceFragment(toFragment, addToBack);
        }
    }

    public void pop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pop.()V", new Object[]{this});
        } else {
            // Pops the stack that holds this fragment.
            this.mDelegate.pop();
        }
    }

    public void popChild() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popChild.()V", new Object[]{this});
        } else {
            // Pops this fragment's own child stack, not the stack that holds it.
            this.mDelegate.popChild();
        }
    }

    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;Z)V", new Object[]{this, fragmentClass, new Boolean(includeTargetFragment)});
        } else {
            // Pops back to the first fragment of `fragmentClass`. With `includeTargetFragment`
            // true, that fragment is removed as well.
            this.mDelegate.popTo(fragmentClass, includeTargetFragment);
        }
    }

    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;ZLjava/lang/Runnable;)V", new Object[]{this, fragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable});
        } else {
            // Same as the two-argument `popTo`, then runs `afterPopTransactionRunnable` once the
            // pop transaction has been carried out.
            this.mDelegate.popTo(fragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    public void popTo(Class<?> fragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;ZLjava/lang/Runnable;I)V", new Object[]{this, fragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable, new Integer(popAnim)});
        } else {
            // Adds `popAnim`, which the delegate uses as the pop animation for this operation.
            this.mDelegate.popTo(fragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;Z)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment)});
        } else {
            // Same as `popTo`, but works on this fragment's child stack.
            this.mDelegate.popToChild(targetFragmentClass, includeTargetFragment);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;ZLjava/lang/Runnable;)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable});
        } else {
            this.mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;ZLjava/lang/Runnable;I)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable, new Integer(popAnim)});
        } else {
            this.mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
        }
    }

    public ISupportFragment getTopFragment() {
        IpChange ipChange = $ipChange;
        // Looks in the fragment manager that holds this fragment, so the result is a sibling at
        // the top of that stack, possibly this fragment itself.
        return ipChange != null ? (ISupportFragment) ipChange.ipc$dispatch("getTopFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getTopFragment(this.getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        IpChange ipChange = $ipChange;
        // Looks in the child fragment manager, so only fragments nested inside this one are
        // considered.
        return ipChange != null ? (ISupportFragment) ipChange.ipc$dispatch("getTopChildFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getTopFragment(this.getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        IpChange ipChange = $ipChange;
        // The helper finds the fragment below this one in its stack.
        return ipChange != null ? (ISupportFragment) ipChange.ipc$dispatch("getPreFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getPreFragment(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        IpChange ipChange = $ipChange;
        // Searches the holder's fragment manager for the given class and returns it typed as `T`.
        return ipChange != null ? (T) ipChange.ipc$dispatch("findFragment.(Ljava/lang/Class;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragmentClass}) : SupportHelper.findFragment(this.getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        IpChange ipChange = $ipChange;
        // The same lookup as `findFragment`, limited to this fragment's children.
        return ipChange != null ? (T) ipChange.ipc$dispatch("findChildFragment.(Ljava/lang/Class;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragmentClass}) : SupportHelper.findFragment(this.getChildFragmentManager(), fragmentClass);
    }

    @Override
    public void onRefresh() {
        // Empty unless the hook is set. Subclasses override it to reload their page.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        }
    }

    /**
     * Entry point the hook uses to run a superclass implementation that an override here would
     * otherwise hide. It picks the target by the hash code of `s` and unpacks `args` in the order
     * that target expects.
     */
    public static Object ipc$super(BaseWeexFragment baseWeexFragment, String s, Object... args) throws InstantReloadException {
        // Branches on `String.hashCode()`, so each case constant must equal the hash of the string
        // the hook sends for that method. Each branch casts its arguments and returns null because
        // every target returns void.
        switch (s.hashCode()) {
            case -2147180915:
                baseWeexFragment.super$onSaveInstanceState((Bundle) args[0]);
                return null;
            case -1512649357:
                baseWeexFragment.super$onResume();
                return null;
            case -1504501726:
                baseWeexFragment.super$onDestroy();
                return null;
            case -1010986463:
                baseWeexFragment.super$setUserVisibleHint(((Boolean) args[0]).booleanValue());
                return null;
            case -641568046:
                baseWeexFragment.super$onCreate((Bundle) args[0]);
                return null;
            case 434397186:
                baseWeexFragment.super$onHiddenChanged(((Boolean) args[0]).booleanValue());
                return null;
            case 462397159:
                baseWeexFragment.super$onDestroyView();
                return null;
            case 797441118:
                baseWeexFragment.super$onPause();
                return null;
            case 1002290867:
                baseWeexFragment.super$onActivityCreated((Bundle) args[0]);
                return null;
            case 1330549917:
                baseWeexFragment.super$onAttach((Activity) args[0]);
                return null;
            case 1860817453:
                baseWeexFragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                // A string with no matching hash ends here, and the exception message carries the
                // string, its hash and the class path for diagnosis.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/foundation/base/BaseWeexFragment"));
        }
    }

    /**
     * Private bridges that call the superclass directly. They let `ipc$super` bypass the overrides
     * above, which would otherwise send the call back to the hook.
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

    private void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
