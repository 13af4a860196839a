/*
 * Runs setup for one account identifier and business type across the five data modules in
 * moduleConfig, sending each module's init, inject or rebase through a matching factory and
 * process object. realInit guards each module with its own AtomicBoolean: compareAndSet(false,
 * true) lets only one pass per module run at a time. The flag drops back to false when the adapter
 * reports through InitCallback, or at once when the adapter is missing or its method returns
 * false. init(callback) and rebase run on a shared cached thread pool, while inject and
 * init(module, callback) run on the calling thread. Each process looks up its adapter in
 * GlobalContainer by module class, identifier and type.
 */
package com.taobao.message.platform.service;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IProfileInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DataSDKInitializer implements IRebaseHandler {

    public transient static volatile IpChange $ipChange;


    /**
     * 调用此接口屏蔽各SDK初始化的细节和模块间依赖关系
     *
     * @param identifier    账号相关的数据隔离ID
     * @param type          业务类型相关的数据隔离ID
     */
    public static DataSDKInitializer getDataSDKInitializer(String identifier, String type) {
        // While $ipChange is set, each method hands its arguments to ipc$dispatch, returns that
        // result and skips the body below; the same guard recurs throughout both files.
        if ($ipChange != null) {
            return (DataSDKInitializer) $ipChange.ipc$dispatch("getDataSDKInitializer.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/platform/service/DataSDKInitializer;", new Object[]{identifier, type});
        }
        // Instances come from DataSDKEntry, keyed by this class, identifier and type, rather than
        // being built here.
        return DataSDKEntry.get(DataSDKInitializer.class, identifier, type);
    }

    /**
     * One static pool is shared by all instances; threads are created on demand and named
     * DataSDK-init0, DataSDK-init1 and so on from the counter below.
     */
    private static ExecutorService initPool = Executors.newCachedThreadPool(new ThreadFactory() {
        public transient static volatile IpChange $ipChange;

        private AtomicInteger count = new AtomicInteger(0);

        public Thread newThread(@NonNull Runnable r) {
            if ($ipChange != null) {
                return (Thread) $ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
            }
            return new CMThread(r, "DataSDK-init" + count.getAndIncrement(), "DataSDK-init");
        }
    });

    private String identifier;
    private String type;

    /**
     * Filled once in the static block, so every instance works on the same five module classes in
     * this order: message, conversation, profile, group, relation.
     */
    private static List<Class<? extends IModuleInitAdapter>> moduleConfig = new ArrayList<>();

    static {
        moduleConfig.add(IMessageInitAdapter.class);
        moduleConfig.add(IConversationInitAdapter.class);
        moduleConfig.add(IProfileInitAdapter.class);
        moduleConfig.add(IGroupInitAdapter.class);
        moduleConfig.add(IRelationInitAdapter.class);
    }

    private List<Class<? extends IModuleInitAdapter>> needInitModules;
    private String TAG;
    private Map<Class<? extends IModuleInitAdapter>, String> initModuleMemCache;


    /**
     * Holds one flag per module class, true while a pass for that module is running; the map is
     * written only in the constructor and afterwards only read, while the flags themselves change
     * across threads.
     */
    private Map<Class<? extends IModuleInitAdapter>, AtomicBoolean> moduleInitStatusMap = new HashMap<>();


    public DataSDKInitializer(String identifier, String type) {
        needInitModules = new ArrayList<>();
        this.identifier = identifier;
        this.type = type;
        // For example, identifier "u1" and type "im" give the tag "DataSDKInitializeru1_im".
        this.TAG = "DataSDKInitializer" + identifier + "_" + type;
        initModuleMemCache = new ConcurrentHashMap<>();
        // Each instance starts with every configured module pending and every flag cleared.
        for (Class<? extends IModuleInitAdapter> item : moduleConfig) {
            needInitModules.add(item);
            moduleInitStatusMap.put(item, new AtomicBoolean(false));
        }
    }


    /**
     * Common entry for init, inject and rebase; the factory decides which adapter method runs.
     * Only classes from moduleConfig have a flag in the status map.
     */
    private void realInit(final Class<? extends IModuleInitAdapter> initModule,
                          final InitLifeCallback initCallback, IModuleProcessFactory moduleProcessFactory) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("realInit.(Ljava/lang/Class;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Lcom/taobao/message/platform/service/DataSDKInitializer$IModuleProcessFactory;)V", new Object[]{this, initModule, initCallback, moduleProcessFactory});
            return;
        }
        AtomicBoolean moduleInitStatus = moduleInitStatusMap.get(initModule);
        // Atomic claim: if two threads call init for IMessageInitAdapter, the second finds the
        // flag already true, gets INITING and starts nothing.
        if (!moduleInitStatus.compareAndSet(false, true)) {
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "DataSDK is initing, break");
            }
            if (initCallback != null) {
                initCallback.callback(initModule, "INITING", null);
            }
            return;
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "beginInit");
        }
        // The flag stays true on this path; process clears it itself, or InitCallback clears it
        // when the adapter reports later.
        moduleProcessFactory.create(initModule).process(initCallback, moduleInitStatus);
    }

    /**
     * Runs inject synchronously on the caller's thread for every module, with a callback that
     * ignores what it is told.
     */
    public void inject() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("inject.()V", new Object[]{this});
            return;
        }
        MessageLog.e(TAG, "begin inject");
        // ModuleInjectProcess returns false, so each module's flag is cleared and INIT_SUCCESS is
        // sent before the loop moves to the next module.
        for (Class<? extends IModuleInitAdapter> item : needInitModules) {
            realInit(item, new InitLifeCallback() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void callback(Class<? extends IModuleInitAdapter> initModule, String reason, Map<String, Object> maps) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("callback.(Ljava/lang/Class;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, initModule, reason, maps});
                    }

                }
            }, new ModuleInjectProcessFactory());
        }
    }

    /**
     * Returns at once; a pool thread then starts the modules one after another in moduleConfig
     * order. Adapters that finish later through their callback decide the actual completion order.
     */
    public void init(final InitLifeCallback initCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, initCallback});
            return;
        }
        initPool.execute(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                for (Class<? extends IModuleInitAdapter> item : needInitModules) {
                    init(item, initCallback);
                }
            }
        });
    }

    /**
     * Single-module variant that runs on the caller's thread; the pooled loop above calls it for
     * each module.
     */
    public void init(final Class<? extends IModuleInitAdapter> initModule, final InitLifeCallback initCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.(Ljava/lang/Class;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, initModule, initCallback});
            return;
        }
        realInit(initModule, initCallback, new ModuleInitProcessFactory());
    }

    @Override
    public void rebase(final Class<? extends IModuleInitAdapter> initModule, final InitLifeCallback initCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("rebase.(Ljava/lang/Class;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, initModule, initCallback});
            return;
        }
        initPool.execute(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (initCallback != null) {
                    initCallback.callback(initModule, "BEGIN_REBASE", null);
                }
                realInit(initModule, initCallback, new ModuleRebaseProcessFactory());
            }
        });

    }

    /**
     * Base for one pass over one module. The adapter is fetched when the process is built, so a
     * module with nothing registered shows up here as a null initAdapter.
     */
    public abstract class AbsModuleProcess {

        public transient static volatile IpChange $ipChange;


        public IModuleInitAdapter initAdapter;

        private Class<? extends IModuleInitAdapter> module;

        public AbsModuleProcess(Class<? extends IModuleInitAdapter> module) {
            this.module = module;
            initAdapter = GlobalContainer.getInstance().get(module, identifier, type);
        }

        public void process(InitLifeCallback callback, AtomicBoolean moduleInitStatus) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("process.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;Ljava/util/concurrent/atomic/AtomicBoolean;)V", new Object[]{this, callback, moduleInitStatus});
                return;
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, module + " begin init");
            }
            InitCallback initCallback = new InitCallback(module, callback, moduleInitStatus);

            // A null adapter skips processInit entirely. A false return means no later report will
            // come, so the flag is cleared and INIT_SUCCESS sent here; a true return leaves both
            // to InitCallback.
            if (initAdapter == null || !processInit(initCallback)) {
                //没有实现默认成功 或者 返回false，可能没有initAdapter
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, module + " initAdapter is null or return false. success");
                }
                moduleInitStatus.set(false);
                if (callback != null) {
                    callback.callback(module, "INIT_SUCCESS",
                            null);
                }
            }
        }

        /**
         * Returns true only when the adapter will later call the given callback; on false the base
         * treats the pass as finished.
         */
        public abstract boolean processInit(InitLifeCallback callback);
    }

    /**
     * Wraps the caller's callback so that any adapter report, whatever its code, first clears the
     * module's flag, letting the next init, inject or rebase for that module claim it.
     */
    public class InitCallback implements InitLifeCallback {
        public transient static volatile IpChange $ipChange;

        private Class<? extends IModuleInitAdapter> module;
        private InitLifeCallback callback;
        private AtomicBoolean moduleInitStatus;

        public InitCallback(Class<? extends IModuleInitAdapter> module, InitLifeCallback callback,
                            AtomicBoolean moduleInitStatus) {
            this.module = module;
            this.callback = callback;
            this.moduleInitStatus = moduleInitStatus;
        }

        @Override
        public void callback(Class<? extends IModuleInitAdapter> module, String s,
                             Map<String, Object> maps) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("callback.(Ljava/lang/Class;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, module, s, maps});
                return;
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, this.module + " initCallback = " + s);
            }
            // Cleared before forwarding, so a caller that starts a new pass from inside its own
            // callback gets a fresh claim instead of INITING.
            moduleInitStatus.set(false);
            if (callback != null) {
                // Forwards the class the adapter reported; this.module appears only in the log
                // line.
                callback.callback(module, s, maps);
            }
        }
    }

    public class ModuleInitProcess extends AbsModuleProcess {
        public transient static volatile IpChange $ipChange;


        public ModuleInitProcess(Class<? extends IModuleInitAdapter> module) {
            super(module);
        }

        @Override
        public boolean processInit(InitLifeCallback callback) {
            if ($ipChange != null) {
                return (boolean) $ipChange.ipc$dispatch("processInit.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
            }
            return this.initAdapter.init(callback);
        }
    }

    public class ModuleInjectProcess extends AbsModuleProcess {
        public transient static volatile IpChange $ipChange;


        public ModuleInjectProcess(Class<? extends IModuleInitAdapter> module) {
            super(module);
        }

        @Override
        public boolean processInit(InitLifeCallback callback) {
            if ($ipChange != null) {
                return (boolean) $ipChange.ipc$dispatch("processInit.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
            }
            // inject gives no later report, so returning false makes the base clear the flag and
            // send INIT_SUCCESS right away.
            this.initAdapter.inject();
            return false;
        }

    }

    public class ModuleRebaseProcess extends AbsModuleProcess {
        public transient static volatile IpChange $ipChange;


        public ModuleRebaseProcess(Class<? extends IModuleInitAdapter> module) {
            super(module);
        }

        @Override
        public boolean processInit(InitLifeCallback callback) {
            if ($ipChange != null) {
                return (boolean) $ipChange.ipc$dispatch("processInit.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
            }
            // As with init, the adapter's boolean decides whether completion arrives later through
            // the callback.
            return this.initAdapter.rebase(callback);
        }
    }

    /**
     * 寻找最终的module处理进程
     */
    public abstract class IModuleProcessFactory {
        public transient static volatile IpChange $ipChange;

        /**
         * Private constructors here and in the three factories below mean only code inside
         * DataSDKInitializer can create factories.
         */
        private IModuleProcessFactory() {
        }

        public abstract AbsModuleProcess create(Class<? extends IModuleInitAdapter> module);
    }

    public class ModuleInitProcessFactory extends IModuleProcessFactory {
        public transient static volatile IpChange $ipChange;

        private ModuleInitProcessFactory() {
            super();
        }

        @Override
        public AbsModuleProcess create(Class<? extends IModuleInitAdapter> module) {
            if ($ipChange != null) {
                return (AbsModuleProcess) $ipChange.ipc$dispatch("create.(Ljava/lang/Class;)Lcom/taobao/message/platform/service/DataSDKInitializer$AbsModuleProcess;", new Object[]{this, module});
            }
            // A new process is built on each call, so the adapter is looked up in GlobalContainer
            // again on every pass.
            return new ModuleInitProcess(module);
        }
    }

    public class ModuleInjectProcessFactory extends IModuleProcessFactory {
        public transient static volatile IpChange $ipChange;

        private ModuleInjectProcessFactory() {
            super();
        }

        @Override
        public AbsModuleProcess create(Class<? extends IModuleInitAdapter> module) {
            if ($ipChange != null) {
                return (AbsModuleProcess) $ipChange.ipc$dispatch("create.(Ljava/lang/Class;)Lcom/taobao/message/platform/service/DataSDKInitializer$AbsModuleProcess;", new Object[]{this, module});
            }
            return new ModuleInjectProcess(module);
        }
    }

    public class ModuleRebaseProcessFactory extends IModuleProcessFactory {
        public transient static volatile IpChange $ipChange;

        private ModuleRebaseProcessFactory() {
            super();
        }

        @Override
        public AbsModuleProcess create(Class<? extends IModuleInitAdapter> module) {
            if ($ipChange != null) {
                return (AbsModuleProcess) $ipChange.ipc$dispatch("create.(Ljava/lang/Class;)Lcom/taobao/message/platform/service/DataSDKInitializer$AbsModuleProcess;", new Object[]{this, module});
            }
            return new ModuleRebaseProcess(module);
        }
    }
}
