/*
 * Subscribes a script caller to relation change events from a data service. call checks the event
 * key, then identifier and data source, and then resolves the DataSDKService. It builds an
 * EventObserver from the key mapped through a compatibility table, the raw key, the caller's
 * observer, and a converter from Relation lists to JSRelation lists, and subscribes it to the
 * relation service. The observer is kept in a field so unsubscribe can detach it. A later call on
 * the same instance overwrites that field, so only the newest subscription can be unsubscribed.
 */
package com.taobao.message.message_open_api.api.data.relation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.RelationConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.EventObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.relation.model.Relation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.relation.JSRelation;

import app.core.RelationConverter;

public class RelationSubscribeCall implements ISubscribeCall<SubscribeEvent<List<JSRelation>>> {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until call passes every check, so unsubscribe before that does nothing.
     */
    private EventObserver mEventObserver;
    /**
     * Static and shared by every instance; filled once in the static block and only read
     * afterwards.
     */
    private static Map<String, String> mCompatMapping = new HashMap<>();

    static {
        mCompatMapping.put("event.data.relation.arrive", RelationConstant.Event.EVENT_RELATION_ADD);
        mCompatMapping.put("event.data.relation.delete", RelationConstant.Event.EVENT_RELATION_DELETE);
        mCompatMapping.put("event.data.relation.update", RelationConstant.Event.EVENT_RELATION_UPDATE);
        // Both "update" and "black" map to EVENT_RELATION_UPDATE, so the two keys resolve to the
        // same internal event name.
        mCompatMapping.put("event.data.relation.black", RelationConstant.Event.EVENT_RELATION_UPDATE);
    }

    @Override
    public void call(JSONObject params, Map<String, Object> context, IObserver<SubscribeEvent<List<JSRelation>>>
            observer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, context, observer});
            return;
        }
        final String key = params.getString("key");
        // A missing or empty key is rejected with ERR_CODE_EVENT_KEY_NULL before any other
        // parameter is parsed.
        if (TextUtils.isEmpty(key)) {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
            return;
        }
        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // Both identifier and dataSource are required here, whereas the search calls check only
        // identifier.
        if (TextUtils.isEmpty(jsBaseParams.identifier) || TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }
        DataSDKService dataService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataService == null || dataService.getRelationService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // A key outside the table, such as "event.custom", passes null as the mapped name while
        // the raw key is still passed second.
        mEventObserver = new EventObserver<>(mCompatMapping.get(key), key, observer,
                new IFunction<List<Relation>, List<JSRelation>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public List<JSRelation> apply(List<Relation> relations) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (List<JSRelation>) change.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, relations});
                        }
                        ArrayList<JSRelation> result = new ArrayList<>();
                        // Converts in order, one to one: two Relations become a two-item
                        // JSRelation list.
                        for (Relation item : relations) {
                            result.add(RelationConverter.convert(item));
                        }
                        return result;
                    }
                });
        // The subscription starts only after the field is assigned, so a later unsubscribe reaches
        // this observer.
        mEventObserver.subscribe(dataService.getRelationService());
    }

    @Override
    public void unsubscribe() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("unsubscribe.()V", new Object[]{this});
            return;
        }
        // This guard makes unsubscribe a no-op when call never got this far.
        if (mEventObserver != null) {
            mEventObserver.unsubscribe();
        }
    }
}
