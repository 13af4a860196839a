/*
 * Turns a batch of client events into one network request and reports, as an Observable, which
 * events went out. upload wraps the list in a single-item stream whose flatMap builds a deferred
 * Observable. When subscribed, it flattens each event into a map, serializes the list to JSON,
 * sets it on the request and sends it asynchronously. The result listener then emits either the
 * original list or an empty list, followed by completion, so callers can tell success from failure
 * by the list's size.
 */
package com.taobao.message.eventengine.report;

import com.alibaba.fastjson.JSON;
import com.taobao.message.eventengine.core.ClientEvent;
import com.taobao.message.eventengine.mtop.report.MtopTaobaoDgwAmpClientEventsRequest;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

public class UploadManager {
    private static final String TAG = "UploadManager";

    private String mIdentifier;
    public UploadManager(String identifier){
        mIdentifier = identifier;
    }
    /**
     * Emits the uploaded events on success, or an empty list when the upload fails.
     */
    public Observable<List<ClientEvent>> upload(final List<ClientEvent> eventList){
        // A null list yields a stream that completes without any item, which differs from the
        // empty list emitted on failure.
        if(eventList == null){
            return Observable.empty();
        }
        return Observable.just(eventList)
                .flatMap(new ComponentMapper<List<ClientEvent>, ObservableSource<List<ClientEvent>>>() {

                @Override
                public ObservableSource<List<ClientEvent>> apply(
                        final List<ClientEvent> eventList) throws Exception {

                    // Work inside create runs only on subscription, so nothing is sent until
                    // someone subscribes, and each new subscription sends the batch again.
                    return Observable.create(new ObservableOnSubscribe<List<ClientEvent>>() {
                        @Override
                        public void subscribe(
                                final ObservableEmitter<List<ClientEvent>> emitter)
                                throws Exception {

                            MtopTaobaoDgwAmpClientEventsRequest request = new MtopTaobaoDgwAmpClientEventsRequest();
                            List<Map<String,Object>> analyticList = new ArrayList<Map<String,Object>>();
                            for(ClientEvent event:eventList){
                                Map<String,Object> analyticData = new HashMap<>();
                                analyticData.put("serviceType",event.getServiceType());
                                analyticData.put("eventName",event.getEventName());
                                analyticData.put("eventId",event.getEventId());
                                // The ext map is attached before it is filled; because the same
                                // map instance is stored, the later puts still appear under data.
                                Map<String,Object> ext = new HashMap<>();
                                analyticData.put("data",ext);
                                if(event.getExt() != null) {
                                    ext.putAll(event.getExt());
                                }
                                // These puts come after putAll, so eventName, eventId and
                                // eventTime override any keys of the same name in the event's own
                                // ext.
                                ext.put("eventName",event.getEventName());
                                ext.put("eventId",event.getEventId());
                                ext.put("eventTime",event.getEventTime());
                                analyticList.add(analyticData);
                            }
                            try {
                                request.setEvents(JSON.toJSONString(analyticList));
                            }catch (Throwable throwable){
                                MessageLog.e(TAG,throwable.toString());
                                // If serialization throws, the batch is reported as failed with an
                                // empty list and no request is sent; the return keeps the network
                                // call below from running.
                                emitter.onNext(new ArrayList<ClientEvent>());
                                emitter.onComplete();
                                return;
                            }
                            ConnectionAdapterManager.instance().getConnection(1)
                                    .asyncRequest(request.toRequestMap(), new IResultListener() {
                                        @Override
                                        public void onResult(int resultCode, Map<String, Object> resultInfo) {
                                            // Success needs both resultCode 200 and a non-null,
                                            // non-empty resultInfo; a 200 with empty info still
                                            // counts as failure.
                                            if (200 == resultCode && resultInfo != null && !resultInfo.isEmpty()){
                                                MessageLog.d(TAG, "" + resultCode, "resultCode=" + resultCode, "resultInfo success");
                                                emitter.onNext(eventList);
                                                emitter.onComplete();
                                                return;
                                            }
                                            MessageLog.e(TAG, "" + resultCode, "resultCode=" + resultCode, "resultInfo error");
                                            emitter.onNext(new ArrayList<ClientEvent>());
                                            emitter.onComplete();
                                        }
                                    });
                        }
                    });

                }
            });
    }

}
