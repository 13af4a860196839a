/*
 * Hosts a WVWebViewFragment web page and also serves as a Fragmentation support fragment, handing
 * navigation, animator, result, soft-input and visibility calls to the one SupportFragmentDelegate
 * it owns. Each Android lifecycle override runs the base class step and the matching delegate
 * step. onCreate then prepares the web view from the URL argument: analytics page status, web view
 * selection, the window's soft-input mode, page handling and the JS API bridge. Apart from the
 * constructor, ipc$super and the super$ helpers, every method first checks the shared static
 * $ipChange and, when it is set, passes its call to ipc$dispatch instead of running its own body.
 */
package com.taobao.homeai.browser.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.config.f;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.jsbridge.JsApiManager;
import com.taobao.homeai.browser.utils.UrlUtils;
import com.taobao.homeai.browser.utils.WebPageUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class WebFragment extends WVWebViewFragment implements ISupportFragment {
    /**
     * Shared by all instances. While it is null, each guarded method runs its own body. Once it is
     * set, each guarded method passes a method descriptor string and an argument array to
     * ipc$dispatch, with this first and primitives boxed, and returns or casts what comes back.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * arguments中完整url对应的key
     */
    public static final String INTENT_FULL_PATH = "full_path";

    /**
     * One delegate per fragment, bound to this at construction. All delegate forwarding below goes
     * through this single instance, so state the delegate keeps is shared across those calls.
     */
    public final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    /**
     * Null until onAttach runs without dispatch. After that it holds the activity the delegate
     * reports, not the argument given to onAttach.
     */
    public FragmentActivity _mActivity;

    @Deprecated
    public WebFragment() {}

    /**
     * @param defValue：key对应的value值不存在时采用的缺省值
     * @return key对应的value值，
     */
    public String getFragmentParams(String key, String defValue) {
        // When dispatched, the patch result is returned and none of the lookup below runs.
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getFragmentParams.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defValue});
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defValue;
        }
        // A non-empty full path takes over completely: the key is read only from its query string,
        // and plain argument entries are ignored even when the query lacks the key. Example:
        // full_path has the query id=7 and the arguments also hold id=9. Key id gives 7; key name
        // gives defValue, not anything from the arguments.
        if (!TextUtils.isEmpty(arguments.getString(INTENT_FULL_PATH))) {
            Uri uri = Uri.parse(getArguments().getString(INTENT_FULL_PATH));
            if (uri != null) {
                String keyParam = uri.getQueryParameter(key);
                // An empty query value counts as missing, so a query of id= also yields defValue.
                return !TextUtils.isEmpty(keyParam) ? keyParam : defValue;
            }
            return defValue;
        }
        // Without a full path the key is read straight from the Bundle. Bundle.getString returns
        // defValue only when the key is absent or maps to null, so a stored empty string comes
        // back as is.
        return arguments.getString(key, defValue);
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        // Unless dispatched, returns this fragment's own delegate instance.
        return $ipChange != null ? (SupportFragmentDelegate) $ipChange.ipc$dispatch("getSupportDelegate.()Lme/yokeyword/fragmentation/e;", new Object[]{this}) : mDelegate;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Has no body of its own beyond the dispatch check, so subclasses add their behavior by
        // overriding it.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onEnterAnimationEnd.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    /**
     * Returns an extra transaction from the delegate.
     */
    public ExtraTransaction extraTransaction() {
        return $ipChange != null ? (ExtraTransaction) $ipChange.ipc$dispatch("extraTransaction.()Lme/yokeyword/fragmentation/a;", new Object[]{this}) : mDelegate.extraTransaction();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    /**
     * Whether the Fragment is visible to the user.
     */
    @Override
    public final boolean isSupportVisible() {
        // Final, so subclasses cannot change how visibility is reported. The answer comes from the
        // delegate, which also receives onResume, onPause, onHiddenChanged and setUserVisibleHint
        // below.
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("isSupportVisible.()Z", new Object[]{this})).booleanValue() : mDelegate.isSupportVisible();
    }

    @Override
    public void onSupportVisible() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            // Calls only the base class onResume, bypassing this class's override, so
            // mDelegate.onResume is not reached from here.
            super.onResume();
        }
    }

    /**
     * The Fragment animation created by the delegate.
     *
     * @return FragmentAnimator
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return $ipChange != null ? (FragmentAnimator) $ipChange.ipc$dispatch("onCreateFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this}) : mDelegate.onCreateFragmentAnimator();
    }

    /**
     * Called when the Fragment is invisible.
     */
    @Override
    public void onSupportInvisible() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            // Calls only the base class onPause, bypassing this class's override, so
            // mDelegate.onPause is not reached from here.
            super.onPause();
        }
    }

    /**
     * Return the FragmentAnimator of the Fragment.
     */
    public FragmentAnimator getFragmentAnimator() {
        return $ipChange != null ? (FragmentAnimator) $ipChange.ipc$dispatch("getFragmentAnimator.()Lme/yokeyword/fragmentation/anim/FragmentAnimator;", new Object[]{this}) : mDelegate.getFragmentAnimator();
    }

    /**
     * Set the FragmentAnimator only for this Fragment.
     */
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setFragmentAnimator.(Lme/yokeyword/fragmentation/anim/FragmentAnimator;)V", new Object[]{this, fragmentAnimator});
        } else {
            mDelegate.setFragmentAnimator(fragmentAnimator);
        }
    }

    /**
     * Handle the back press: the web page first, then the delegate.
     */
    @Override
    public boolean onBackPressedSupport() {
        // Short-circuits: the delegate is asked only when the base onBackPressed returns false.
        // The result is true if either one consumed the press.
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this})).booleanValue() : onBackPressed() || mDelegate.onBackPressedSupport();
    }

    /**
     * Set the result to be passed to the previous Fragment.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        if ($ipChange != null) {
            // Primitives are boxed into the array because ipc$dispatch takes only Object values.
            $ipChange.ipc$dispatch("setFragmentResult.(ILandroid/os/Bundle;)V", new Object[]{this, new Integer(resultCode), bundle});
        } else {
            mDelegate.setFragmentResult(resultCode, bundle);
        }
    }

    /**
     * Receive data returned from the next Fragment.
     *
     * @param requestCode The requestCode set in {@link #startForResult(ISupportFragment, int)}
     * @param resultCode  The status code of the next Fragment
     * @param data        The data returned from the next Fragment
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if ($ipChange != null) {
            // Has no body of its own beyond the dispatch check; a subclass overrides it to read
            // results.
            $ipChange.ipc$dispatch("onFragmentResult.(IILandroid/os/Bundle;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    /**
     * Receive a new Bundle data.
     */
    @Override
    public void onNewBundle(Bundle args) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, args});
        }
    }

    /**
     * Pass a new Bundle to the delegate.
     */
    public void putNewBundle(Bundle newBundle) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("putNewBundle.(Landroid/os/Bundle;)V", new Object[]{this, newBundle});
        } else {
            mDelegate.putNewBundle(newBundle);
        }
    }

    /**
     * Hide soft input method.
     */
    public void hideSoftInput() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("hideSoftInput.()V", new Object[]{this});
        } else {
            mDelegate.hideSoftInput();
        }
    }

    /**
     * Show soft input method.
     */
    public void showSoftInput(final View view) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showSoftInput.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            mDelegate.showSoftInput(view);
        }
    }

    /**
     * Load root Fragment(first Fragment)
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("loadRootFragment.(ILme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, new Integer(containerId), toFragment});
        } else {
            mDelegate.loadRootFragment(containerId, toFragment);
        }
    }

    /**
     * Same as the two-argument form, but the caller chooses the back-stack and animation flags,
     * which reach the delegate unchanged.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnimation) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("loadRootFragment.(ILme/yokeyword/fragmentation/ISupportFragment;ZZ)V", new Object[]{this, new Integer(containerId), toFragment, new Boolean(addToBackStack), new Boolean(allowAnimation)});
        } else {
            mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
        }
    }

    /**
     * Load multiple root fragments at the same time.(first Fragment)
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        // The varargs arrive as a single array and go to the delegate together with showPosition.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("loadMultipleRootFragment.(II[Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, new Integer(containerId), new Integer(showPosition), toFragments});
        } else {
            mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
        }
    }

    /**
     * Show a Fragment while hiding another Fragment.
     *
     * @param showFragment The Fragment to show
     */
    public void showHideFragment(ISupportFragment showFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showHideFragment.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, showFragment});
        } else {
            mDelegate.showHideFragment(showFragment);
        }
    }

    /**
     * Show a Fragment while hiding another Fragment.
     *
     * @param showFragment The Fragment to show
     * @param hideFragment The Fragment to hide
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showHideFragment.(Lme/yokeyword/fragmentation/ISupportFragment;Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, showFragment, hideFragment});
        } else {
            mDelegate.showHideFragment(showFragment, hideFragment);
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("start.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, toFragment});
        } else {
            mDelegate.start(toFragment);
        }
    }

    @Override
    public void onRefresh() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
        }
    }

    /**
     * launchMode is handed to the delegate unchanged; this class defines no modes of its own.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("start.(Lme/yokeyword/fragmentation/ISupportFragment;I)V", new Object[]{this, toFragment, new Integer(launchMode)});
        } else {
            mDelegate.start(toFragment, launchMode);
        }
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startForResult.(Lme/yokeyword/fragmentation/ISupportFragment;I)V", new Object[]{this, toFragment, new Integer(requestCode)});
        } else {
            mDelegate.startForResult(toFragment, requestCode);
        }
    }

    /**
     * Simulate the start of the new Activity(Pop the current Fragment out of the stack and then start the target Fragment)
     */
    @Override
    public void startWithPop(ISupportFragment toFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startWithPop.(Lme/yokeyword/fragmentation/ISupportFragment;)V", new Object[]{this, toFragment});
        } else {
            mDelegate.startWithPop(toFragment);
        }
    }

    /**
     * All three arguments pass to the delegate unchanged; the pop target is given as a class, not
     * as an instance.
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startWithPopTo.(Lme/yokeyword/fragmentation/ISupportFragment;Ljava/lang/Class;Z)V", new Object[]{this, toFragment, targetFragmentClass, new Boolean(includeTargetFragment)});
        } else {
            mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
        }
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("replaceFragment.(Lme/yokeyword/fragmentation/ISupportFragment;Z)V", new Object[]{this, toFragment, new Boolean(addToBackStack)});
        } else {
            mDelegate.replaceFragment(toFragment, addToBackStack);
        }
    }

    /**
     * Both pop and popChild leave all stack handling to the delegate.
     */
    public void pop() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("pop.()V", new Object[]{this});
        } else {
            mDelegate.pop();
        }
    }

    public void popChild() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popChild.()V", new Object[]{this});
        } else {
            mDelegate.popChild();
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;Z)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment)});
        } else {
            mDelegate.popTo(targetFragmentClass, includeTargetFragment);
        }
    }

    /**
     * The runnable and popAnim overloads below forward their extra arguments to the delegate
     * without checking them.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;ZLjava/lang/Runnable;)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable});
        } else {
            mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popTo.(Ljava/lang/Class;ZLjava/lang/Runnable;I)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable, new Integer(popAnim)});
        } else {
            mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;Z)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment)});
        } else {
            mDelegate.popToChild(targetFragmentClass, includeTargetFragment);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;ZLjava/lang/Runnable;)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable});
        } else {
            mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
        }
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("popToChild.(Ljava/lang/Class;ZLjava/lang/Runnable;I)V", new Object[]{this, targetFragmentClass, new Boolean(includeTargetFragment), afterPopTransactionRunnable, new Integer(popAnim)});
        } else {
            mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
        }
    }

    /**
     * Reads the manager that holds this fragment, so the search covers fragments beside it.
     * getTopChildFragment reads the child manager and sees only fragments this one hosts.
     */
    public ISupportFragment getTopFragment() {
        return $ipChange != null ? (ISupportFragment) $ipChange.ipc$dispatch("getTopFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getTopFragment(getFragmentManager());
    }

    public ISupportFragment getTopChildFragment() {
        return $ipChange != null ? (ISupportFragment) $ipChange.ipc$dispatch("getTopChildFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        // SupportHelper is given this fragment itself, not a manager, to find the entry before it.
        return $ipChange != null ? (ISupportFragment) $ipChange.ipc$dispatch("getPreFragment.()Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this}) : SupportHelper.getPreFragment(this);
    }

    /**
     * Find the Fragment of the given class in the Fragment stack
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the outer manager by class. When a patch answers instead, the cast to T is
        // unchecked.
        return $ipChange != null ? (T) $ipChange.ipc$dispatch("findFragment.(Ljava/lang/Class;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragmentClass}) : SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    /**
     * 查找自己的栈中的Fragment
     */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return $ipChange != null ? (T) $ipChange.ipc$dispatch("findChildFragment.(Ljava/lang/Class;)Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragmentClass}) : SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    @Deprecated
    public void enqueueAction(Runnable runnable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("enqueueAction.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // Both enqueueAction and post hand their runnable to the delegate and do not run it
            // here.
            mDelegate.enqueueAction(runnable);
        }
    }

    public void post(Runnable runnable) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("post.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            mDelegate.post(runnable);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
            // Returning here skips the base class, the delegate and the activity field together.
            return;
        }
        super.onAttach(activity);
        // _mActivity must be read after this call, since its value comes from the delegate.
        mDelegate.onAttach(activity);
        _mActivity = mDelegate.getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The delegate is created after the base class, in the same order as onAttach.
        mDelegate.onCreate(savedInstanceState);
        // Web view setup runs after both the base and the delegate are created, and again on each
        // onCreate, including a recreation that brings savedInstanceState.
        initWebView();
    }

    /**
     * Does nothing when the URL argument is empty or absent. Arguments must be set before
     * onCreate, because getArguments() is dereferenced without a check. The steps below run in
     * order, and each one reads the hosting activity through getActivity().
     */
    private void initWebView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initWebView.()V", new Object[]{this});
            return;
        }
        final String url = getArguments().getString(URL);
        if (!TextUtils.isEmpty(url)) {
            try {
                // Any Throwable from the analytics tracker is printed and swallowed, so a tracking
                // failure does not stop the setup that follows.
                UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, UTPageStatus.UT_H5_IN_WebView);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            Uri uri = Uri.parse(url);
            // A URL that UrlUtils flags forces the system web view. Any other URL leaves the
            // choice to the value of f.commonConfig.o.
            if (UrlUtils.shouldUseSystemWebView(uri)) {
                WVUCWebView.setUseSystemWebView(true);
            } else {
                WVUCWebView.setUseSystemWebView(f.commonConfig.o);
            }

            // state hidden | adjust pan on core type 3, state hidden | adjust resize otherwise
            if (WVUCWebView.getCoreType() == 3) {
                // The core type is read only after the web view choice above has been made.
                getActivity().getWindow().setSoftInputMode(2 | 32);
            } else {
                getActivity().getWindow().setSoftInputMode(2 | 16);
            }
            // Receives this object's runtime class name, so a subclass passes its own name, along
            // with the hosting activity's intent.
            WebPageUtils.handlePage(getActivity(), this.getClass().getName(), url, getActivity().getIntent());
            // The JS API bridge is set up last, on the web view cast to IWVWebView.
            JsApiManager.initJsApi(getActivity(), (IWVWebView) getWebView());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Unless dispatched, every transition animation is built by the delegate rather than by
        // the base fragment.
        return $ipChange != null ? (Animation) $ipChange.ipc$dispatch("onCreateAnimation.(IZI)Landroid/view/animation/Animation;", new Object[]{this, new Integer(transit), new Boolean(enter), new Integer(nextAnim)}) : mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The delegate receives the same savedInstanceState after the base class has handled it.
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", new Object[]{this, outState});
            return;
        }
        super.onSaveInstanceState(outState);
        // The base writes into outState before the delegate receives the same Bundle.
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The base resumes first and the delegate second; a dispatched call skips both.
        mDelegate.onResume();
    }


    @Override
    public void onPause() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        // The base pauses first and the delegate second, the same order as onResume.
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        // Tear-down reverses the set-up order: the delegate goes before the base view, while
        // attach and create call the base first.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // As in onDestroyView, the delegate is destroyed before the base fragment.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // The base sees the new hidden flag before the delegate does.
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setUserVisibleHint.(Z)V", new Object[]{this, new Boolean(isVisibleToUser)});
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The base sees the new hint before the delegate does.
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    // Lets a patch call the super implementations, selected by method descriptor hash
    public static Object ipc$super(WebFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Switches on methodName.hashCode(). Each case label is the hash of one method name and
        // calls the matching super$ helper. A new overridden method that a patch must reach needs
        // its own case; otherwise the default throws.
        switch (methodName.hashCode()) {
            case -2147180915:
                fragment.super$onSaveInstanceState((Bundle) args[0]);
                break;
            case -1512649357:
                fragment.super$onResume();
                break;
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case -1010986463:
                // The boxed Boolean argument is unboxed when the helper is called.
                fragment.super$setUserVisibleHint((Boolean) args[0]);
                break;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                break;
            case 434397186:
                fragment.super$onHiddenChanged((Boolean) args[0]);
                break;
            case 462397159:
                fragment.super$onDestroyView();
                break;
            case 797441118:
                fragment.super$onPause();
                break;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                break;
            case 1330549917:
                fragment.super$onAttach((Activity) args[0]);
                break;
            default:
                // An unmatched name fails with an exception that carries the name, its hash and
                // this class path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/browser/fragment/WebFragment"));
        }
        // Each matched case ends here with null, since every target method is void.
        return null;
    }

    /**
     * This private bridge and the ones below let the static ipc$super reach base class methods
     * that this class overrides. A plain call would land in the override, which checks $ipChange
     * again.
     */
    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void super$onResume() {
        // Calls the base onResume only, with no delegate step.
        super.onResume();
    }

    private void super$onDestroy() {
        // Calls the base onDestroy only, with no delegate step.
        super.onDestroy();
    }

    private void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        // Calls the base onCreate without the delegate step or initWebView.
        super.onCreate(savedInstanceState);
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void super$onDestroyView() {
        // Calls the base onDestroyView only, with no delegate step.
        super.onDestroyView();
    }

    private void super$onPause() {
        // Calls the base onPause only, with no delegate step.
        super.onPause();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onAttach(Activity activity) {
        // Calls the base onAttach only, so neither mDelegate.onAttach nor the _mActivity
        // assignment runs.
        super.onAttach(activity);
    }

}
