/*
 * A process-wide registry that maps a model name, then an event code, to a ModelHandler.
 * registerDefault files handlers under a reserved name that dispatch falls back to when a model
 * has no table of its own. Both map levels are synchronized maps, so registration and dispatch can
 * run on different threads.
 */
package com.tmall.android.dai.internal.compute;

import com.tmall.android.dai.ModelHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ModelHandlerRegistry {

    private static ModelHandlerRegistry instance = new ModelHandlerRegistry();

    private Map<String, Map<Integer, ModelHandler>> modelHandlers = Collections.synchronizedMap(new HashMap<>());

    public static ModelHandlerRegistry getInstance() {
        return instance;
    }

    /**
     * 注册通用的模型handler
     * @param eventCode，事件指令
     * @param modelHandler，处理模型指令的handler
     */
    public void registerDefault(int eventCode, ModelHandler modelHandler) {
        register("__walle_inner_model_all", eventCode, modelHandler);
    }

    /**
     * 注册某个模型对应的handler
     * 如果同时注册了通用的以及指定模型的handler，则优先使用<code>modelName</code>对应的handler
     * @param modelName，模型名称
     * @param eventCode，事件
     * @param modelHandler，处理模型指令的handler
     */
    public void register(String modelName, int eventCode, ModelHandler modelHandler) {
        Map<Integer, ModelHandler> handlers;
        // Lookup and creation share the outer lock, so two concurrent registrations for a new
        // model end up writing into one table.
        synchronized (modelHandlers) {
            handlers = modelHandlers.get(modelName);
            if (handlers == null) {
                handlers = Collections.synchronizedMap(new HashMap<>());
                modelHandlers.put(modelName, handlers);
            }
        }

        // Registering the same code again replaces the earlier handler.
        handlers.put(eventCode, modelHandler);
    }

    protected Map<String, String> dispatch(String modelName, int eventCode, Map<String, String> inputs) {
        // The fallback is per model, not per code: if model A registered only code 1, dispatch(A,
        // 2) returns null even when a default handler exists for code 2.
        Map<Integer, ModelHandler> handlers = modelHandlers.get(modelName);
        if (handlers == null) {
            handlers = modelHandlers.get("__walle_inner_model_all");
        }

        if (handlers != null && handlers.size() > 0) {
            ModelHandler handler = handlers.get(eventCode);
            if (handler != null) {
                return handler.handle(inputs);
            }
        }
        // null means no handler matched, or the chosen handler itself returned null.
        return null;
    }

}
