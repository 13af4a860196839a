/*
 * Wires up the per-identifier modules of the message tree and holds process-wide switches. start
 * registers the base, folder and SQL-backed implementations in ModuleManager under an identifier.
 * delayStart, for the same identifier, registers TreeManagerImpl and TreeExtendQueryImpl in place
 * of the SQL versions when SQLite cannot be opened, installs the default folder source adapter
 * chosen by fastMode, and registers five monitor points. delayStart looks up the SourceManager
 * registered by start, so start must run first for that identifier. isSQLAvailable caches the
 * result of a single probe that opens an in-memory CipherDBEx.
 */
package com.taobao.message.tree;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.sqlite.CipherDBEx;
import com.taobao.message.tree.core.NodeAdapterManager;
import com.taobao.message.tree.core.NodeAdapterManagerImpl;
import com.taobao.message.tree.core.NodeIdAllocator;
import com.taobao.message.tree.core.NodeIdAllocatorImpl;
import com.taobao.message.tree.core.SourceManager;
import com.taobao.message.tree.core.SourceManagerImpl;
import com.taobao.message.tree.core.TreeExtendQuery;
import com.taobao.message.tree.core.TreeExtendQueryImpl;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.TreeManagerImpl;
import com.taobao.message.tree.core.compute.CommonNodeFuncFactory;
import com.taobao.message.tree.core.compute.NodeFuncFactory;
import com.taobao.message.tree.core.sqltree.NodeDataManager;
import com.taobao.message.tree.core.sqltree.NodeDataManagerImpl;
import com.taobao.message.tree.core.sqltree.SQLTreeExtendQuery;
import com.taobao.message.tree.core.sqltree.SQLTreeManagerImpl;
import com.taobao.message.tree.db.FolderDaoWrapperImpl;
import com.taobao.message.tree.db.IFolderDaoWrapper;
import com.taobao.message.tree.event.TreeEventManager;
import com.taobao.message.tree.event.TreeEventManagerImpl;
import com.taobao.message.tree.facade.TreeOpFacadeImpl;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.message.tree.folder.FastFolderSourceAdapter;
import com.taobao.message.tree.folder.FolderRepository;
import com.taobao.message.tree.folder.FolderRepositoryImpl;
import com.taobao.message.tree.folder.FolderSourceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleEntry {
    public static transient volatile IpChange $ipChange;

    /**
     * Result of the one-time probe; it starts as true but only means something after
     * isSQLAvailable has cleared checkFlag.
     */
    private static volatile boolean sqlAvailable = true;
    /**
     * True until the first probe completes. It is read outside the lock and checked again inside
     * it, and being volatile is what makes the result written before it visible to other threads.
     */
    private static volatile boolean checkFlag = true;

    /**
     * The four switches from here on are volatile flags with a setter and a getter each. Defaults
     * are timeoutRefresh false, sqlRecycle true, fastMode true and initBlock false.
     */
    private static volatile boolean timeoutRefresh = false;
    public static void setTimeoutRefresh(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeoutRefresh.(Z)V", new Object[]{new Boolean(value)});
        } else {
            timeoutRefresh = value;
        }
    }

    public static boolean getTimeoutRefresh() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("getTimeoutRefresh.()Z", new Object[0]) : timeoutRefresh;
    }

    private static volatile boolean sqlRecycle = true;
    public static void setSqlRecycle(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSqlRecycle.(Z)V", new Object[]{new Boolean(value)});
        } else {
            sqlRecycle = value;
        }
    }

    public static boolean getSQLRecycle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("getSQLRecycle.()Z", new Object[0]) : sqlRecycle;
    }

    /**
     * Of the four switches, only this one is read in this class: delayStart reads it once per call
     * to pick FastFolderSourceAdapter when true or FolderSourceAdapter when false, so it must be
     * set before delayStart to take effect.
     */
    private static volatile boolean fastMode = true;
    public static void setFastMode(boolean fastMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFastMode.(Z)V", new Object[]{new Boolean(fastMode)});
        } else {
            ModuleEntry.fastMode = fastMode;
        }
    }

    public static boolean getFastMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("getFastMode.()Z", new Object[0]) : fastMode;
    }

    private static volatile boolean initBlock = false;
    public static void setInitBlock(boolean initBlock) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setInitBlock.(Z)V", new Object[]{new Boolean(initBlock)});
        } else {
            ModuleEntry.initBlock = initBlock;
        }
    }

    public static boolean getInitBlock() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("getInitBlock.()Z", new Object[0]) : initBlock;
    }

    /**
     * A null identifier registers nothing. start always installs SQLTreeManagerImpl and
     * SQLTreeExtendQuery; delayStart registers the non-SQL versions under the same two keys only
     * if the SQLite probe fails.
     */
    public static void start(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Ljava/lang/String;)V", new Object[]{identifier});
        } else if (identifier != null) {

            //注册基础Module
            ModuleManager.getInstance().register(TreeOpFacadeInterface.class, identifier, new TreeOpFacadeImpl(identifier));
            ModuleManager.getInstance().register(SourceManager.class, identifier, new SourceManagerImpl());
            ModuleManager.getInstance().register(NodeDataManager.class, identifier, new NodeDataManagerImpl());
            ModuleManager.getInstance().register(NodeIdAllocator.class, identifier, new NodeIdAllocatorImpl());
            ModuleManager.getInstance().register(NodeAdapterManager.class, identifier, new NodeAdapterManagerImpl());
            ModuleManager.getInstance().register(TreeEventManager.class, identifier, new TreeEventManagerImpl(identifier));

            //文件夹相关
            ModuleManager.getInstance().register(IFolderDaoWrapper.class, identifier, new FolderDaoWrapperImpl(identifier));

            ModuleManager.getInstance().register(FolderRepository.class, identifier, new FolderRepositoryImpl(identifier));

            //重新注册softModule
            ModuleManager.getInstance().register(TreeOpFacadeInterface.class, identifier, new TreeOpFacadeImpl(identifier));
            ModuleManager.getInstance().register(NodeFuncFactory.class, identifier, new CommonNodeFuncFactory());
            ModuleManager.getInstance().register(TreeManager.class, identifier, new SQLTreeManagerImpl(identifier));
            ModuleManager.getInstance().register(TreeExtendQuery.class, identifier, new SQLTreeExtendQuery());
        }
    }

    /**
     * A null identifier does nothing. For a non-null one, the first call in the process also pays
     * for the SQLite probe through isSQLAvailable.
     */
    public static void delayStart(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("delayStart.(Ljava/lang/String;)V", new Object[]{identifier});
        } else if (identifier != null) {
            // When the probe succeeds, only a success metric is sent, and the SQL modules from
            // start stay in place.
            if (isSQLAvailable()) {
                MsgMonitor.commitSuccess("MessageTree", "sqlAvailable");
            } else {
                // Fallback when the in-memory database cannot be opened: the same two keys get
                // TreeManagerImpl and TreeExtendQueryImpl, and a failure is committed with the
                // code 0 and a fixed message.
                ModuleManager.getInstance().register(TreeManager.class, identifier, new TreeManagerImpl(identifier));
                ModuleManager.getInstance().register(TreeExtendQuery.class, identifier, new TreeExtendQueryImpl());
                MsgMonitor.commitFail("MessageTree", "sqlAvailable", "0", "SQLITE: not available");
            }

            if (getFastMode()) {
                // start must already have run for this identifier, so that this lookup finds the
                // SourceManager it registered; the adapter is registered under the name default.
                ModuleManager.getInstance().get(SourceManager.class, identifier)
                        .registerSourceAdapter("default", new FastFolderSourceAdapter(identifier));
            } else {
                ModuleManager.getInstance().get(SourceManager.class, identifier)
                        .registerSourceAdapter("default", new FolderSourceAdapter(identifier));
            }



            //VALUE_SET
            List<String> tagSet = new ArrayList<String>();
            tagSet.add("stat");
            tagSet.add("preview");

            List<String> countSet = new ArrayList<String>();
            countSet.add("successCount");
            countSet.add("failCount");
            countSet.add("processTime");

            MsgMonitor.register("MessageTree", "initStat", tagSet, countSet);

            //刷新数据埋点
            List<String> refreshStatTagSet = new ArrayList<String>();
            refreshStatTagSet.add("stat");
            refreshStatTagSet.add("preview");

            List<String> refreshStatCountSet = new ArrayList<String>();
            refreshStatCountSet.add("successCount");
            refreshStatCountSet.add("failCount");
            refreshStatCountSet.add("processTime");

            MsgMonitor.register("MessageTree", "refreshStat", refreshStatTagSet, refreshStatCountSet);


            //sql计算异常
            List<String> errorTagSet = new ArrayList<String>();
            errorTagSet.add("sql");
            errorTagSet.add("nodeId");
            errorTagSet.add("uniqueKey");
            errorTagSet.add("strategyName");
            errorTagSet.add("args");

            List<String> errorCountSet = new ArrayList<String>();
            errorCountSet.add("failCount");
            MsgMonitor.register("MessageTree", "sqlComputeFail", errorTagSet, errorCountSet);

            //计算合并异常
            List<String> mergeTagSet = new ArrayList<String>();
            mergeTagSet.add("type");
            mergeTagSet.add("sql");
            mergeTagSet.add("nodeId");
            mergeTagSet.add("checkNodeId");
            mergeTagSet.add("dynamicNodeSize");

            List<String> mergeCountSet = new ArrayList<String>();
            mergeCountSet.add("failCount");
            MsgMonitor.register("MessageTree", "sqlMergeFail", mergeTagSet, mergeCountSet);

            //sqlite节点计算异常
            List<String> nodeEngineTagSet = new ArrayList<String>();
            nodeEngineTagSet.add("type");
            nodeEngineTagSet.add("sql");

            List<String> nodeEngineCountSet = new ArrayList<String>();
            nodeEngineCountSet.add("failCount");
            MsgMonitor.register("MessageTree", "sqlNodeEngine", nodeEngineTagSet, nodeEngineCountSet);


        }
    }

    /**
     * Probes at most once per process. Concurrent callers wait for the first probe to finish.
     */
    public static boolean isSQLAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isSQLAvailable.()Z", new Object[0]);
        }
        // Once the probe has run, this unsynchronized check lets every later call return the
        // cached value without taking the lock.
        if (checkFlag) {
            synchronized (ModuleEntry.class) {
                if (checkFlag) {
                    sqlAvailable = isSQLAvailableImpl();
                    // checkFlag is cleared only after sqlAvailable has been written, so a thread
                    // that sees false outside the lock also sees the probe result.
                    checkFlag = false;
                }
            }
        }
        return sqlAvailable;
    }

    /**
     * Constructing a CipherDBEx on the :memory: path is the whole test, and the instance is then
     * discarded. Any Throwable, errors as well as exceptions, counts as unavailable and is logged
     * and printed to stderr before false is returned.
     */
    public static boolean isSQLAvailableImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isSQLAvailableImpl.()Z", new Object[0]);
        }
        try {
            new CipherDBEx(":memory:", 1, "MsgAvailableCheck");
        } catch (Throwable e) {
            MessageLog.e("MessageTree", e.toString());
            System.err.println("MessageTree isSQLAvailable: " + e.toString());
            return false;
        }
        return true;
    }
}
