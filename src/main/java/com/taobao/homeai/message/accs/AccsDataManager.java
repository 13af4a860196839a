/*
 * Sets up the push channel once per process and passes incoming chat messages on to listeners. The
 * private constructor, reached only through getInstance, sets the ACCS app key and mode from
 * AccsEnvironment, binds the app with a receiver whose service map routes the "totalk" id to
 * ChatMessageService, and binds Agoo with a callback that only logs. ChatMessageService later
 * parses each payload into a ChatMessageModel and hands it to dispatchMessage, which calls
 * onReceive on every observer added through addObserver. registerChatService registers the same
 * service id with the client info directly.
 */
package com.taobao.homeai.message.accs;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.message.accs.model.ChatMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media.LogUtil2;

/**
 * Holds one shared instance. Every method first checks $ipChange, and when a patch object is
 * present it forwards the call there and skips its own body.
 */
public class AccsDataManager {

    /**
     * Static hook read at the top of each method; while it is null, instanceof is false and the
     * normal body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag used by the Agoo callbacks and by the constructor's catch block.
     */
    private String tag = "AccsDataManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile AccsDataManager instance;

    /**
     * Context from the first getInstance call; registerChatService also uses it.
     */
    private Context context;
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Listeners kept in insertion order; dispatchMessage calls them in that order, once per entry.
     */
    private List<ChatMessageObserver> observers = new ArrayList<>();

    /**
     * Any exception thrown while configuring or binding is caught and logged, so the instance is
     * still created and cached even when binding fails.
     */
    private AccsDataManager(Context context) {
        this.context = context;
        try {
            // Single entry mapping the "totalk" id to ChatMessageService's class name; the
            // anonymous receiver below captures this map.
            Map<String, String> services = new HashMap<>();
            services.put(ChatMessageService.SERVICE_ID, ChatMessageService.class.getName());

            // Of the receiver callbacks, only getAllServices and getService return data. Both
            // serve the map above, and getService returns null for any id other than "totalk".
            IAppReceiver appReceiver = new IAppReceiver() {

                @Override
                public void onBindApp(int errorCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onBindApp.(I)V", new Object[]{this, new Integer(errorCode)});
                    }
                }

                @Override
                public void onBindUser(String userId, int errorCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onBindUser.(Ljava/lang/String;I)V", new Object[]{this, userId, new Integer(errorCode)});
                    }
                }

                @Override
                public void onUnbindUser(int code) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onUnbindUser.(I)V", new Object[]{this, new Integer(code)});
                    }
                }

                @Override
                public void onUnbindApp(int errorCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onUnbindApp.(I)V", new Object[]{this, new Integer(errorCode)});
                    }
                }

                @Override
                public void onData(String userInfo, String dataId, byte[] data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;[B)V", new Object[]{this, userInfo, dataId, data});
                        return;
                    }
                    String tag = AccsDataManager.this.tag;
                    String logStr = userInfo + " " + dataId + " " + new String(data);
                }

                @Override
                public void onSendData(String dataId, int errorCode) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;I)V", new Object[]{this, dataId, new Integer(errorCode)});
                    }
                }

                @Override
                public Map<String, String> getAllServices() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Map) ipChange.ipc$dispatch("getAllServices.()Ljava/util/Map;", new Object[]{this});
                    }
                    return services;
                }

                @Override
                public String getService(String serviceId) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getService.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, serviceId});
                    }
                    return services.get(serviceId);
                }
            };

            // Both calls take the same environment code, so the app key environment and the mode
            // always match; for example, STAGE gives 1 to each.
            ACCSManager.setAppkey(context, AppPackageInfo.getAppKey(), AccsEnvironment.getEnvCode());
            ACCSManager.setMode(context, AccsEnvironment.getEnvCode());
            // The service id passed here is the same key the receiver's map resolves to
            // ChatMessageService.
            ACCSManager.bindApp(context,AppPackageInfo.getAppKey(), ChatMessageService.SERVICE_ID, appReceiver);
            // The Agoo bind result is only logged. A failure reports through onFailure rather than
            // throwing, so construction continues.
            TaobaoRegister.bindAgoo(context, new ICallback() {

                @Override
                public void onSuccess() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
                        return;
                    }
                    LogUtil2.logInfo(AccsDataManager.this.tag, "agooBindSuccess");
                }

                @Override
                public void onFailure(String code, String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onFailure.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, message});
                        return;
                    }
                    LogUtil2.logError(AccsDataManager.this.tag, "agooBindFail");
                }
            });
        } catch (Exception e) {
            Log.e(this.tag, e.toString());
        }
    }

    /**
     * Returns the single instance and builds it on the first call under a class lock. The context
     * given on later calls is ignored: getInstance(a) followed by getInstance(b) returns the
     * object built with a both times.
     */
    public static AccsDataManager getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AccsDataManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/homeai/message/accs/a;", new Object[]{context});
        }
        if (instance == null) {
            synchronized (AccsDataManager.class) {
                if (instance == null) {
                    instance = new AccsDataManager(context);
                }
            }
        }
        return instance;
    }

    public void dispatchMessage(ChatMessageModel chatMessageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/accs/model/ChatMessageModel;)V", new Object[]{this, chatMessageModel});
            return;
        }
        // Iterating over a copy lets an observer add observers during onReceive without a
        // ConcurrentModificationException; observers added mid-dispatch only get later messages.
        // An exception from one observer skips the remaining ones and propagates to the caller.
        for (ChatMessageObserver observer : new ArrayList<>(this.observers)) {
            observer.onReceive(chatMessageModel);
        }
    }

    public void addObserver(ChatMessageObserver observer) {
        // No null or duplicate check; adding the same observer twice makes it receive each message
        // twice.
        this.observers.add(observer);
    }

    public void registerChatService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Uses the canonical class name, which for this top-level class is the same string the
        // constructor's map holds.
        GlobalClientInfo.getInstance(context).registerService(ChatMessageService.SERVICE_ID, ChatMessageService.class.getCanonicalName());
    }

}
