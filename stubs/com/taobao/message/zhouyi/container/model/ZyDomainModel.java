// Stand-in for the zhouyi container's domain model of a Weex card (com.taobao.message.zhouyi.container.model.ZyDomainModel): its card model, a view model whose event bus carries the card's lifecycle, and loading, which is local only (the card's data is in its model already).
package com.taobao.message.zhouyi.container.model;

import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class ZyDomainModel implements IDomainModel {
    private final ZyModel zyModel;
    private final EventBus eventBus = new EventBus();
    private final Map<String, IObserableField> fields = new HashMap<>();
    private final IViewModel viewModel = new IViewModel() {
        @Override
        public IObserableField getValue(String key) {
            return fields.get(key);
        }

        @Override
        public EventBus getEventBus() {
            return eventBus;
        }

        @Override
        public void notifySyncManager() {
        }
    };

    public ZyDomainModel(ZyModel zyModel) {
        this.zyModel = zyModel;
        fields.put("weexBundleUrl", zyModel.zyWeexModel.weexBundleUrl);
        fields.put("weexData", zyModel.zyWeexModel.weexData);
    }

    public ZyModel getZyModel() {
        return zyModel;
    }

    @Override
    public IViewModel getViewModel() {
        return viewModel;
    }

    /** No server is asked: the card's data is its model's. */
    @Override
    public void load(MtopModelLoadDataCallBack callBack) {
        loadLocal(callBack, null);
    }

    @Override
    public void loadLocal(MtopModelLoadDataCallBack callBack, String step) {
        if (callBack != null) {
            callBack.onLoadEvent(DataLoadEvent.SUCCESS, step, zyModel);
        }
    }

    @Override
    public void onViewCreated() {
        zyModel.zyWeexModel.onCreate();
    }

    @Override
    public void onActivityPause() {
        zyModel.zyWeexModel.onPause();
    }

    @Override
    public void onActivityResume() {
        zyModel.zyWeexModel.onResume();
    }

    @Override
    public void onActivityDestory() {
        zyModel.zyWeexModel.onDestroy();
    }

    @Override
    public void onActivityStop() {
        zyModel.zyWeexModel.onStop();
    }
}
