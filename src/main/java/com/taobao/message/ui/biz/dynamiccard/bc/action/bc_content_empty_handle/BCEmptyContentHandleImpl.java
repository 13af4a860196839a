/*
 * Fills in template card messages whose `add_expand.template_content` is still
 * `DynamicMsg.defaultTemplate`. `handleEmptyContentMessage` scans the list and patches a message
 * in place when cached `bcMsgDataContent` ext info exists. For every other such message it builds
 * one Observable that requests the content over `SocketChannel`. The merged requests run on the
 * work scheduler while the caller blocks for up to two seconds. Successful replies rewrite the
 * message's raw template and queue it in `batchMessageUpdateMap`. After the wait, a snapshot of
 * that map is saved in one background update through the `DataSDKService` message service. The map
 * belongs to the instance and is cleared at the start of each batch.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.bc_content_empty_handle;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.message.model.DynamicMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.bc_content_empty.BCEmptyContentHandle;
import com.taobao.message.extmodel.message.msgbody.Template;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tb.SchedulerProvider;

/**
 * 缺失content内容的卡片消息补偿处理.
 */
public class BCEmptyContentHandleImpl implements BCEmptyContentHandle {

    private static final String TAG = "BCEmptyContentHandleImpl";
    /**
     * `mType` and `identifier` together select the `DataSDKService` instance, and `identifier`
     * alone selects the account used for requests.
     */
    private String mType = "";
    private String identifier = "";
    /**
     * Written by network callbacks on worker threads while the calling thread waits. It is keyed
     * by Message, so a message appears at most once per batch.
     */
    private Map<Message, Map<String, Object>> batchMessageUpdateMap = new ConcurrentHashMap<>();

    public BCEmptyContentHandleImpl(String identifier, String type) {
        this.identifier = identifier;
        this.mType = type;
    }

    @Override
    public boolean handleEmptyContentMessage(List<Message> list) {
        return complementEmptyContentMsg(list);
    }

    /**
     * 通过template_content判定content缺失的卡片消息，执行content补偿.
     *
     * @param msgList 消息列表
     * @return 是否存在需要异步更新的content缺失消息
     */
    private Boolean complementEmptyContentMsg(List<Message> msgList) {
        // Null or empty input returns false, meaning no update is pending.
        if (msgList == null || msgList.isEmpty()) {
            return false;
        }
        List<Observable> observableList = new ArrayList<Observable>();

        // Messages that fail the type and body check pass through untouched.
        for (Message item : msgList) {
            // 129: 模板消息类型
            if (item.getMsgType() != 129 || item.getMsgContent() == null || !(item.getMsgContent() instanceof TemplateMsgBody)) {
                continue;
            }

            // Any failure while reading one message, such as malformed JSON or a missing template
            // or `add_expand`, is printed and skips only that message.
            try {
                TemplateMsgBody msgBodyData = (TemplateMsgBody) item.getMsgContent();
                Template template = msgBodyData.getTemplate();
                JSONObject jsonObject = JSON.parseObject(template.getRawContent());
                // The raw content's "content" field is itself a JSON string, so it is parsed a
                // second time to reach `add_expand`.
                JSONObject contentObject = JSON.parseObject(jsonObject.getString("content"));
                JSONObject addExpand = contentObject.getJSONObject("add_expand");
                if (addExpand == null || TextUtils.isEmpty(addExpand.getString("template_content"))) {
                    continue;
                }

                String dmtData = addExpand.getString("template_content");
                // Only the placeholder value counts as missing content; any other
                // `template_content` is left as is.
                if (DynamicMsg.defaultTemplate.equals(dmtData)) {
                    //优先使用bcMsgDataContent缓存里的content，若bcMsgDataContent未缓存再异步补偿content
                    if (item.getExtInfo() != null && item.getExtInfo().get("bcMsgDataContent") != null) {
                        // A cache hit rewrites the raw content in memory only. The message is
                        // neither requested nor added to `batchMessageUpdateMap`, so this change
                        // is not saved by this class.
                        String templateJson = (String) item.getExtInfo().get("bcMsgDataContent");
                        if (!TextUtils.isEmpty(templateJson)) {
                            addExpand.put("template_content", templateJson);
                            contentObject.put("add_expand", addExpand);
                            jsonObject.put("content", contentObject);
                            template.setRawContent(jsonObject.toString());
                        }
                    } else {
                        // `bizType` and `bizUuid` are read from the top-level raw JSON, not from
                        // the nested content.
                        observableList.add(listMessageContent(jsonObject.getString("bizType"), jsonObject.getString("bizUuid"), item));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // True is returned whenever at least one request was started, even if every request fails
        // or times out.
        if (!observableList.isEmpty()) {
            MessageLog.e(TAG, "onStart observableList: " + observableList.size());
            // Clearing here removes entries left from an earlier batch, including callbacks that
            // arrived after that batch's wait had ended.
            batchMessageUpdateMap.clear();
            // The latch is released only in `onComplete`. Each source turns its errors into a
            // false item, so the merged stream completes once every request has answered. A
            // request that never answers leaves the release to the timeout.
            final CountDownLatch mCountDownLatch = new CountDownLatch(1);
            //合并多个请求，错误延迟到全部请求结束后再通知
            Observable.mergeArrayDelayError(observableList.toArray(new Observable[0]))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (Env.isDebug()) {
                            MessageLog.e(TAG, "onSubscribe");
                        }
                    }

                    @Override
                    public void onNext(Boolean value) {
                        if (Env.isDebug()) {
                            MessageLog.e(TAG, "onNext: " + value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (Env.isDebug()) {
                            MessageLog.e(TAG, "onError: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (Env.isDebug()) {
                            MessageLog.e(TAG, "onComplete");
                        }
                        mCountDownLatch.countDown();
                    }
                });

            // The result of `await` is ignored, so after a timeout the method carries on with
            // whatever updates have arrived so far.
            try {
                //等待更新消息完成,最多等待2秒钟
                mCountDownLatch.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A copy is passed so that late callbacks, or the clear at the start of the next call,
            // cannot change the map the background task is saving.
            batchUpdateMessage(new HashMap<>(batchMessageUpdateMap));

            if (Env.isDebug()) {
                MessageLog.e(TAG, "wait done");
            }
            return true;

        } else {
            return false;
        }
    }


    /**
     * 转换成Observable.
     *
     * @param bizType 业务类型
     * @param bizUuid 卡片uuid
     * @param item    原始卡片消息
     * @return observable Observable
     */
    public Observable<Boolean> listMessageContent(final String bizType, final String bizUuid, final Message item) {

        // Each subscription sends one request on the work scheduler. `onErrorReturnItem` turns a
        // request error into a single false item followed by completion.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                requestCardContentAndUpdateMsg(
                        bizType, bizUuid, item,
                        new Callback() {
                            @Override
                            public void onSuccess() {
                                // Success is emitted for every transport-level success, even when
                                // the reply carried no usable content.
                                emitter.onNext(true);
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                emitter.onError(new Exception(errorMsg));
                            }
                        });
            }
        })
            .subscribeOn(SchedulerProvider.workScheduler())
            .onErrorReturnItem(false);
    }

    /**
     * 异步请求卡片content内容，并更新对应的卡片消息.
     */
    private void requestCardContentAndUpdateMsg(String bizType, String bizUuid, final Message item, final Callback callback) {
        reqDynamicCardContent(bizType, bizUuid, new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
                if (Env.isDebug()) {
                    MessageLog.e(TAG, "onInetIO success! thread: " + Thread.currentThread().getName());
                }

                // Only the first result is read. A missing or non-zero `retCode` or empty content
                // leaves the message unchanged, yet success is still reported below.
                if (results != null && results[0] instanceof CascRspSiteApp) {
                    CascRspSiteApp response = (CascRspSiteApp) results[0];
                    try {
                        JSONObject responseJson = JSON.parseObject(response.getRspData());
                        if (responseJson.containsKey("retCode") && responseJson.getInteger("retCode") == 0) {
                            String content = responseJson.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                updateMessage(item, content);
                            }
                        }
                    } catch (JSONException je) {
                        // Malformed reply JSON is logged, and the request still counts as a
                        // success.
                        MessageLog.e(TAG, "" + je.getMessage());
                    }
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String info) {
                callback.onError(code, info);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * 通过SocketChannel请求卡片content.
     *
     * @param bizType 业务类型
     * @param bizUuid 卡片uuid
     * @param callback 回调
     */
    private void reqDynamicCardContent(String bizType, String bizUuid, IWxCallback callback) {
        // The account is looked up by this instance's identifier, and its long nick is the first
        // argument to `reqCascSiteApp`.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);

        // For example, `bizType` "x" and `bizUuid` "u" produce the body
        // {"bizType":"x","bizUuid":"u"}, which is sent together with the fixed "dynamic_msg" and
        // "cntaobao" arguments.
        JSONObject reqJsonObj = new JSONObject();
        try {
            reqJsonObj.put("bizType", bizType);
            reqJsonObj.put("bizUuid", bizUuid);
        } catch (JSONException e) {
            MessageLog.e(TAG, "JSONException in reqDynamicCardContent():" + e.getMessage());
        }
        if (Env.isDebug()) {
            MessageLog.e(TAG, "reqDynamicCardContent: " + Thread.currentThread().getName());
        }
        SocketChannel.getInstance()
            .reqCascSiteApp(account.getLongNick(), callback, reqJsonObj.toString(), "dynamic_msg", "cntaobao");
    }

    /**
     * 更新Message数据.
     * @param message 待修改的消息
     * @param content 卡片的addExpand.templateContent的数据
     */
    private void updateMessage(Message message, String content) {
        // A null message or empty content returns without any change.
        if (TextUtils.isEmpty(content) || message == null) {
            return;
        }

        try {
            TemplateMsgBody msgBodyData = (TemplateMsgBody) message.getMsgContent();
            Template template = msgBodyData.getTemplate();
            JSONObject jsonObject = JSON.parseObject(template.getRawContent());
            JSONObject contentObject = JSON.parseObject(jsonObject.getString("content"));
            JSONObject addExpand = contentObject.getJSONObject("add_expand");
            if (addExpand == null || TextUtils.isEmpty(addExpand.getString("template_content"))) {
                return;
            }

            String dmtData = addExpand.getString("template_content");
            // The placeholder is checked again against the current raw content, so content already
            // filled in by then is not replaced.
            if (DynamicMsg.defaultTemplate.equals(dmtData)) {
                // This changes the Template object held by the message itself, so the in-memory
                // message is updated at once, before anything is saved.
                addExpand.put("template_content", content);
                addExpand.put("status", Integer.valueOf(3));
                contentObject.put("add_expand", addExpand);
                jsonObject.put("content", contentObject);
                template.setRawContent(jsonObject.toString());
                // Each entry holds the changed body under `msgData` and the fetched content under
                // `extInfo.bcMsgDataContent`, which later scans read to skip the network.
                Map<String, Object> datas = new HashMap<>();
                datas.put("msgData", msgBodyData);
                Map<String, String> extInfo = new HashMap<>();
                extInfo.put("bcMsgDataContent", content);
                datas.put("extInfo", extInfo);
                batchMessageUpdateMap.put(message, datas);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台批量更新消息.
     * 
     * @param modelMap Message更新数据
     */
    private void batchUpdateMessage(final Map<Message,Map<String,Object>> modelMap) {

        // An empty or null map means nothing needs saving, and no background task is scheduled.
        if (modelMap == null || modelMap.size() == 0) {
            return;
        }

        //合并更新消息
        Coordinator.doBackGroundTask(
            new BaseRunnable() {
                @Override
                public void execute() {
                    // The service is looked up by the `identifier` and `mType` passed to the
                    // constructor. Failures are only logged, and successful results are ignored.
                    GlobalContainer.getInstance().get(DataSDKService.class, identifier, mType)
                        .getMessageService()
                        .updateMessage(modelMap, new DataCallback<Map<Message, Message>>() {
                            @Override
                            public void onData(Map<Message, Message> data) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object data) {
                                MessageLog.e(TAG, "updateMessage() failed，errorMsg=" + errorMsg + "，errorCode=" + errorCode);
                            }
                        });
                }
            },
            100
        );
    }


    /**
     * Connects the socket reply to the Observable emitter: `onSuccess` emits true and completes,
     * and `onError` fails the stream with the error message.
     */
    public interface Callback {
        void onSuccess();
        void onError(int code, String info);
    }
}
