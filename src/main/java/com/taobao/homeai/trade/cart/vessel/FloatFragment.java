/*
 * Shows a floating panel over a translucent full-screen dialog. It inflates a fixed layout, fades
 * the root in and slides the panel up from the bottom. A tap on the root or a call to
 * dismissWithAnimation fades the root out and slides the panel down, and the end of the slide
 * dismisses the dialog. Subclasses fill the content in initView and supply the factories for the
 * loading and empty views, which share one overlay container. Each method first checks the static
 * $ipChange and, when it is set, forwards the call there and skips its own body.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * Base for dialogs whose subclasses fill mContentContainer. The view fields stay null until
 * onCreateView runs, so the show, dismiss and animation methods must not be called before it.
 */
public abstract class FloatFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    public FrameLayout mContentContainer;
    public RelativeLayout mPanelContainer;
    public View mRootContainer;
    public FrameLayout mFlLoadingContainer;
    /**
     * Set to the hosting activity in onCreate and passed to the view factories to build the
     * loading and empty views.
     */
    public Context mContext;
    /**
     * Both factories are fetched once per onCreateView. showLoading and showEmptyView then ask
     * them for a new view on every call.
     */
    private LoadingEmptyViews.ViewFactory mLoadingViewWrapper;
    private LoadingEmptyViews.ViewFactory mEmptyViewWrapper;
    /**
     * Only one listener is kept. dismissWithAnimation notifies it when the exit animation starts,
     * not when the dialog is actually dismissed.
     */
    private DismissListener mDismissListener;
    /**
     * Translucent, title-less theme by default, so the dimmed root and the panel are the only
     * visible content.
     */
    public int themeResourceID = android.R.style.Theme_Translucent_NoTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        // When a replacement is installed, the call and its arguments go to it and the local body
        // below is skipped. The same check opens every method in this class.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Subclasses must assign themeResourceID before this
        // runs for a different theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, themeResourceID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with attachToRoot false because the dialog attaches the returned root itself.
        // The four containers must be looked up before initView runs so that subclasses can use
        // them.
        View root = inflater.inflate(R.layout.cart_float_dialog, container, false);
        mRootContainer = root.findViewById(R.id.float_root_container);
        mPanelContainer = (RelativeLayout) root.findViewById(R.id.float_container);
        mFlLoadingContainer = (FrameLayout) root.findViewById(R.id.float_loading_container);
        mContentContainer = (FrameLayout) root.findViewById(R.id.content_container);
        mLoadingViewWrapper = getLoadingViewWrapper();
        mEmptyViewWrapper = getEmptyViewWrapper();
        // Any click that reaches the root container closes the dialog with the exit animation.
        mRootContainer.setOnClickListener(closeListener);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The fade-in of the root and the slide-up of the panel both last 300 ms and start in the
        // same frame.
        startAlphaDownAnimation(mRootContainer);
        startMoveUpAnimation();
    }

    public void startAlphaDownAnimation(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startAlphaDownAnimation.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Fades from fully transparent to opaque. Without fill-after, the view keeps its own alpha
        // once the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
    }

    public void startAlphaUpAnimation(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startAlphaUpAnimation.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Fades from opaque to transparent without fill-after. The dialog is removed by the
        // slide-down started alongside it, which also ends after 300 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
    }

    public void startMoveUpAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startMoveUpAnimation.()V", new Object[]{this});
            return;
        }
        // The Y offset runs from 1.0 to 0 of the panel's own height. For example, a 600 px panel
        // starts 600 px below its final place and rises into it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        mPanelContainer.startAnimation(translateAnimation);
    }

    public void startMoveDownAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startMoveDownAnimation.()V", new Object[]{this});
            return;
        }
        // The Y offset runs from 0 to 1.0 of the panel's own height. Fill-after keeps the panel
        // off-screen until the dismissal in onAnimationEnd removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                } else if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }
        });
        mPanelContainer.startAnimation(translateAnimation);
    }

    public abstract void initView();

    public abstract LoadingEmptyViews.ViewFactory getLoadingViewWrapper();

    public abstract LoadingEmptyViews.ViewFactory getEmptyViewWrapper();

    public void dismissWithAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissWithAnimation.()V", new Object[]{this});
            return;
        }
        // Cancels a fade-in that may still be running, for example after a tap within the first
        // 300 ms, so the fade-out starts from full opacity.
        mRootContainer.clearAnimation();
        startAlphaUpAnimation(mRootContainer);
        startMoveDownAnimation();
        // Each call notifies the listener again. A second tap restarts both exit animations and
        // calls onDismiss a second time.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoading.()V", new Object[]{this});
            return;
        }
        // Clearing the container first keeps exactly one child in it. This also replaces an empty
        // view that showEmptyView may have added.
        mFlLoadingContainer.removeAllViews();
        mFlLoadingContainer.setVisibility(View.VISIBLE);
        View loadingView = mLoadingViewWrapper.createView(mContext);
        mFlLoadingContainer.addView(loadingView);
    }

    public void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissLoading.()V", new Object[]{this});
            return;
        }
        // Hides the container and drops its child, so the next showLoading or showEmptyView builds
        // a fresh view.
        mFlLoadingContainer.setVisibility(View.GONE);
        mFlLoadingContainer.removeAllViews();
    }

    public void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
            return;
        }
        // Uses the same container as the loading view, so showing the empty view replaces any
        // loading view and the reverse.
        mFlLoadingContainer.removeAllViews();
        mFlLoadingContainer.setVisibility(View.VISIBLE);
        View emptyView = mEmptyViewWrapper.createView(mContext);
        mFlLoadingContainer.addView(emptyView);
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnDismissListener.(Lcom/taobao/homeai/trade/cart/vessel/FloatFragment$a;)V", new Object[]{this, dismissListener});
            return;
        }
        // A later call replaces the earlier listener. Passing null stops notification, because
        // dismissWithAnimation checks for null.
        mDismissListener = dismissListener;
    }

    // Lets the hot-patch runtime reach the superclass implementations by hashed method signature.
    public static Object ipc$super(FloatFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // A hash of -641568046 routes to super$onCreate and 1860817453 routes to
        // super$onViewCreated. Any other name throws InstantReloadException. The entries of args
        // are cast to the parameter types of the chosen method.
        int hashCode = methodName.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1860817453) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/cart/vessel/FloatFragment"));
            }
            fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
            return null;
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * Private wrappers, so that the static ipc$super can invoke the DialogFragment versions that
     * the overrides in this class would otherwise hide.
     */
    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreateView attaches it
     * to the root container.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        public transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            dismissWithAnimation();
        }
    };

    /**
     * Implemented by callers that need to react to closing. It is invoked only from
     * dismissWithAnimation, not from other ways the dialog can be dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
