/*
 * Computes derived values for a tree node. At class load, strategies from ConfigHelper are indexed
 * by name in one static map, and each Computer registers eight handlers keyed by strategy type.
 * computeAll walks the node's computed map, which maps each result key to a strategy name. For
 * each entry it resolves the strategy, computes that strategy's dependency keys first, then
 * dispatches to the handler for the strategy's type. Non-null results go into both the returned
 * map and the node's computed-value map. Nanosecond costs per type can optionally be summed into a
 * caller's map.
 */
package com.taobao.message.tree.core;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.config.ConfigHelper;
import com.taobao.message.tree.core.compute.ConstIntComputeHandler;
import com.taobao.message.tree.core.compute.ConstTextComputeHandler;
import com.taobao.message.tree.core.compute.DataIntComputeHandler;
import com.taobao.message.tree.core.compute.DataTextComputeHandler;
import com.taobao.message.tree.core.compute.FunctionIntComputeHandler;
import com.taobao.message.tree.core.compute.FunctionTextComputeHandler;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.core.sqltree.compute.SQLIntegerComputeHandler;
import com.taobao.message.tree.core.sqltree.compute.SQLTextComputeHandler;
import com.taobao.message.tree.util.BaseMutilUserObject;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Computer extends BaseMutilUserObject {
    private static final String TAG = "Computer";

    /**
     * Static, so it is shared by every Computer. It is filled only once, by the static block, so
     * later calls to ConfigHelper.setDefaultStrategy do not change it.
     */
    private static Map<String, Strategy>        mStrategyMap = new ConcurrentHashMap<String, Strategy>();

    private static final String                 KEY_CONST_INTEGER     = "const-int";
    private static final String                 KEY_CONST_TEXT        = "const-text";
    private static final String                 KEY_DATA_INTEGER      = "data-int";
    private static final String                 KEY_DATA_TEXT         = "data-text";
    private static final String                 KEY_FUNCTION_INTEGER     = "func-int";
    private static final String                 KEY_FUNCTION_TEXT        = "func-text";
    private static final String                 KEY_SQL_INTEGER                      = "sql-int";
    private static final String                 KEY_SQL_TEXT                      = "sql-text";


    /**
     * This map is per instance. Data and function handlers receive this Computer's identifier,
     * while const and SQL handlers do not.
     */
    private Map<String, Handler> mHandlerMap  = new ConcurrentHashMap<String, Handler>();

    public static volatile transient IpChange $ipChange;

    static{
        // This call triggers ConfigHelper's one-time load callback. Strategies with a null or
        // empty name are dropped, and for duplicate names the last entry wins.
        List<Strategy> list = ConfigHelper.getDefaultStrategyList();
        if(list!=null){
            for(Strategy strategy : list){
                if(strategy.getName()!=null&&!strategy.getName().isEmpty()){
                    mStrategyMap.put(strategy.getName(), strategy);
                }
            }
        }
    }

    public Computer(String identifier) {
        super(identifier);

        // Handlers must be registered before any compute call, because dispatch returns null for a
        // type with no handler.
        initComputeHandler();
    }

    private void initComputeHandler(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("initComputeHandler.()V", new Object[]{this});
            return;
        }
        mHandlerMap.put(KEY_CONST_INTEGER, new ConstIntComputeHandler());
        mHandlerMap.put(KEY_CONST_TEXT, new ConstTextComputeHandler());
        mHandlerMap.put(KEY_DATA_INTEGER, new DataIntComputeHandler(this.getIdentifier()));
        mHandlerMap.put(KEY_DATA_TEXT, new DataTextComputeHandler(this.getIdentifier()));
        mHandlerMap.put(KEY_SQL_INTEGER, new SQLIntegerComputeHandler());
        mHandlerMap.put(KEY_SQL_TEXT, new SQLTextComputeHandler());
        mHandlerMap.put(KEY_FUNCTION_INTEGER, new FunctionIntComputeHandler(getIdentifier()));
        mHandlerMap.put(KEY_FUNCTION_TEXT, new FunctionTextComputeHandler(getIdentifier()));
    }

    private void destoryComputeHandler(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("destoryComputeHandler.()V", new Object[]{this});
            return;
        }
        // Only handlers that implement Closeable are closed. An IOException is printed and the
        // loop moves on. The map is not cleared, so the handlers stay registered.
        for(Handler handler : mHandlerMap.values()){
            if(handler instanceof Closeable){
                try {
                    ((Closeable)handler).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void destory(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
        }else {
            destoryComputeHandler();
        }
    }

    /**
     * The returned maps are discarded here. The lasting effect is the writes into each node's
     * computed-value map, and no cost is tracked.
     */
    public void fillAndComputeAll(Tree tree, List<ContentNode> list){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("fillAndComputeAll.(Lcom/taobao/message/tree/core/Tree;Ljava/util/List;)V", new Object[]{this, tree, list});
            return;
        }
        if(list != null){
            for(ContentNode node : list){
                computeAll(tree, node,null);
            }
        }
    }

    public Map<String, Object> computeAll(Tree tree, String nodeId){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Map)ipChange.ipc$dispatch("computeAll.(Lcom/taobao/message/tree/core/Tree;Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, tree, nodeId});
        }
        // If the node lookup yields null, the overload below returns null.
        return computeAll(tree,tree.getNode(nodeId),null);
    }

    public Map<String, Object> computeAll(Tree tree, ContentNode node, Map<String, Long> costMap){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (Map)ipChange.ipc$dispatch("computeAll.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Ljava/util/Map;)Ljava/util/Map;", new Object[]{this, tree, node, costMap});
        }
        // Returns null, not an empty map, when the node or its computed map is null. The visited
        // set is shared across all keys of this call, so a key already computed as a dependency is
        // not computed again later in the loop.
        if(node != null && node.getComputed() != null){
            Map<String,Object> result = new HashMap<String,Object>(16);
            Set<String> visited = new HashSet<String>();
            for(String key : node.getComputed().keySet()){
                computeSingleImpl(tree,node,key,result,visited,costMap);
            }
            return result;
        }
        return null;
    }

    private void computeSingleImpl(Tree tree, ContentNode node, String uniqueKey, Map<String,Object> result, Set<String> visited,Map<String, Long> costMap){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("computeSingleImpl.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Ljava/lang/String;Ljava/util/Map;Ljava/util/Set;Ljava/util/Map;)V", new Object[]{this, tree, node, uniqueKey, result, visited, costMap});
            return;
        }
        // Here uniqueKey is a result key. The strategy name it maps to is passed on as the second
        // overload's uniqueKey argument, and an empty or missing name means nothing is computed.
        String strategyName = node.getComputed().get(uniqueKey);
        if(strategyName != null && !strategyName.isEmpty()){
            computeSingleImpl(tree,node,uniqueKey,strategyName,result,visited, costMap);
        }
    }

    private void computeSingleImpl(Tree tree, ContentNode node, String key, String uniqueKey, Map<String,Object> result, Set<String> visited,Map<String, Long> costMap){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("computeSingleImpl.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/Set;Ljava/util/Map;)V", new Object[]{this, tree, node, key, uniqueKey, result, visited, costMap});
            return;
        }
        // In this overload, key is the result key and uniqueKey is the strategy name. The visited
        // check is on the result key.
        if(result ==null || uniqueKey == null || visited.contains(key))
            return;
        // The key is marked before its dependencies are visited, and this breaks cycles. For
        // example, if A uses sA, which depends on B, and B uses sB, which depends on A, then
        // computing A visits B. B's call for A returns at once, sB runs, and then sA runs.
        visited.add(key);
        Long longObj = null;
        // An unknown strategy name produces no value, and the key stays marked as visited for the
        // rest of this call.
        Strategy strategy = mStrategyMap.get(uniqueKey);
        if(strategy != null){
            // The timer starts before dependencies are computed, so a type's cost includes its
            // dependencies' time. For example, if sA (data-int) takes 2 ms, 1 ms of which is B
            // (const-int), data-int gains 2 ms and const-int gains 1 ms.
            long start = System.nanoTime();
            if(strategy.getDependencies() != null){
                for(String dependency : strategy.getDependencies()){
                    if(!result.containsKey(dependency)){
                        computeSingleImpl(tree, node, dependency, result, visited, costMap);
                    }
                }
            }
            Object data = dispatch(tree, node, strategy);
            // A null result is stored nowhere, so the key is absent from both the returned map and
            // the node's computed map.
            if(data != null){
                result.put(key, data);
                if(key!=null&&data!=null){
                    node.getComputedMap().put(key,data);
                }
            }
            if(costMap!=null){
                longObj = costMap.get(strategy.getType());
                if(longObj==null){
                    longObj=0L;
                }
                long duration = System.nanoTime()-start;
                longObj += duration;
                costMap.put(strategy.getType(),longObj);
            }
        }
    }

    private Object dispatch(Tree tree, ContentNode node, Strategy strategy){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ipChange.ipc$dispatch("dispatch.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/core/model/Strategy;)Ljava/lang/Object;", new Object[]{this, tree, node, strategy});
        }
        // Returns null when the strategy has no type, when no handler is registered for it, or
        // when the handler throws. A thrown error is logged with the node id, unique key and
        // strategy JSON. In debug builds it is also passed to Developer.throwException.
        if(strategy.getType() != null){
            Handler handler = mHandlerMap.get(strategy.getType());
            if(handler != null){
                try {
                    return handler.handle(tree, node, strategy);
                }catch (Throwable throwable){
                    String msg = "computer handler! nodeId: "+node.getNodeId() +" uniqueKey: "+node.getUniqueKey()+"strategy: "+ JSON.toJSONString(strategy);
                    MessageLog.e(TAG, msg);
                    if(Env.isDebug()){
                        Developer.throwException(new RuntimeException(msg));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Implementations compute one value for a node from a strategy. Returning null means no value
     * is recorded.
     */
    public interface Handler{
        Object handle(Tree tree, ContentNode node, Strategy strategy);
    }
}
