/*
 * Base activity that builds its screen by passing a layout through the bind service together with
 * the domain model's view model, then runs initView and loadData in that order. The subclass
 * supplies the model through getDomainModel, which binding, loading and every lifecycle hook call,
 * so it must be ready before setContentView. Resume, pause, stop and destroy are posted as
 * LifecycleEvent on the view model's own bus. Separately, the activity stays registered on the
 * default EventBus from onCreate to onDestroy.
 */
package com.taobao.message.zhouyi.base;

import android.os.Bundle;
import android.view.View;

import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.mvvm.shell.ZyServiceManager;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

import de.greenrobot.event.EventBus;

public abstract class ZyFeatureActivity extends CustomBaseActivity {
    //当前activity content view
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a duplicate registration, which EventBus would reject with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // executeBinding stores the bound view in mContentView before initView receives it, and
        // loadData runs last.
        setContentView(executeBinding(layoutResID));
        initView(mContentView);
        loadData();
    }

    /**
     * Takes a view that was already built, so the bind service is skipped, but initView and
     * loadData still run in the same order.
     */
    public void setContentViewByView(View view){
        mContentView = view;
        setContentView(view);
        initView(mContentView);
        loadData();
    }

    public View executeBinding(int layoutResID){
        // Binds with this activity as owner and with the domain model's view model, and keeps the
        // result as the content view.
        mContentView = ZyServiceManager.getInstance().getBindService(this).bind(this,layoutResID,getDomainModel().getViewModel());
        return mContentView;
    }

    /**
     * Empty by default; subclasses override it to set up the bound view.
     */
    public void initView(View contentView){

    }

    public void loadData(){
        // The default callback ignores every load event and error, so subclasses override loadData
        // to react to them.
        getDomainModel().load(new MtopModelLoadDataCallBack() {
            @Override
            public void onLoadEvent(DataLoadEvent event, String message) {
                switch (event){
                    case LOADING:
                        break;
                    case NO_DATA:
                        break;
                    case NO_NET:
                        break;
                    case SUCCESS:
                        break;
                }
            }

            @Override
            public void onLoadEvent(DataLoadEvent event, String message, Object object) {
                switch (event){
                    case LOADING:
                        break;
                    case NO_DATA:
                        break;
                    case NO_NET:
                        break;
                    case SUCCESS:
                        break;
                }
            }

            @Override
            public void onError(String msgCode, String msgInfo, String refreshToken, Object object) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the view model's bus, not on the default EventBus this activity registers
        // with.
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_RESUME));
    }

    @Override
    public void onPause() {
        super.onPause();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_PAUSE));
    }

    @Override
    public void onStop() {
        super.onStop();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_STOP));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_DESOTRY));
        // Matches the registration in onCreate, so the default bus releases its reference to this
        // activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Lifecycle events reach the bound view model only if this returns the same model on each
     * call.
     */
    abstract public IDomainModel getDomainModel();

}
