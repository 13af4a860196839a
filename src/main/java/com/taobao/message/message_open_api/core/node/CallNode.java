/*
 * Looks up the ICall class registered in CallManager under the package's api name, creates a fresh
 * instance by reflection and runs it with the request data, an ext map holding the OpenContext,
 * and the package's observer. Constructing the node registers it on the default EventBus, and a
 * later DestroyEvent carrying the same tag lets a subscription-style call be unsubscribed and the
 * node unregister itself. If accept has not run yet, mTag is null and any DestroyEvent unregisters
 * the node.
 */
package com.taobao.message.message_open_api.core.node;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.eventbus.EventBus;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.message_open_api.adapter.OpenAPI4Weex;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.HashMap;
import java.util.Map;

import app.core.Consumer;

/**
 * Call 执行节点
 */
public class CallNode implements Consumer<CallManager.CallPackage> {
   /**
    * Call instance created by the most recent accept, kept so the destroy handler can unsubscribe
    * it; a second accept overwrites it.
    */
   private ICall mCall;
   /**
    * Value of "tag" in request.ext, used to match DestroyEvents to this node.
    */
   private String mTag;

    /**
     * This registration is what lets onEventMainThread receive events, and it lasts until that
     * handler unregisters the node.
     */
    public CallNode() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void accept(CallManager.CallPackage callInfo) throws Exception {
       // Read before the call runs, so the destroy handler matches the tag of the most recent
       // call.
       mTag = ValueUtil.getString(callInfo.request.ext,"tag");
        ICall call = null;
        Map<String,Class<? extends ICall>> callMap = CallManager.getInstance().getCalls();
        OpenContext openContext = CUtil.getOpenContextFromContext(callInfo.context);
        // The ext map carries one entry, "openContext", holding whatever CUtil returns for the
        // package's context.
        Map<String,Object> ext = new HashMap<String,Object>(1);
        ext.put("openContext",openContext);
        Class<? extends ICall> callClass = callMap.get(callInfo.api);
        if(callClass!=null){
            try {
                // newInstance needs an accessible no-arg constructor and gives each call its own
                // instance; if reflection fails, the exception is only printed and the observer is
                // not notified.
                call = callClass.newInstance();
                mCall = call;
                // A null request is replaced by an empty JSONObject; otherwise request.data is
                // passed as it is, even when it is null.
                call.call(callInfo.request== null ? new JSONObject():callInfo.request.data,ext,callInfo.observer);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // An api with no registered class is reported to the observer, if there is one, as
            // ERR_CODE_CALL_NULL.
            if(callInfo.observer!=null){
                callInfo.observer.onError(new CallException(ErrorCodes.ERR_CODE_CALL_NULL,"call is null!!!"));
            }
        }
    }
    @Subscribe
    public void onEventMainThread(OpenAPI4Weex.DestroyEvent event){
        // Only a subscription call whose tag matches is unsubscribed. The node unregisters on a
        // DestroyEvent whose tag matches, or on any DestroyEvent when the call had no tag.
        if(mCall != null && mCall instanceof ISubscribeCall && event != null && TextUtils.equals(event.tag,mTag)){
            ((ISubscribeCall)mCall).unsubscribe();
        }
        if(mTag == null || event != null && TextUtils.equals(event.tag,mTag)){
            EventBus.getDefault().unregister(this);
        }
    }
}
