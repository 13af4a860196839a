/*
 * Serves named scene-state queries, resolving each identifier either by a local processor class
 * created by reflection or by a remote proxy request, and storing every fresh result in a shared
 * collection context. The map pt links an identifier to a processor class name, and the map o
 * marks it local (0) or remote (1). The single instance builds its context and, when the init
 * switch is on, lets every local processor register its collection needs. Later calls to query,
 * _query or the string-based query all pass through route, which picks the path, stores the raw
 * value in the context and applies the caller's transformer.
 */
package com.taobao.scene.container;

import com.alibaba.fastjson.JSON;
import com.taobao.passivelocation.utils.Log;
import com.taobao.scene.aidl.ISceneService;
import com.taobao.scene.aidl.Result;
import com.taobao.scene.processor.impl.CommProxyProcess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.core.CollectionContext;
import app.core.IdentifiedState;
import app.core.QueryExecutor;
import app.core.QueryTask;
import tb.SceneSwitch;

public class Container extends ISceneService.Stub implements QueryExecutor {
    
    private static final String TAG = "Container";
    
    /**
     * Lazily created by getContainerInstance; the constructor catches its own exceptions, so an
     * instance is kept even when its setup fails.
     */
    private static Container      containerInstance;
    
    public Map<String, String>    pt = new HashMap<String, String>();

    /**
     * route rejects any identifier missing from this map; "remote_poi" is here but not in pt, so
     * it can only be served remotely.
     */
    public Map<String, Integer>   o  = new HashMap<String, Integer>();

    public CollectionContext      c;
    
    private Container(){
        pt.put("motion", "com.taobao.scene.processor.impl.ActivityStateProcess");
        pt.put("location", "com.taobao.scene.processor.impl.PlaceStateProcess");
        pt.put("pose", "com.taobao.scene.processor.impl.PoseStateProcess");
        pt.put("net", "com.taobao.scene.processor.impl.NetworkProcess");
        pt.put("poi", "com.taobao.scene.processor.impl.PoiStateProcess");

        // 0 for local; 1 for remote
        o.put("motion", 0);
        o.put("location", 0);
        o.put("poi", 0);
        o.put("remote_poi", 1);
        o.put("pose", 0);
        o.put("net", 0);

        Log.d(TAG, "container init start");

        // A failure here is only logged, so c may stay null or init may stop part way through its
        // loop.
        try{
            c = new DefaultContext(this);
            if(SceneSwitch.initEnabled){
                init();
            }else{
                Log.i(TAG, "Scene switch close!");
            }
        }catch(Exception e){
            Log.e(TAG, "Container init exception!", e);
        }
        Log.d(TAG, "container init end");
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the whole constructor,
     * including init, runs under this lock.
     */
    public synchronized static Container getContainerInstance() {
        if (containerInstance == null) {
            containerInstance = new Container();
        }
        return containerInstance;
    }
    
    public void initContext(){
        try{
            // c is null when building DefaultContext failed in the constructor.
            if(c != null)c.refresh();
        }catch(Exception e){
            Log.e(TAG, "Container(Login) init exception!", e);
        }
    }

    /**
     * Creates a fresh processor for each identifier marked 0 that also has a class in pt and calls
     * pre on it, so "remote_poi" is skipped; the order follows HashMap iteration and is not fixed.
     */
    private void init() throws ClassNotFoundException, NoSuchMethodException, IllegalArgumentException,
            InstantiationException, IllegalAccessException, InvocationTargetException {
        for (String identifier : o.keySet()) {
            if(o.get(identifier) == 0 && pt.containsKey(identifier)){
                QueryTask<?> proc = (QueryTask<?>) Class.forName(pt.get(identifier))
                        .getConstructor(String.class).newInstance(identifier);
                proc.pre(c);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T1, T2> T2 route(IdentifiedState<T1, T2> transformer, Object... args) {
        T2 result = null;
        if(!SceneSwitch.queryEnabled){
            Log.i(TAG, "Scene query switch close!");
            return result;
        }
        String identifier = transformer.getIdentifier();
        if (!o.containsKey(identifier)) {
            throw new RuntimeException("identifier = " + identifier + " not register　[o]!");
        }
        if (o.get(identifier) == 0) {
            if (pt.containsKey(identifier)) {
                String clz = pt.get(identifier);
                try {
                    // A new processor is built on every call, so processors hold no state between
                    // queries; anything shared lives in c.
                    QueryTask<T1> proc = (QueryTask<T1>) Class.forName(clz).getConstructor(String.class)
                            .newInstance(identifier);
                    // When invalid reports true, the value cached in the context is reused and exe
                    // is not run.
                    if (proc.invalid(c)) {
                        result = transformer.transform((T1) c.getValue(identifier));
                    } else {
                        T1 res = proc.exe(c, this, args);
                        modifyContext(identifier, res);
                        result = transformer.transform(res);
                    }
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("identifier = " + identifier + " register class = " + clz
                            + " not fund!");
                } catch (Exception e) {
                    throw new RuntimeException("identifier = " + identifier + " run fail!", e);
                }
            } else {
                throw new RuntimeException("identifier = " + identifier + " not register [pt]!");
            }
        } else {
            // Remote
            try {
                // Reads the input type T1 from the transformer's generic superclass, so the
                // transformer must be a subclass with concrete type arguments, such as the
                // anonymous IdentifiedState<String, Map<Integer, GeoPoint>> in PoiStateProcess,
                // which gives String; otherwise the cast fails and is reported as a run failure.
                Type type = transformer.getClass().getGenericSuperclass();
                Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
                // The identifier becomes the first vararg and the caller's args array the second,
                // so CommProxyProcess sees the identifier as args[0].
                T1 res = JSON.parseObject(
                        new CommProxyProcess("Common").exe(null, null, identifier, args),
                        trueType[0]);
                modifyContext(identifier, res);
                result = transformer.transform(res);
            } catch (Exception e) {
                throw new RuntimeException("identifier = " + identifier + " run fail!", e);
            }
        }
        return result;
    }
    
    /**
     * Stores the untransformed value so that later invalid checks and getValue lookups see it.
     */
    private void modifyContext(String identifier, Object res){
        c.setValue(identifier, res);
    }

    @Override
    public <T1, T2> T2 query(IdentifiedState<T1, T2> transformer, Object... args) {
        return route(transformer, args);
    }

    @Override
    public <T> T _query(String identifier, Object... args) {
        return route(new IdentifiedState<T, T>(identifier, null) {
            @Override
            public T transform(T a) {
                return a;
            }
        }, args);
    }

    @Override
    public Result query(String identifier) {
        Result result = new Result();
        try {
            result.setSuccess(true);
            // Transforms the result to JSON text; if the query switch is off, route returns null
            // and the Result still reports success with null data.
            result.setData(query(new IdentifiedState<Object, String>(identifier, null) {
                @Override
                public String transform(Object a) {
                    return JSON.toJSONString(a);
                }
            }));
        } catch (Exception e) {
            // Any failure becomes success=false with a fixed description; the exception goes only
            // to the log.
            Log.e(TAG, "Query process error!", e);
            result.setSuccess(false);
            result.setDesc("Query process error!");
        }
        return result;
    }
}
