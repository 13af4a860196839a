/*
 * Fragment counterpart of the activity base. onCreateView binds the layout from getLayoutResID to
 * the domain model's view model, runs initView and then loadData, and returns the bound view. Each
 * lifecycle hook posts a LifecycleEvent on the view model's bus and then calls the matching
 * onActivity method on the domain model. onDestroy also removes any default EventBus registration.
 */
package com.taobao.message.zhouyi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.event.LifecycleEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.mvvm.shell.ZyServiceManager;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

import de.greenrobot.event.EventBus;

public abstract class ZyFeatureFragment extends Fragment {
    private View mContentView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first because initView receives the bound view. executeBinding uses
        // getActivity(), which is available here because the fragment is attached when
        // onCreateView runs.
        mContentView = executeBinding(getLayoutResID());
        initView(mContentView);
        loadData();
        return mContentView;
    }

    public View executeBinding(int layoutResID){
        // The bind service is looked up through the host activity, but the fragment itself is the
        // binding owner. Unlike the activity base, this method does not store the view;
        // onCreateView keeps it.
        return ZyServiceManager.getInstance().getBindService(getActivity()).bind(this,layoutResID,getDomainModel().getViewModel());
    }

    public void initView(View contentView){

    }

    public void loadData(){
        // The default callback ignores every event and error, so override loadData to handle them.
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

    /**
     * Used from onCreateView onward by binding, loading and each lifecycle hook.
     */
    abstract public IDomainModel getDomainModel();
    /**
     * Layout resource that onCreateView binds.
     */
    abstract public int getLayoutResID();

    @Override
    public void onResume() {
        super.onResume();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_RESUME));
        // After the bus post, the domain model is also told directly. The activity base does not
        // do this.
        getDomainModel().onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_PAUSE));
        getDomainModel().onActivityPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_STOP));
        getDomainModel().onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDomainModel().getViewModel().getEventBus().post(new LifecycleEvent(LifecycleEvent.Action.ON_DESOTRY));
        getDomainModel().onActivityDestory();
        // Unregistering happens only when this fragment is currently registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
