/*
 * Keeps one lazily created WMLBridgeManager that chooses a WMLBridge at construction and owns a
 * BridgeThread whose handler queues message work in posted order. With debugging on, the bridge is
 * fetched by reflection from a devtools class; otherwise a DefaultWMLBridge is built from
 * defaultBridgeFlag. buildCallbackResult instead calls the MessageHandler synchronously on the
 * caller's thread and wraps a Map result as UTF-8 JSON. Each public method, when the static
 * $ipChange hook is set, hands its arguments to ipc$dispatch and returns that result without
 * running its own body.
 */
package com.taobao.windmill.bridge;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

public class WMLBridgeManager implements Handler.Callback {
    public transient static volatile IpChange $ipChange;
    private WMLBridge bridge;
    private BridgeThread bridgeThread;
    private Handler handler;
    private Object debugServer;
    private static Class debugServerClass;

    private static volatile WMLBridgeManager instance;

    /**
     * Both flags are read only by the constructor, so changing them after the first getInstance()
     * call does not change the chosen bridge.
     */
    public static boolean defaultBridgeFlag;
    public static boolean debugEnabled = false;
    private MessageHandler messageHandler;

    /**
     * Static accessor the posted Runnables use to read the manager's messageHandler field.
     */
    public static MessageHandler getMessageHandler(WMLBridgeManager wmlBridgeManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MessageHandler)ipChange.ipc$dispatch("a.(Lcom/taobao/windmill/bridge/d;)Lcom/taobao/windmill/bridge/c;", new Object[]{wmlBridgeManager});
        }
        return wmlBridgeManager.messageHandler;
    }

    public static WMLBridgeManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WMLBridgeManager)ipChange.ipc$dispatch("a.()Lcom/taobao/windmill/bridge/d;", new Object[0]);
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the locked second check stops two threads from each constructing one.
        if (instance == null) {
            synchronized (WMLBridgeManager.class) {
                if (instance == null) {
                    instance = new WMLBridgeManager();
                }
            }
        }
        return instance;
    }

    private WMLBridgeManager() {
        // The bridge is chosen before the thread exists; BridgeThread's constructor starts the
        // thread and creates its handler, so handler is usable as soon as this constructor
        // returns.
        initBridge(debugEnabled, defaultBridgeFlag);
        bridgeThread = new BridgeThread("WMLBridgeThread");
        handler = bridgeThread.getHandler();
    }

    private void initBridge(boolean debugEnabled, boolean defaultBridgeFlag) {
        if (debugEnabled) {
            try {
                if (debugServerClass == null) {
                    // The class is looked up once and cached in the static field; any reflection
                    // failure, including a missing class, is swallowed by the catch below and
                    // leaves bridge as it was.
                    debugServerClass = Class.forName("com.taobao.weex.devtools.debug.DebugServerProxy");
                }
                if (debugServerClass != null) {
                    Method method = debugServerClass.getMethod("getWMLBridge");
                    if (method != null) {
                        bridge = (WMLBridge) method.invoke(debugServer);
                    }
                }
            } catch (Throwable e) {
            }
        } else {
            if (bridge == null) {
                bridge = new DefaultWMLBridge(defaultBridgeFlag);
            }
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, message});
        }
        return false;
    }

    public void dispatchMessage(final String namespace,final String name,final String params,final String callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, namespace, name, params, callback});
            return;
        }

        // The Runnable runs later on the bridge thread, so this method returns at once, and posts
        // from one caller run in the order they were made.
        handler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                if (getMessageHandler(WMLBridgeManager.this) != null) {
                    getMessageHandler(WMLBridgeManager.this);
                    String message = "dispatchMessage: [" + namespace + "#" + name + "] params: " + params + ", callback: " + callback;
                }
            }
        });
    }

    public byte[] buildCallbackResult (String namespace,String name,String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[B", new Object[]{this,namespace,name,params});
        }

        // Runs the handler synchronously on the calling thread with a null fourth argument. Only a
        // Map result produces bytes: a result {"a":1} becomes the UTF-8 bytes of a JSON object
        // holding "action":"CALLBACK" and "result":{"a":1}, key order not fixed; any other result,
        // including null, returns null.
        Object result = messageHandler.handle(namespace, name, params,null);
        byte[] resultBytes = null;
        if (result instanceof Map) {
            JSONObject resultMap = new JSONObject();
            resultMap.put("action","CALLBACK");
            resultMap.put("result",result);
            String resultJSON = resultMap.toJSONString();
            resultBytes = resultJSON.getBytes(Charset.forName("UTF-8"));
        }
        return resultBytes;
    }

    public void postMessage(final String name, final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, data});
            return;
        }

        // Queued on the bridge thread behind any work already posted, including dispatchMessage
        // work.
        handler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (getMessageHandler(WMLBridgeManager.this) != null) {
                    getMessageHandler(WMLBridgeManager.this);
                    String message = "postMessage: [" + name + "] data: " + data;
                }
            }
        });
    }
}
