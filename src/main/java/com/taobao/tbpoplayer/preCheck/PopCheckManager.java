/*
 * Decides whether a pop request may show, based on a crowd condition configured in the request.
 * startCrowdPopCheck parses the request's JSON condition and answers at once when there are no
 * crowds or the user id is empty. Otherwise it asks CrowdCheckService which configured crowds the
 * user is in, and posts a CrowdTimeoutTask to the main looper. The crowd callback and
 * onCrowdCheckTimeout race for each request: whichever first removes it from pendingRequests and
 * flips the per-check AtomicBoolean makes the only listener call. cancelCrowdPopCheck removes the
 * request so that neither path calls the listener.
 */
package com.taobao.tbpoplayer.preCheck;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.norm.ICrowdCheckRequestListener;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.h;
import com.taobao.login4android.api.Login;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.CrowdCheckCallback;
import app.media.CrowdCheckService;

/**
 * <p/>功能描述：前置条件检测逻辑入口<br>
 * <p/>Class Methods: {@link #getInstance()}  <br>
 * 该类处理前置条件验证，目前实现了“自定义人群”的逻辑<br>
 */
public class PopCheckManager {
    /**
     * Set after the first check that reaches the crowd service has called init, so later checks
     * skip init; it is never reset.
     */
    private boolean initialized = false;
    /**
     * Shared by all checks and set by any timeout. Results are gated per request, not by this
     * flag, and no code here clears it.
     */
    private AtomicBoolean finishedFlag = new AtomicBoolean(false);
    /**
     * Holds requests whose crowd check is outstanding. The callback and the timeout call the
     * listener only when their own remove returns true. If the same request is started again while
     * pending, add does nothing, and only one listener call is made across both checks.
     */
    private Set<PopRequest> pendingRequests = new HashSet<>();
    /**
     * Passed as the third argument of every checkCrowd call; setRequestTag replaces it only for
     * checks started afterwards.
     */
    private String requestTag = "dT1wb3BsYXllcg";
    /**
     * Delay before the timeout task runs. With the default of 5000, a crowd answer arriving more
     * than five seconds after checkCrowd is issued finds the request already settled and is
     * dropped.
     */
    private long timeoutMillis = 5000;

    public static class SingletonHolder {
        private static PopCheckManager instance = new PopCheckManager();

        public static PopCheckManager getInstance() {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return (PopCheckManager)ipChange.ipc$dispatch("a.()Lcom/taobao/tbpoplayer/preCheck/a;",new Object[0]);}return instance;
        }

        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    }

    /**
     * 获取单例实例对象
     * @return 单例
     */
    public static PopCheckManager getInstance() {
        // Delegates to the holder, so every caller shares the same pending set, tag and timeout.
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return (PopCheckManager)ipChange.ipc$dispatch("a.()Lcom/taobao/tbpoplayer/preCheck/a;",new Object[0]);}return PopCheckManager.SingletonHolder.getInstance();
    }

    public void setRequestTag(String tag){
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Ljava/lang/String;)V",new Object[]{this,tag});return;}this.requestTag = tag;
    }

    /**
     * 调整人群条件匹配逻辑的超时阈值
     * @param timeoutMillis 超时毫秒数
     */
    public void setTimeoutMillis(long timeoutMillis){
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            // Takes effect only for checks started after the call; timeouts already posted keep
            // their delay. A zero or negative value makes the timeout task run as soon as the main
            // looper reaches it.
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(J)V",new Object[]{this,new Long(timeoutMillis)});return;}this.timeoutMillis = timeoutMillis;
    }

    /**
     * 发起“自定义人群”的前置判断请求<br>
     * @return 已经或将要回调 listener 时返回 true
     */
    public boolean startCrowdPopCheck(final PopRequest request, final ICrowdCheckRequestListener listener){
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        // A missing listener, or a request that is not an h, gets t().i set to "skip" when the
        // request is non-null, and false is returned, so no callback follows.
        if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return(Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/poplayer/layermanager/PopRequest;Lcom/alibaba/poplayer/norm/ICrowdCheckRequestListener;)Z",new Object[]{this,request,listener});}if(listener == null || !(request instanceof h)){
            if(request != null){
                request.t().i = "skip";
            }
            return false;
        }

        // The condition is a JSON string such as
        // {"crowdList":["c1",""],"strictMode":true,"login":true,"falseAction":"finishPop"}. An
        // empty string records "skip" and returns false.
        String conditionStr = ((h)request).x().localCrowd;
        if (TextUtils.isEmpty(conditionStr)) {
            request.t().i = "skip";
            //没有定义前置条件，直接认为可以弹出
            return false;
        }
        // Any exception from here until the final return of the try, including malformed JSON,
        // records "skip" and returns false.
        try {
            JSONObject conditionObj = JSONObject.parseObject(conditionStr);
            final List<String> crowdList = new ArrayList<>();
            JSONArray crowdArray = conditionObj.getJSONArray("crowdList");
            // Blank or null entries are dropped, so the example above yields ["c1"]; a missing
            // crowdList key leaves the list empty.
            if (crowdArray != null) {
                int size = crowdArray.size();
                for (int i = 0; i < size; i++) {
                    String crowd = crowdArray.getString(i);
                    if (!TextUtils.isEmpty(crowd)) {
                        crowdList.add(crowd);
                    }
                }
            }
            if (crowdList.isEmpty()) {
                // 前置条件为空，可以弹出
                request.t().i = "skip";
                return false;
            }

            // getBooleanValue gives false for absent keys, so strictMode and login default to off;
            // falseAction may be null.
            final boolean strictMode = conditionObj.getBooleanValue("strictMode");
            boolean login = conditionObj.getBooleanValue("login");
            final String falseAction = conditionObj.getString("falseAction");
            final Map resultMap = new HashMap();

            // Login is tested before the crowd service, so an empty user id never reaches
            // checkCrowd; both branches answer synchronously and return true.
            String userId = Login.getUserId();
            // 先判断登录态
            if(TextUtils.isEmpty(userId)){
                // When login is required, the listener is told not to pop. Otherwise it is told to
                // pop, with t().i set to "userIdEmpty", while resultMap still reports isSuc false.
                if(login){
                    // 前置条件需要登录，未登录不能弹出
                    resultMap.put("isSuc",false);
                    resultMap.put("errMsg","userIdEmpty");
                    listener.onFinished(false,OnePopModule.OnePopLoseReasonCode.CrowdPreCheckNoPop,"userIdEmpty",null,resultMap);
                    return true;
                }else{
                    // 前置条件不需要登录，而且前面也没有登录，也认为可以弹出
                    resultMap.put("isSuc",false);
                    resultMap.put("errMsg","userIdEmpty");
                    request.t().i = "userIdEmpty";
                    listener.onFinished(true,null,null,null,resultMap);
                    return true;
                }
            }
            // This per-check guard is shared by the anonymous callback and the timeout task below,
            // and is separate from the finishedFlag field.
            final AtomicBoolean finished = new AtomicBoolean(false);
            // Added before the service call, so a result delivered synchronously inside checkCrowd
            // still finds the request pending.
            pendingRequests.add(request);
            if(!initialized){
                CrowdCheckService.getInstance().init(Globals.getApplication());
                initialized = true;
            }

            CrowdCheckService.getInstance().checkCrowd(crowdList, new CrowdCheckCallback() {
                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                @Override
                public void onCheckResult(boolean isSuc) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Z)V",new Object[]{this,new Boolean(isSuc)});return;}}

                @Override
                public void onCrowdResult(List<String> userInCrowd) {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    // Removing first means a later timeout or cancel finds the request gone and
                    // does not call the listener.
                    if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Ljava/util/List;)V",new Object[]{this,userInCrowd});return;}boolean stillPending = pendingRequests.remove(request);
                    if(!stillPending || !finished.compareAndSet(false, true)){
                        // 已经超时，不再回调
                        return;
                    }
                    try{
                        // A null list is treated as a parameter error: strict mode blocks the pop
                        // with CrowdPreCheckFail, and lenient mode lets it pop with t().i set to
                        // "failNoStrict".
                        if(userInCrowd == null){
                            resultMap.put("isSuc",false);
                            resultMap.put("errMsg","paramError");
                            if(strictMode){
                                listener.onFinished(false,OnePopModule.OnePopLoseReasonCode.CrowdPreCheckFail,"paramError",null,resultMap);
                            }else{
                                request.t().i = "failNoStrict";
                                listener.onFinished(true,null,null,null,resultMap);
                            }
                        }else if(userInCrowd.isEmpty()){
                            // 不在配置的前置条件人群内
                            applyPopAction(falseAction, request);

                            // falseAction has already been applied to the request before the
                            // listener hears the no-pop result. errMsg is "isNotInCrowd", while
                            // the reason string passed to the listener is "crowdListEmpty".
                            resultMap.put("isSuc",false);
                            resultMap.put("errMsg","isNotInCrowd");
                            // 用户不满足前置人群条件，阻止弹出
                            listener.onFinished(false,OnePopModule.OnePopLoseReasonCode.CrowdPreCheckNoPop,"crowdListEmpty",null,resultMap);
                        }else{
                            // 在配置的前置条件人群内
                            resultMap.put("isSuc",true);
                            // The matched subset returned by the service goes back to the listener
                            // in resultMap under "crowdList".
                            resultMap.put("crowdList",userInCrowd);
                            request.t().i = "commonPass";
                            listener.onFinished(true,null,null,null,resultMap);
                        }
                    }catch (Throwable e){
                        // Catches exceptions from applyPopAction, the map writes and the listener
                        // calls above, and reports CrowdPreCheckFail with whatever resultMap holds
                        // by then.
                        listener.onFinished(false,OnePopModule.OnePopLoseReasonCode.CrowdPreCheckFail,"getCrowdListError",null,resultMap);
                    }
                }
            },requestTag);
            // The Handler is bound to the main looper whatever thread started the check, so the
            // timeout runs on the main thread. It is posted after checkCrowd and never removed,
            // even when the result arrives first or the check is cancelled.
            new Handler(Looper.getMainLooper()).postDelayed(new CrowdTimeoutTask(this, request, finished, resultMap,strictMode,listener), timeoutMillis);
            return true;
        } catch (Throwable e) {
            request.t().i = "skip";
            com.alibaba.poplayer.utils.c.a("startCrowdPopCheckRequest.error.",e);
        }
        return false;
    }

    /**
     * Reached through CrowdTimeoutTask, and handled like the null-list case of the crowd callback:
     * strict mode fails with "timeout", and lenient mode passes with t().i set to "failNoStrict".
     */
    private void onCrowdCheckTimeout(PopRequest request, AtomicBoolean finished,Map resultMap, boolean strictMode, ICrowdCheckRequestListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Lcom/alibaba/poplayer/layermanager/PopRequest;Ljava/util/concurrent/atomic/AtomicBoolean;Ljava/util/Map;ZLcom/alibaba/poplayer/norm/ICrowdCheckRequestListener;)V",new Object[]{this,request,finished,resultMap,new Boolean(strictMode),listener});return;}boolean stillPending = pendingRequests.remove(request);
        // Does nothing when the crowd callback or cancelCrowdPopCheck removed the request first.
        if(stillPending && finished.compareAndSet(false, true)){
            finishedFlag.set(true);
            resultMap.put("isSuc",false);
            resultMap.put("errMsg","timeout");
            if(strictMode){
                listener.onFinished(false,OnePopModule.OnePopLoseReasonCode.CrowdPreCheckFail,"timeout",null,resultMap);
            }else{
                request.t().i = "failNoStrict";
                listener.onFinished(true,null,null,null,resultMap);
            }
        }
    }

    /**
     * Returns true only if the request was still pending. The crowd callback and the timeout task
     * still run afterwards but no longer call the listener.
     */
    public boolean cancelCrowdPopCheck(PopRequest request){
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return(Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/poplayer/layermanager/PopRequest;)Z",new Object[]{this,request});}if(request == null){
            return false;
        }
        try{
            // Only the pending set changes; the per-check flag is left as it is.
            if(pendingRequests.contains(request)){
                pendingRequests.remove(request);
                com.alibaba.poplayer.utils.c.a("triggerEvent",h.a(request),"startPopCheckRequest.cancelPopCheckRequest.",new Object[0]);
                return true;
            }
        }catch (Throwable t){
            com.alibaba.poplayer.utils.c.a("cancelCrowdPopCheckRequest.error",t);
        }
        return false;
    }

    /**
     * Applies the configured falseAction: "increaseTime" calls request.u() and "finishPop" calls
     * request.v(). Any other value, an empty action, a null request or an empty h.a(request) does
     * nothing.
     */
    private void applyPopAction(String action, PopRequest request) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/poplayer/layermanager/PopRequest;)V",new Object[]{this,action,request});return;}String uuid = h.a(request);
        if(TextUtils.isEmpty(action) || request == null || TextUtils.isEmpty(uuid)){
            return;
        }
        if(action.equals("increaseTime")){
            request.u();
        }else if(action.equals("finishPop")){
            request.v();
        }
    }

    /**
     * These static bridges take the manager explicitly, so other classes in the package, such as
     * CrowdTimeoutTask, can reach its private members.
     */
    public static void runCrowdTimeoutCheck(PopCheckManager manager, PopRequest request, AtomicBoolean finishedFlag, Map resultMap, boolean strictMode, ICrowdCheckRequestListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Lcom/taobao/tbpoplayer/preCheck/a;Lcom/alibaba/poplayer/layermanager/PopRequest;Ljava/util/concurrent/atomic/AtomicBoolean;Ljava/util/Map;ZLcom/alibaba/poplayer/norm/ICrowdCheckRequestListener;)V",new Object[]{manager,request,finishedFlag,resultMap,new Boolean(strictMode),listener});return;}manager.onCrowdCheckTimeout(request , finishedFlag , resultMap , strictMode , listener);
    }

    public static void applyPopActionTo(PopCheckManager manager, String action, PopRequest request) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {ipChange.ipc$dispatch("a.(Lcom/taobao/tbpoplayer/preCheck/a;Ljava/lang/String;Lcom/alibaba/poplayer/layermanager/PopRequest;)V",new Object[]{manager,action,request});return;}manager.applyPopAction(action , request);
    }

    public static AtomicBoolean getFinishedFlag(PopCheckManager manager) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return(AtomicBoolean)ipChange.ipc$dispatch("b.(Lcom/taobao/tbpoplayer/preCheck/a;)Ljava/util/concurrent/atomic/AtomicBoolean;",new Object[]{manager});}return manager.finishedFlag;
    }

    public static Set getPendingRequests(PopCheckManager manager) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        // Returns the live set itself, so changes made through it affect pending checks.
        if (ipChange !=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {return(Set)ipChange.ipc$dispatch("a.(Lcom/taobao/tbpoplayer/preCheck/a;)Ljava/util/Set;",new Object[]{manager});}return manager.pendingRequests;
    }

        /**
         * Every method first reads this field. When it is non-null, the call is handed to
         * ipc$dispatch with a descriptor and the arguments, and the method's own body is skipped.
         */
        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
}
