package com.taobao.message.zhouyi.mvvm.support.net.mtop;

import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.databinding.support.model.BaseModelSupport;
import com.taobao.message.zhouyi.mvvm.shell.ZyServiceManager;
import com.taobao.message.zhouyi.mvvm.support.net.MtopApi;
import com.taobao.message.zhouyi.mvvm.support.net.NetDataListener;
import com.taobao.message.zhouyi.mvvm.support.net.NetRequest;
import com.taobao.message.zhouyi.mvvm.support.net.NetResult;
import com.taobao.message.zhouyi.util.AppUtil;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A domain model whose data comes from mtop requests: load sends the api through the zhouyi net
 * service and hands the response's data, with the api's response key, to transferData; the
 * resulting model goes to the view model and the callback on the main thread. loadLocal hands
 * the key alone to transferData(String), for data the model holds locally.
 */
public abstract class MtopModelSupport extends BaseModelSupport {

    public abstract Object transferData(Object responseData, String key);

    public abstract Object transferData(String key);

    public void load(final MtopModelLoadDataCallBack callBack, final MtopApi api) {
        final String key = api.RESPONSE_DATA_KEY;
        if (callBack != null) {
            callBack.onLoadEvent(DataLoadEvent.LOADING, key);
        }
        NetRequest request = new NetRequest(api, api.responseClass);
        ZyServiceManager.getInstance().getNetService(AppUtil.getApplication()).asynConnect(request, new NetDataListener() {
            @Override
            public void onDataArrive(final NetResult result) {
                if (result != null && result.isSuccess() && result.isApiSuccess() && result.data instanceof BaseOutDo) {
                    final Object model = transferData(((BaseOutDo) result.data).getData(), key);
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateModel(model);
                            if (callBack != null) {
                                callBack.onLoadEvent(DataLoadEvent.SUCCESS, key, model);
                            }
                        }
                    });
                } else {
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError(key, result == null ? null : result.getDescription(),
                                        result == null ? null : result.getErrCode(), result);
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(String apiName, int current, int total) {
            }
        });
    }

    @Override
    public void loadLocal(MtopModelLoadDataCallBack callBack, String key) {
        Object model = transferData(key);
        updateModel(model);
        if (callBack != null) {
            callBack.onLoadEvent(DataLoadEvent.SUCCESS, key, model);
        }
    }

    private void updateModel(Object model) {
        if (model != null) {
            data = model;
            ((com.taobao.message.zhouyi.databinding.support.ViewModel) getViewModel()).updateData(model);
        }
    }
}
