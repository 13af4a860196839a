/*
 * Lazily swaps this stub for a view that the binding service builds against the domain model's
 * view model, and passes activity lifecycle calls on to that model. inflate takes the layout from
 * onCreateView when none is set, then binds a new view or reuses the cached one, puts it in the
 * stub's slot in the parent and runs onViewShow, the inflate listener and onFinishChildInflate in
 * that order. onCreateInflateView starts loadData after the superclass step. onCreate registers on
 * the default EventBus. Each later lifecycle method posts a LifecycleEvent on the view model's own
 * bus, then calls the matching domain model hook. Subclasses supply the domain model.
 */
package com.taobao.message.zhouyi.container.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taobao.message.zhouyi.base.ZyFeatureView;
import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.mvvm.shell.ZyServiceManager;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 类描述：代表了一个懒处理的View的容器，与Android原生Viewstub的区别在于：1 惰性多了 2 专为MVVM组件支持
 */
public abstract class ZyViewStub extends ZyFeatureView {

    public ZyViewStub(Activity activity) {
        super(activity);
    }

    public ZyViewStub(Context context, int layoutId) {
        super(context, layoutId);
    }

    public ZyViewStub(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZyViewStub(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加入数据绑定
     */
    @Override
    public View inflate() {
        // The parent is read first because the stub removes itself from it below, after which
        // getParent no longer returns it.
        final ViewParent viewParent = getParent();

        // A layout resource set elsewhere takes precedence, and onCreateView is asked only while
        // it is still 0; if that also returns 0, inflate throws IllegalArgumentException.
        if (mLayoutResource == 0) {
            mLayoutResource = onCreateView();
        }

        // Neither failure returns null: without a ViewGroup parent inflate throws
        // IllegalStateException, and without a layout it throws IllegalArgumentException.
        if (viewParent != null && viewParent instanceof ViewGroup) {
            if (mLayoutResource != 0) {

                final ViewGroup parent = (ViewGroup) viewParent;

                final View view;
                // The first inflate builds the view through binding, and later calls reuse the
                // cached view. That view is detached from its current parent first, because
                // addView throws IllegalStateException for a view that already has a parent.
                if (mInflatedView == null) {
                    view = onInflateViewBinding();
                } else {
                    view = mInflatedView;
                    removeParent(view);
                }

                // The index is read before removal so the view lands in the stub's exact slot; for
                // example, with the stub at index 2 of 4 children, the view goes in at index 2 and
                // the siblings keep their order.
                final int index = parent.indexOfChild(this);
                parent.removeViewInLayout(this);

                // Carrying over the stub's layout params gives the inflated view the size and
                // margins declared for the stub; without them addView falls back to the parent's
                // defaults.
                final ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    parent.addView(view, index, layoutParams);
                } else {
                    parent.addView(view, index);
                }

                // Tags the inflated view under STUB_TAG_ID so the view leads back to this stub.
                view.setTag(STUB_TAG_ID,this);

                mInflatedViewRef = new WeakReference<>(view);

                // The view is cached before the show and inflate callbacks run, so they already
                // see the stub as inflated.
                mInflatedView = view;
                onViewShow();

                if (mInflateListener != null) {
                    mInflateListener.onInflate(this, view);
                }
                onFinishChildInflate();
                return view;
            } else {
                throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
            }
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    /**
     * Binds mLayoutResource to getDomainModel().getViewModel() through the bind service for this
     * context, passing a BindContext that wraps this stub; the view it returns is what inflate
     * puts in place.
     */
    public View onInflateViewBinding(){

        return ZyServiceManager.getInstance().getBindService(getContext()).bind(new BindContext(this,getContext()),mLayoutResource,getDomainModel().getViewModel());
    }


    @Override
    public void onCreateInflateView() {
        super.onCreateInflateView();
        loadData();
    }


    /**
     * The default loads through the domain model with a callback whose branches take no action;
     * ZyWeexView overrides this with a local load.
     */
    public void loadData(){
        getDomainModel().load(new MtopModelLoadDataCallBack() {
            @Override
            public void onLoadEvent(DataLoadEvent event, String msg) {
                switch (event){
                    case LOADING:
                        break;
                    case SUCCESS:
                        break;
                    case NO_NET:
                        break;
                    case NO_DATA:
                        break;
                }
            }

            @Override
            public void onLoadEvent(DataLoadEvent event, String msg, Object showErrorData) {
                switch (event){
                    case LOADING:
                        break;
                    case SUCCESS:
                        break;
                    case NO_NET:
                        break;
                    case NO_DATA:
                        break;
                }
            }

            @Override
            public void onError(String method, String retType, String errCode, Object data) {

            }
        });
    }

    /**
     * Binding and every lifecycle method go through this, so returning one cached instance keeps
     * them all on the same model.
     */
    @NonNull
    abstract public IDomainModel getDomainModel();

    /**
     * The isRegistered guard makes repeated onCreate calls harmless, since EventBus refuses to
     * register the same subscriber twice. Registering lets a subclass's onEventMainThread methods
     * receive events from the default bus.
     */
    public void onCreate(@Nullable Bundle savedInstanceState){
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    /**
     * The event is posted on the view model's own bus, not on the default bus this stub registers
     * on, and the domain model hook runs after the post.
     */
    public void onResume() {
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_RESUME));
        getDomainModel().onActivityResume();
    }


    public void onPause() {
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_PAUSE));
        getDomainModel().onActivityPause();
    }


    public void onStop() {
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_STOP));
        getDomainModel().onActivityStop();

    }


    /**
     * Unregistering comes last, after the domain model's destroy hook, and uses the same
     * isRegistered guard as onCreate.
     */
    public void onDestroy() {
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_DESOTRY));
        getDomainModel().onActivityDestory();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

    }


}
