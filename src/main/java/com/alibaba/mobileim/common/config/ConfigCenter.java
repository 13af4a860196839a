/*
 * Routes config-change events to subscribers grouped first by scope (a user id, or "global" when
 * none is given) and then by config file name. register stores the subscriber in its group and
 * caches its class's onConfigChange(ConfigEvent) method by class name. post looks up the scope's
 * group and the global group for the event's file name and invokes that cached method on each
 * subscriber. register and unregister edit the groups under the instance lock; post reads without
 * the lock and works on copies of the lists.
 */
package com.alibaba.mobileim.common.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一配置管理  使用观察者模式管理配置的更新
 */
public class ConfigCenter {
    /**
     * Each method that reads this field hands its call to ipc$dispatch when it is non-null and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String CONFIG_CHANGE_METHOD = "onConfigChange";
    private static final String GLOBAL = "global";
    private static volatile ConfigCenter instance;
    private static final String TAG = "ConfigCenter";

    /**
     * Maps a scope key ("global" or a user id) to that scope's groups. Entries are only added
     * here, and get-then-put updates happen under the instance lock.
     */
    private Map<String, UserConfigSubscriber> configSubscriberMap = new ConcurrentHashMap<>();
    /**
     * Maps a subscriber class name to its onConfigChange method. Concurrent, so it needs no lock.
     */
    private final Map<String, Method> propSubscribeMethodCache = new ConcurrentHashMap<>();


    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigCenter) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/common/config/ConfigCenter;", new Object[0]);
        }
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (ConfigCenter.class) {
                if (instance == null) {
                    instance = new ConfigCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 对用户的配置项进行更新操作时回调
     *
     * @param subscriber     接收者
     * @param propertyKey    属性Key，不能为空
     * @param subscribeScope 订阅者id,如果为空，则订阅所有用户的属性,如果不为空，则订阅user里登录ID的属性
     */
    public void register(IConfigSubscriber subscriber, String propertyKey, String subscribeScope) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Lcom/alibaba/mobileim/common/config/IConfigSubscriber;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, subscriber, propertyKey, subscribeScope});
            return;
        }
        // An empty propertyKey makes the call do nothing. post matches propertyKey against the
        // event's configFileName, so register(s, "im_common", "u1") is reached by post(new
        // ConfigEvent("im_common", map), "u1").
        if (!TextUtils.isEmpty(propertyKey)) {
            if (TextUtils.isEmpty(subscribeScope)) {
                subscribeScope = GLOBAL;
            }
            Class<? extends IConfigSubscriber> clazz = subscriber.getClass();
            // Holding the lock keeps find-or-create, adding the subscriber and putting the group
            // back as one step. Without it, two callers could each create a new group and one
            // would overwrite the other.
            synchronized (this) {
                UserConfigSubscriber userConfigSubscriber = configSubscriberMap.get(subscribeScope);
                if (userConfigSubscriber == null) {
                    userConfigSubscriber = new UserConfigSubscriber(subscribeScope);
                }
                ConfigSubscriber configSubscriber = userConfigSubscriber.findConfigWithConfigName(propertyKey);
                if (configSubscriber == null) {
                    configSubscriber = new ConfigSubscriber(propertyKey);
                }
                configSubscriber.register(subscriber);
                userConfigSubscriber.subscribe(configSubscriber);
                configSubscriberMap.put(subscribeScope, userConfigSubscriber);
            }
            // The cache is keyed by class name and filled outside the lock, so each class is
            // reflected once. Two racing calls for one class only store equivalent methods.
            Method method = propSubscribeMethodCache.get(clazz.getName());
            if (method == null) {
                // 订阅者类自身必须声明 onConfigChange(ConfigEvent)
                try {
                    // getDeclaredMethod sees only methods declared on the subscriber's own class,
                    // not inherited ones. When none matches it throws, the catch logs it and
                    // nothing is cached, so post skips instances of that class.
                    method = clazz.getDeclaredMethod(CONFIG_CHANGE_METHOD, ConfigEvent.class);
                    if (method == null) {
                        if (SysUtil.isDebug()) {
                            throw new RuntimeException("必须增加一个名字为onConfigChange，参数为ConfigEvent的方法！");
                        }
                        WxLog.e(TAG, "register:", new RuntimeException("必须增加一个名字为onConfigChange，参数为ConfigEvent的方法！"));
                    }
                    method.setAccessible(true);
                    propSubscribeMethodCache.put(clazz.getName(), method);
                } catch (Throwable t) {
                    WxLog.e(TAG, "register:", t);
                }
            }
        }
    }

    public void register(IConfigSubscriber subscriber, String propertyKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Lcom/alibaba/mobileim/common/config/IConfigSubscriber;Ljava/lang/String;)V", new Object[]{this, subscriber, propertyKey});
        } else {
            register(subscriber, propertyKey, GLOBAL);
        }
    }

    /**
     * 取消订阅
     *
     * @param subscriber   接收者
     * @param propertyName 属性key   为空的时候，架构会自动遍历所有的属性，然后解除注册
     */
    public void unregister(@NonNull IConfigSubscriber subscriber, @Nullable String propertyName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregister.(Lcom/alibaba/mobileim/common/config/IConfigSubscriber;Ljava/lang/String;)V", new Object[]{this, subscriber, propertyName});
        } else {
            // Touches only the global scope; subscriptions made under a user id need the
            // three-argument form.
            unregister(subscriber, propertyName, GLOBAL);
        }
    }

    public synchronized void unregister(@NonNull IConfigSubscriber subscriber, @Nullable String propertyName, @Nullable String subscribeScope) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unregister.(Lcom/alibaba/mobileim/common/config/IConfigSubscriber;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, subscriber, propertyName, subscribeScope});
            return;
        }
        if (TextUtils.isEmpty(subscribeScope)) {
            subscribeScope = GLOBAL;
        }
        UserConfigSubscriber userConfigSubscriber = configSubscriberMap.get(subscribeScope);
        if (userConfigSubscriber == null)
            return;

        // With no property name the subscriber leaves every property in this scope. The loop walks
        // a copy, so changes to the held list cannot disturb the iteration.
        if (TextUtils.isEmpty(propertyName)) {
            List<ConfigSubscriber> list = userConfigSubscriber.getConfigSubscriber();
            if (list != null) {
                List<ConfigSubscriber> newList = new ArrayList<>(list);
                for (ConfigSubscriber configSubscriber : newList) {
                    configSubscriber.unRegister(subscriber);
                }
            }
        } else {
            ConfigSubscriber configSubscriber = userConfigSubscriber.findConfigWithConfigName(propertyName);
            if (configSubscriber != null) {
                configSubscriber.unRegister(subscriber);
            }
        }
    }

    /**
     * 通知观察者
     *
     * @param configEvent    配置变更事件
     * @param subscribeScope 订阅者id,事件会发送给该id的订阅者以及全局订阅者
     */
    public void post(ConfigEvent configEvent, String subscribeScope) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("post.(Lcom/alibaba/mobileim/common/config/ConfigEvent;Ljava/lang/String;)V", new Object[]{this, configEvent, subscribeScope});
        } else if (!TextUtils.isEmpty(configEvent.configFileName)) {
            UserConfigSubscriber UserConfigSubscriber = configSubscriberMap.get(subscribeScope);
            postImpl(UserConfigSubscriber, configEvent, configEvent.configFileName);
            UserConfigSubscriber = configSubscriberMap.get(GLOBAL);
            postImpl(UserConfigSubscriber, configEvent, configEvent.configFileName);

        }
    }

    /**
     * Runs on the caller's thread. Because the list is copied first, a callback that registers or
     * unregisters during delivery affects later posts, not this one.
     */
    private void postImpl(UserConfigSubscriber UserConfigSubscriber, ConfigEvent configEvent, String configFileName) {
        if (UserConfigSubscriber != null) {
            ConfigSubscriber configSubscriber = UserConfigSubscriber.findConfigWithConfigName(configFileName);
            if (configSubscriber != null) {
                List<Object> subscriberList = new ArrayList<>(configSubscriber.getSubscribers());
                for (int i = 0; i < subscriberList.size(); i++) {
                    Object obj = subscriberList.get(i);
                    // Looks up by runtime class name, the key register used; a class whose lookup
                    // failed has no entry and is skipped.
                    Method method = propSubscribeMethodCache.get(obj.getClass().getName());
                    if (method != null) {
                        try {
                            // An exception thrown inside onConfigChange arrives wrapped in
                            // InvocationTargetException and is only printed, so the remaining
                            // subscribers still get the event.
                            method.invoke(obj, configEvent);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        }

    }

}
