/*
 * Fills in a chat context's bizType when it arrives as -1 by asking a remote transform-code API to
 * map the context's ccode to a bizType and targetId. apply flatMaps each context through
 * _lambda$apply$148. On a request error, _lambda$null$146 substitutes the mapping saved in
 * LoadBizTypeStore. _lambda$null$147 then copies the mapping into the context, saves it back to
 * the store and derives entityType and dataSourceType. Contexts whose bizType is already set pass
 * through unchanged.
 */
package com.taobao.message.chat.page.chat.chatparser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.util.RemoteUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ICvsBizTypeMapperProvider;
import com.taobao.message.kit.util.Env;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Collections;

public class LoadBizTypeTransformer implements ObservableTransformer<ChatIntentContext, ChatIntentContext> {
    /**
     * When this static hook is non-null, every method below hands its call and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public ObservableSource<ChatIntentContext> apply(Observable<ChatIntentContext> upstream) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("apply.(Lio/reactivex/y;)Lio/reactivex/ad;", new Object[]{this, upstream});
        }
        // With flatMap each context waits for its own lookup, so several upstream contexts may
        // come out in completion order rather than input order.
        return upstream.flatMap(context -> _lambda$apply$148(context));
    }

    public static ObservableSource _lambda$apply$148(ChatIntentContext context) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("lambda$apply$148.(Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;)Lio/reactivex/ad;", new Object[]{context});
        }
        // Only -1 triggers the lookup; any other value, including 0, is emitted as is.
        if (context.bizType == -1) {
            JSONObject params = new JSONObject();
            // The API takes a JSON array string holding just this one ccode, e.g. ["abc"].
            params.put("cCodes", JSON.toJSONString(Collections.singletonList(context.ccode)));
            // The credential pair is picked by the context's dataSourceType, so it must be set
            // before this step.
            params.put("accessKey", Env.getMtopAccessKey(context.dataSourceType));
            params.put("accessSecret", Env.getMtopAccessToken(context.dataSourceType));
            // On request failure, fall back to the locally stored mapping for this ccode
            return RemoteUtil.requestRemote("mtop.com.taobao.wireless.amp2.transformcode", "1.0", params.toJSONString(), Long.valueOf(AccountContainer.getInstance().getAccount(context.identifier).getUserId()))
                    .onErrorResumeNext((Throwable throwable) -> _lambda$null$146(context, throwable))
                    .map(result -> _lambda$null$147(context, (org.json.JSONObject) result));
        }
        return Observable.just(context);
    }

    public static ObservableSource _lambda$null$146(ChatIntentContext context, Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("lambda$null$146.(Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;Ljava/lang/Throwable;)Lio/reactivex/ad;", new Object[]{context, throwable});
        }
        // With no stored entry, the original throwable is re-emitted and the error reaches the
        // subscriber unchanged.
        org.json.JSONObject localResult = LoadBizTypeStore.get(context.ccode);
        if (localResult == null) {
            return Observable.error(throwable);
        }
        return Observable.just(localResult);
    }

    public static ChatIntentContext _lambda$null$147(ChatIntentContext context, org.json.JSONObject result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ChatIntentContext) ipChange.ipc$dispatch("lambda$null$147.(Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;Lorg/json/JSONObject;)Lcom/taobao/message/chat/page/chat/chatparser/ChatIntentContext;", new Object[]{context, result});
        }
        // The response is keyed by ccode; without an entry for it the context is returned
        // untouched and bizType stays -1.
        org.json.JSONObject obj = result.optJSONObject(context.ccode);
        if (obj != null) {
            // bizType arrives as a string; a non-numeric value makes Integer.valueOf throw, and
            // map turns that into onError.
            context.bizType = Integer.valueOf(obj.getString("bizType"));
            context.targetId = obj.getString("targetId");
            // Saving here is what lets a later failed request fall back to this mapping.
            LoadBizTypeStore.put(context.ccode, context.bizType, context.targetId);
            ICvsBizTypeMapperProvider.Types types = ConfigManager.getInstance().getCvsBizTypeMapperProvider().getTypesFromBizTypeAllowDegrade(String.valueOf(context.bizType));
            // A null result from the mapper leaves the previous entityType and dataSourceType in
            // place while bizType and targetId are already updated.
            if (types != null) {
                context.entityType = types.entityType;
                context.dataSourceType = types.dataSourceType;
            }
        }
        return context;
    }
}
