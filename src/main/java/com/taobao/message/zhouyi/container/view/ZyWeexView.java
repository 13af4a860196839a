/*
 * A ZyViewStub that inflates zy_layout over a ZyDomainModel wrapping a ZyModel, built lazily, and
 * loads its data from the local source. The ZyWeexViewContext set beforehand supplies placeholder
 * data, unless it is delayed, and a callback for lifecycle events. Lifecycle events from the
 * default EventBus arrive in onEventMainThread. It collects each distinct LifecycleModel that an
 * event carries, passes every event's action to all models collected so far, and drops the list on
 * destroy. The context must be set before the model is first built.
 */
package com.taobao.message.zhouyi.container.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.taobao.homeai.R;
import com.taobao.message.zhouyi.container.model.ZyDomainModel;
import com.taobao.message.zhouyi.container.model.ZyModel;
import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.databinding.support.LifecycleModel;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZyWeexView extends ZyViewStub implements MtopModelLoadDataCallBack{

    /**
     * May stay null: it is read when the model is first built and on each lifecycle event, and
     * both paths check for null.
     */
    private ZyWeexViewContext mZyContext;
    private ZyDomainModel mZyDomainModel;
    private List<LifecycleModel> mLifecycleModels;
    /**
     * Key passed to loadLocal to name this view's local load.
     */
    public static final String ZY_WEEX_VIEW_LOAD_LOCAL_DATA = "zy_weex_view_load_local_data";

    public ZyWeexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZyWeexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Placeholder data is applied only when the domain model is built, so a context set after the
     * first getDomainModel call changes the callback but not the model's data.
     */
    public void setZyWeexViewContext(ZyWeexViewContext zyContext){
        this.mZyContext = zyContext;
    }

    @Override
    public int onCreateView() {
        return R.layout.zy_layout;
    }

    @NonNull
    @Override
    public IDomainModel getDomainModel() {
        // Built once. When the context is missing or zyDelayed is true, the ZyModel starts without
        // placeholder data.
        if(this.mZyDomainModel == null){
            ZyModel zyModel = new ZyModel();
            if(mZyContext !=null && !mZyContext.zyDelayed){ //默认不延迟，直接设置数据
                zyModel.setPlaceholderData(mZyContext);
            }
            this.mZyDomainModel = new ZyDomainModel(zyModel);
        }
        return this.mZyDomainModel;
    }

    @Override
    public void loadData() {
        // This view is the load callback, and its three handlers below do nothing with the
        // results.
        getDomainModel().loadLocal(this, ZY_WEEX_VIEW_LOAD_LOCAL_DATA);
    }

    @Override
    public void onLoadEvent(DataLoadEvent event, String msg) {

    }

    @Override
    public void onLoadEvent(DataLoadEvent event, String msg, Object showErrorData) {

    }

    @Override
    public void onError(String method, String retType, String errCode, Object data) {

    }

    /**
     * Delivered on the main thread by EventBus naming convention. The callback runs before the
     * null check, so it can receive a null event, and a null model if getDomainModel has not run
     * yet.
     */
    public void onEventMainThread(LifecycleEvent event) {
        if(mZyContext !=null && mZyContext.zyCallBack !=null){
            mZyContext.zyCallBack.lifecycleCallBack(event,mZyDomainModel);
        }
        if(event == null){
            return;
        }
        if(mLifecycleModels == null){
            mLifecycleModels = new ArrayList<>();
        }
        // contains uses equals, so each model is kept once. A model joins on the first event that
        // carries it and gets that event's action at once. For example, ON_RESUME carrying model A
        // adds A and calls A.onResume, and a later ON_PAUSE with no model still calls A.onPause.
        if(event.lifecycleModel !=null && !mLifecycleModels.contains(event.lifecycleModel)){
            mLifecycleModels.add(event.lifecycleModel);
        }
        if(mLifecycleModels == null || mLifecycleModels.size() <=0) {
            return;
        }
        for(LifecycleModel lifecycleModel: mLifecycleModels ){
            switch (event.getAction()) {
                case ON_RESUME:
                    lifecycleModel.onResume();
                    break;
                case ON_PAUSE:
                    lifecycleModel.onPause();
                    break;
                case ON_STOP:
                    lifecycleModel.onStop();
                    break;
                case ON_DESOTRY:
                    lifecycleModel.onDestroy();
                    break;
            }
        }
        // the list is released only after every model has been destroyed
        if(event.getAction() == LifecycleEvent.Action.ON_DESOTRY){
            mLifecycleModels.clear();
            mLifecycleModels = null;
        }
    }


}
