/*
 * Base domain model that owns a ViewModel, keeps the data it is given and forwards screen
 * lifecycle events to that ViewModel. Every load entry point funnels into load(IDataLoadCallback).
 * Here that method reports SUCCESS at once, and subclasses can override it to fetch data. The
 * shared callback then calls notifySyncManager on success, or posts a DataErrorEvent on the
 * ViewModel's event bus on error. setData runs the transferData hook before storing the result and
 * pushing it into the ViewModel, so the field and the ViewModel hold the same converted value.
 */
package com.taobao.message.zhouyi.databinding.support.model;

import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.event.DataErrorEvent;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.databinding.model.IDataLoadCallback;
import com.taobao.message.zhouyi.databinding.support.ViewModel;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

public class BaseModelSupport implements IDomainModel {
    /**
     * Created along with the model and returned by getViewModel; every notification, error post
     * and lifecycle call in this class goes to this one instance.
     */
    private ViewModel viewModel = new ViewModel();
    public Object data;

    @Override
    public IViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Default loader with no I/O: it reports SUCCESS synchronously, so the caller's success
     * handling runs before this method returns.
     */
    public void load(final IDataLoadCallback callback) {
        callback.onLoadEvent(DataLoadEvent.SUCCESS);
    }

    /**
     * Wraps load(IDataLoadCallback): a SUCCESS event triggers notifySyncManager, while onError
     * turns the code and message into a DataErrorEvent and drops its data argument.
     */
    @Override
    public void load(final MtopModelLoadDataCallBack cb) {
        load(new IDataLoadCallback() {
            @Override
            public void onLoadEvent(DataLoadEvent event) {
                if(event == DataLoadEvent.SUCCESS) {
                    getViewModel().notifySyncManager();
                }
            }

            @Override
            public void onError(String code, String errorMessage, Object data) {
                getViewModel().getEventBus().post(new DataErrorEvent(code,errorMessage));
            }
        });
    }

    /**
     * Uses the same success and error handling as load, routed through load(IDataLoadCallback).
     */
    @Override
    public void loadLocal(MtopModelLoadDataCallBack cb, String cacheName) {
        load(new IDataLoadCallback() {
            @Override
            public void onLoadEvent(DataLoadEvent event) {
                if(event == DataLoadEvent.SUCCESS) {
                    getViewModel().notifySyncManager();
                }
            }

            @Override
            public void onError(String code, String errorMessage, Object data) {
                getViewModel().getEventBus().post(new DataErrorEvent(code,errorMessage));
            }
        });

    }

    /**
     * No-argument form of load, for callers that have no callback object of their own.
     */
    public void loadData(){
        load(new IDataLoadCallback() {
            @Override
            public void onLoadEvent(DataLoadEvent event) {
                if(event == DataLoadEvent.SUCCESS) {
                    getViewModel().notifySyncManager();
                }
            }

            @Override
            public void onError(String code, String errorMessage, Object data) {
                getViewModel().getEventBus().post(new DataErrorEvent(code,errorMessage));
            }
        });
    }

    /**
     * transferData runs first, so getData and the ViewModel both see the converted value rather
     * than the raw argument.
     */
    public void setData(Object data){
           this.data = transferData(data);
           viewModel.updateData(this.data);
    }

    /**
     * Conversion hook for setData; it returns the input unchanged unless a subclass overrides it.
     */
    public Object transferData(Object data){
           return data;
    }


    public Object getData(){
           return data;
    }

    /**
     * Maps each listed LifecycleEvent action to its hook; any other action is ignored.
     */
    public void onEventMainThread(LifecycleEvent event){
        if(LifecycleEvent.Action.ON_CREATE_VIEW == event.getAction()){
            onViewCreated();
        }else if(LifecycleEvent.Action.ON_RESUME == event.getAction()){
            onActivityResume();
        }else if(LifecycleEvent.Action.ON_PAUSE == event.getAction()){
            onActivityPause();
        }else if(LifecycleEvent.Action.ON_STOP == event.getAction()){
            onActivityStop();
        }else if(LifecycleEvent.Action.ON_DESOTRY == event.getAction()){
            onActivityDestory();
        }
    }

    public void onViewCreated() {
        viewModel.onViewCreated();
    }

    public void onActivityResume() {
        viewModel.onActivityResume();
    }

    public void onActivityPause() {
        viewModel.onActivityPause();
    }
    public void onActivityStop() {
        viewModel.onActivityStop();
    }
    public void onActivityDestory() {
        viewModel.onActivityDestory();
    }
}
