/*
 * Turns a cache entry into a network request and hands the parsed JSON reply back through the data
 * callback. The API name and parameters normally come from TacRequestBuilder. A page name
 * containing a dot overrides both. Business errors and system errors reach the same failure path.
 */
package com.taobao.android.cmykit.protocal;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.core.network.NetworkRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ICacheEntry;
import app.media.IDataCallback;
import app.media.IDataLoader;
import app.media.TacRequestBuilder;

/**
 * Describe: 远程调用 接口适配器
 */

public class RemoteRequestHandler implements IDataLoader {
    @Override
    public void loadData(ICacheEntry entry, final IDataCallback callback) {

        HashMap<String,Object> hashMap = TacRequestBuilder.buildParams(entry);

        String api = TacRequestBuilder.getApiName();


        // 页面名含 "." 时直接作为接口名使用
        if (entry.getPageName().contains(".")){
     // The builder's parameters are discarded too. For example, a page name "a.b.c" is sent as API
     // "a.b.c" with the entry's own params.
     api = entry.getPageName();
     hashMap = entry.getParams();
        }

        NetworkRequest.sendRequest(api
                , entry.getVersion(), false
                , hashMap, new   IRemoteBaseListener(){
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response bytes are decoded with the platform default charset. Unlike the
                // error paths, a parse exception here is not caught.
                JSONObject  object =  JSONObject.parseObject(new String(mtopResponse.getBytedata()));

                callback.onSuccess(object);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                JSONObject object;
                try {
                    object =   JSONObject.parseObject(new String(mtopResponse.getBytedata()));
                } catch (Exception e) {
                    // Any parse failure, for example unreadable byte data, still reaches
                    // onFailure, with an empty object.
                    object = new JSONObject();
                }
                callback.onFailure(object);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                JSONObject object;
                try {
                    object =   JSONObject.parseObject(new String(mtopResponse.getBytedata()));
                } catch (Exception e) {
                    object = new JSONObject();
                }
                // System errors are reported exactly like business errors, so the callback cannot
                // tell them apart.
                callback.onFailure(object);
            }
        });



    }
}
