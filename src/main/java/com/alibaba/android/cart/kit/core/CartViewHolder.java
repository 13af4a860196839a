/*
 * Base for cart views that pairs one root view with one bound data object of a fixed class.
 * createView builds the view and then applies style; bind checks the data's class, stores the data
 * and calls onBind; unbind calls onUnbind; refresh binds the stored data again. At each of these
 * steps an optional ViewHolderInterceptor, found through the engine's ViewHolderFactoryRegistry by
 * holder class, may supply the view or take over view setup, bind or unbind. setHolderShowing
 * hides the view by collapsing it and saves its height and margins in the mLast fields; a later
 * show restores them, and unbind may reset them.
 */
package com.alibaba.android.cart.kit.core;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventBus;

import app.core.Preconditions;

public abstract class CartViewHolder<VIEW_TYPE extends View, DATA_TYPE> {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Marker meaning nothing is saved; the mLast fields below use the same -100 as a literal.
     */
    private static final int DEFAULTVALUE = -100;
    /**
     * True until the first bind has finished.
     */
    private boolean isFirst = true;
    public AbsCartEngine<?, ? extends CartComponent<?>> mEngine;
    public EventBus mEventCenter;
    public LayoutInflater mLayoutInflater;
    public VIEW_TYPE mRootView;
    public Resources mResources;
    public DATA_TYPE mData;
    public Class<? extends DATA_TYPE> mDataClass;
    public int mLastHeight = -100;
    public int mLastMarginBottom = -100;
    public int mLastMarginTop = -100;
    /**
     * True while the view is hidden by setHolderShowing(false). This keeps a second hide from
     * overwriting the saved real size with the collapsed values.
     */
    public boolean lastLayoutParamasHasSet = false;
    public Context mContext;
    public ViewHolderInterceptor<VIEW_TYPE, DATA_TYPE> mViewHolderInterceptor;

    /**
     * The engine must provide an EventBus, and also a ViewHolderFactoryRegistry when holderClz is
     * given. With a null holderClz the interceptor stays null.
     */
    public CartViewHolder(@NonNull Context context, AbsCartEngine<?, ? extends CartComponent<?>> absCartEngine, Class<? extends DATA_TYPE> dataClass, Class<? extends CartViewHolder<VIEW_TYPE, DATA_TYPE>> holderClz) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mResources = this.mContext.getResources();
        this.mEngine = absCartEngine;
        this.mEventCenter = this.mEngine.getService(EventBus.class);
        this.mDataClass = dataClass;
        if (holderClz != null) {
            this.mViewHolderInterceptor = this.mEngine.getService(ViewHolderFactoryRegistry.class).findFactory(holderClz);
        }
    }

    public CartViewHolder(@NonNull Context context, AbsCartEngine<?, ? extends CartComponent<?>> absCartEngine, Class<? extends DATA_TYPE> dataClass) {
        this(context, absCartEngine, dataClass, null);
    }

    public final VIEW_TYPE createView(@Nullable ViewGroup viewGroup) {
        if ($ipChange instanceof IpChange) {
            return (VIEW_TYPE) $ipChange.ipc$dispatch("createView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, viewGroup});
        }
        System.currentTimeMillis();
        // An interceptor may supply the view and take over its setup
        if (this.mViewHolderInterceptor != null) {
            this.mRootView = this.mViewHolderInterceptor.interceptCreateView(viewGroup);
        }
        // Falls back to onCreateView when there is no interceptor or the interceptor returned
        // null.
        if (this.mRootView == null) {
            this.mRootView = onCreateView(viewGroup);
        }
        // A true result from interceptViewCreated means the interceptor did the setup, so
        // onViewCreated is skipped. onApplyStyle below runs either way.
        if (this.mViewHolderInterceptor == null || !this.mViewHolderInterceptor.interceptViewCreated((View) this.mRootView)) {
            onViewCreated(this.mRootView);
        }
        onApplyStyle();
        getClass().getSimpleName();
        System.currentTimeMillis();
        return this.mRootView;
    }

    public abstract void onViewCreated(@NonNull VIEW_TYPE view);

    public abstract VIEW_TYPE onCreateView(@Nullable ViewGroup viewGroup);

    public final void bind(@NonNull Object dataObj) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bind.(Ljava/lang/Object;)V", new Object[]{this, dataObj});
            return;
        }
        System.currentTimeMillis();
        // Checks run in order: null data, then a missing data class, then a class mismatch; an
        // instance of a subclass of mDataClass passes. Example: with mDataClass set to CartItem,
        // binding a String throws a RuntimeException naming CartItem.
        Preconditions.checkNotNull(dataObj, "Data must not be null!");
        if (this.mDataClass == null) {
            throw new RuntimeException("mDataClass must not be null");
        } else if (!this.mDataClass.isAssignableFrom(dataObj.getClass())) {
            throw new RuntimeException("Data must not be other types instead of " + this.mDataClass.getName());
        } else {
            this.mData = this.mDataClass.cast(dataObj);
            this.mEngine.getService(CartKitDelegate.class);
            // A true result from interceptBind replaces onBind, but mData is stored either way.
            if (this.mViewHolderInterceptor == null || !this.mViewHolderInterceptor.interceptBind((CartViewHolder<?, ?>) this, (Object) this.mData)) {
                onBind(this.mData);
            }
            if (this.isFirst) {
                this.isFirst = false;
                getClass().getSimpleName();
                System.currentTimeMillis();
            }
        }
    }

    public final void unbind() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("unbind.()V", new Object[]{this});
            return;
        }
        this.mEngine.getService(CartKitDelegate.class);
        // A true result from interceptUnbind replaces onUnbind. mData is kept, so a refresh after
        // unbind binds the old data again.
        if (this.mViewHolderInterceptor == null || !this.mViewHolderInterceptor.interceptUnbind(this)) {
            onUnbind();
        }
        // Clears the saved layout values unless the view is hidden, so a later show restores only
        // values captured after this call or the real size saved by that hide.
        if (!this.lastLayoutParamasHasSet) {
            this.mLastHeight = -100;
            this.mLastMarginTop = -100;
            this.mLastMarginBottom = -100;
        }
    }

    /**
     * Does nothing until a first bind has stored data. After that it runs the full bind again,
     * including the class checks and the interceptor.
     */
    public final void refresh() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
        } else if (this.mData != null) {
            bind(this.mData);
        }
    }

    public final DATA_TYPE getData() {
        if ($ipChange instanceof IpChange) {
            return (DATA_TYPE) $ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.mData;
    }

    public final VIEW_TYPE getView() {
        if ($ipChange instanceof IpChange) {
            return (VIEW_TYPE) $ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        return this.mRootView;
    }

    public final AbsCartEngine<?, ? extends CartComponent<?>> getEngine() {
        if ($ipChange instanceof IpChange) {
            return (AbsCartEngine) $ipChange.ipc$dispatch("getEngine.()Lcom/alibaba/android/cart/kit/core/a;", new Object[]{this});
        }
        return this.mEngine;
    }

    public abstract void onBind(DATA_TYPE data);

    public void onUnbind() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onUnbind.()V", new Object[]{this});
        }
    }

    /**
     * Empty by default. It runs after every createView, whether or not an interceptor set the view
     * up.
     */
    public void onApplyStyle() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onApplyStyle.()V", new Object[]{this});
        }
    }

    // Hiding collapses the view to 1px and saves its size and margins, showing restores them
    public void setHolderShowing(boolean isShowing) {
        if (!($ipChange instanceof IpChange)) {
            // Acts only when the root view exists and has MarginLayoutParams; otherwise the call
            // does nothing.
            if (this.mRootView != null && this.mRootView.getLayoutParams() != null && (this.mRootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) this.mRootView.getLayoutParams();
                if (isShowing) {
                    // Each value is restored only if one was saved. Example: a hide saves height
                    // 120 with margins 8 and 4, and the next show puts back 120, 8 and 4.
                    if (this.mLastHeight != -100) {
                        layoutParam.height = this.mLastHeight;
                    }
                    if (this.mLastMarginTop != -100) {
                        layoutParam.topMargin = this.mLastMarginTop;
                    }
                    if (this.mLastMarginBottom != -100) {
                        layoutParam.bottomMargin = this.mLastMarginBottom;
                    }
                    if (this.mRootView.getVisibility() != View.VISIBLE) {
                        this.mRootView.setVisibility(View.VISIBLE);
                    }
                    this.lastLayoutParamasHasSet = false;
                } else {
                    // Values are saved only on the first of several hides in a row, so hiding
                    // twice keeps the real size rather than the collapsed height of 1.
                    if (!this.lastLayoutParamasHasSet) {
                        this.mLastHeight = layoutParam.height;
                        this.mLastMarginTop = layoutParam.topMargin;
                        this.mLastMarginBottom = layoutParam.bottomMargin;
                        this.lastLayoutParamasHasSet = true;
                    }
                    // Collapses to a height of 1 with zero margins and also sets the view to GONE.
                    layoutParam.height = 1;
                    layoutParam.topMargin = 0;
                    layoutParam.bottomMargin = 0;
                    if (View.GONE != this.mRootView.getVisibility()) {
                        this.mRootView.setVisibility(View.GONE);
                    }
                }
                // The params are set again so the view lays itself out with the changed values.
                this.mRootView.setLayoutParams(layoutParam);
            }
        } else {
            $ipChange.ipc$dispatch("setHolderShowing.(Z)V", new Object[]{this, new Boolean(isShowing)});
        }
    }
}
