/*
 * Routes uri-addressed actions to subscriber methods found through registered indexes, through one
 * shared instance. bindObject turns each subscriber method of an object's class into a
 * Subscription, keyed from scheme, group and method string. callAction rebuilds the key from the
 * incoming uri, looks it up, and either runs the subscriber at once or hands it to a main-thread,
 * async or background poster, which calls invokeSubscriber back. Indexes must be added before
 * binding, because bindObject only consults the indexes present when it runs.
 */
package com.taobao.message.container.common.action;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.message.container.common.action.meta.SubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfoIndex;
import com.taobao.message.container.common.action.poster.AsyncPoster;
import com.taobao.message.container.common.action.poster.BackgroundPoster;
import com.taobao.message.container.common.action.poster.HandlerPoster;
import com.taobao.message.container.common.action.poster.PendingPost;
import com.taobao.message.container.common.action.support.SubscriberMethod;
import com.taobao.message.container.common.action.support.Subscription;
import com.taobao.message.container.common.action.util.ActionUtil;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActionManager {

    private static final String SCHEME = "mdc";
    private static final String TAG = "ActionManager";

    private static final ExecutorService sExeutor = Executors.newCachedThreadPool();

    private HandlerPoster mainPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
    private AsyncPoster asyncPoster = new AsyncPoster(this);
    private BackgroundPoster backgroundPoster = new BackgroundPoster(this);

    /**
     * Searched in insertion order; the first index that knows a subscriber's class supplies its
     * methods.
     */
    private List<SubscriberInfoIndex> mIndexs = new ArrayList<>();
    /**
     * Subscriptions keyed by scheme, group and method, filled by {@link #bindObject(String, Object, Bundle)}
     */
    private Map<String, Subscription> mSubscriptions = new ConcurrentHashMap<>();
    private Map<String, ActionBridge4Component> mComponentBridges = new HashMap<>();

    private ActionManager(){}

    public static class SingletonHolder{
        private static ActionManager instance = new ActionManager();

        private SingletonHolder(){}
    }

    public static ActionManager instance(){
        return SingletonHolder.instance;
    }

    public void callAction(String strUri){
        if(TextUtils.isEmpty(strUri))
            return;
        callAction(Uri.parse(strUri));
    }

    public void callAction(String strUri, Map<String, Object> data){
        if(TextUtils.isEmpty(strUri))
            return;
        callAction(Uri.parse(strUri), data);
    }

    public void callAction(Uri uri){
        callAction(ActionParam.create(uri));
    }

    /**
     * Extra data is merged over the data ActionParam derives from the uri, so a caller key that
     * also appears there replaces the uri's value. If the uri yields no data map, the caller's map
     * itself becomes the param's data.
     */
    public void callAction(Uri uri, Map<String, Object> data){
        ActionParam param = ActionParam.create(uri);
        if(data!=null){
            Map<String, Object> origin = param.getData();
            if(origin==null)
                param.setData(data);
            else
                origin.putAll(data);
        }
        callAction(param);
    }

    public void callAction(ActionParam actionParam){
        if(actionParam!=null){
            // Lookup succeeds only when ActionUtil.getKey(uri) yields the same string that
            // bindObject stored with ActionUtil.getKey(SCHEME, group, methodString); otherwise the
            // action is dropped silently.
            Subscription subscription = mSubscriptions.get(actionParam.getKey());
            if(subscription==null||subscription.subscriberMethod==null)
                return;
            String threadMode = subscription.subscriberMethod.threadMode;
            switch (threadMode){
                case "posting":
                    invokeSubscriber(subscription, actionParam);
                    break;
                case "main":
                    mainPoster.enqueue(subscription, actionParam);
                    break;
                case "main_ordered":
                    // main_ordered subscriptions are queued to the main thread in order
                    mainPoster.enqueue(subscription, actionParam);
                    break;
                case "async":
                    asyncPoster.enqueue(subscription, actionParam);
                    break;
                case "background":
                    backgroundPoster.enqueue(subscription, actionParam);
                    break;
                // A thread mode not listed above is ignored, so the action is never delivered.
                default:
                    break;
            }
        }
    }

    public void registerComponentActionBridge(String componentId, ActionBridge4Component bridge){
        mComponentBridges.put(componentId, bridge);
    }

    public ActionBridge4Component getComponentActionBridge(String componentId){
        return mComponentBridges.get(componentId);
    }

    public void bindObject(String group, Object subscriber){
        bindObject(group, subscriber, null);
    }

    /**
     * Nothing is bound when the subscriber is null, the group is empty, or no index knows the
     * class. Each method overwrites any subscription with the same key, so binding a second object
     * under the same group and method replaces the first object's subscription.
     */
    public void bindObject(String group, Object subscriber, Bundle params){
        if(subscriber==null || TextUtils.isEmpty(group))
            return;
        SubscriberInfo subscriberInfo = null;
        for (SubscriberInfoIndex index : mIndexs) {
            if(index==null)
                continue;
            subscriberInfo = index.getSubscriberInfo(subscriber.getClass());
            if(subscriberInfo!=null)
                break;
        }
        if(subscriberInfo!=null){
            SubscriberMethod[] methods = subscriberInfo.getSubscriberMethods();
            for (SubscriberMethod method : methods) {
                Subscription subscription = new Subscription(subscriber, method, params);
                mSubscriptions.put(ActionUtil.getKey(SCHEME, group, method.methodString), subscription);
            }
        }
    }

    /**
     * Matches by reference, not equals, and removes every key bound to that object across all
     * groups; the ConcurrentHashMap iterator allows removal during the loop.
     */
    public void unBindObject(Object subscriber){
        if(subscriber!=null){
            for(Map.Entry<String, Subscription> entry : mSubscriptions.entrySet()){
                if(entry.getValue().subscriber==subscriber)
                    mSubscriptions.remove(entry.getKey());
            }
        }
    }

    public void addIndex(SubscriberInfoIndex index){
        mIndexs.add(index);
    }

    public ExecutorService getExecutorService(){
        return sExeutor;
    }

    public void invokeSubscriber(PendingPost pendingPost){
        if(pendingPost!=null)
            invokeSubscriber(pendingPost.subscription, pendingPost.param);
        else
            MessageLog.e("PendingPost is null!!!");
    }

    // Subscriber methods are invoked via reflection; with context params the uri is bound first
    public void invokeSubscriber(Subscription subscription, ActionParam actionParam){
        // A null param throws a RuntimeException that the catch clauses below do not handle, so it
        // propagates to the caller. Without a context bundle the method is invoked at once with
        // the original param.
        try {
            if(actionParam==null)
                throw new RuntimeException("ActionParam is null");
            if(subscription.contextParam==null)
                subscription.subscriberMethod.method.invoke(subscription.subscriber, actionParam);
            else{
                Bundle bundle = new Bundle();
                if(actionParam.getData()==null)
                    actionParam.setData(new HashMap<String, Object>());
                for(Map.Entry<String, Object> entry : actionParam.getData().entrySet()){
                    // Every value is flattened to its String.valueOf form, so a null value becomes
                    // the text null and non-string values lose their type in the bundle.
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                Bundle bound;
                // The context bundle belongs to the subscription and persists across calls, so
                // values merged from this action remain for later ones; the lock keeps concurrent
                // merges apart, and the copy gives binding a stable snapshot.
                synchronized (subscription.contextParam) {
                    subscription.contextParam.putAll(bundle);
                    bound = new Bundle(subscription.contextParam);
                }
                ActionParam innerParam = actionParam;
                // The subscriber runs only when bindData emits, and it receives the same param
                // whose uri and data have just been rewritten; errors are logged instead of
                // thrown.
                actionParam.bindData(bound).subscribe(s -> {
                    subscription.subscriberMethod.method.invoke(subscription.subscriber, innerParam);
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                });
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
