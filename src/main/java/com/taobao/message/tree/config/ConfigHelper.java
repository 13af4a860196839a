/*
 * Holds two JSON strings supplied from outside, a list of tree models and a list of default
 * strategies, and parses them fresh on each read. Every read first calls loadConfig, which runs
 * the registered callback once under the class lock. That callback can therefore fill in the JSON
 * before the first parse. rebuild looks up a TreeModel by id and, outside fast mode, attaches a
 * freshly built object to each NodeImpl before handing the model's parts to Tree.build.
 */
package com.taobao.message.tree.config;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.List;

public class ConfigHelper {

    public static volatile transient IpChange $ipChange;

    /**
     * These are raw JSON text and are only parsed at read time. A later call to a setter therefore
     * changes what the next getTreeModel or getDefaultStrategyList call sees.
     */
    private static String           defaultTree = null;
    private static String           defaultStrategy = null;
    /**
     * This flag is set before the callback runs, so the callback runs at most once per process,
     * even if it throws.
     */
    private static volatile boolean loadConfigFlag = false;
    private static LoadConfigCallback loadConfigCallback = null;

    public static void rebuild(String treeId, Tree tree, String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("rebuild.(Ljava/lang/String;Lcom/taobao/message/tree/core/Tree;Ljava/lang/String;)V", new Object[]{treeId, tree, source});
            return;
        }
        // If no model matches treeId, the tree is left untouched.
        TreeModel treeModel = ConfigHelper.getTreeModel(treeId);
        if (treeModel != null) {
            // Outside fast mode, each NodeImpl gets a new object built from its type, unique key
            // and the given source. Other ContentNode implementations are passed to build
            // unchanged.
            if (!ModuleEntry.getFastMode()) {
                for (ContentNode contentNode : treeModel.nodeList) {
                    if (contentNode instanceof NodeImpl) {
                        Object nodeObject = ContentNodeUtil.buildObj(contentNode.getType(), contentNode.getUniqueKey(), null, source);
                        ((NodeImpl) contentNode).setObject(nodeObject);
                    }
                }
            }
            tree.build(treeModel.treeVersion, treeModel.nodeList, treeModel.config, treeModel.computedDefaultList);
        }
    }

    public static TreeModel getTreeModel(String treeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TreeModel) ipChange.ipc$dispatch("getTreeModel.(Ljava/lang/String;)Lcom/taobao/message/tree/config/TreeModel;", new Object[]{treeId});
        }
        // The load happens before the null check, so even a null treeId triggers the one-time
        // callback.
        ConfigHelper.loadConfig();
        String treeConfigJson = defaultTree;
        if (treeId == null) {
            return null;
        }
        // The whole list is parsed on every call, and the first model whose treeId equals the
        // argument is returned. For example, two entries with id "a" resolve to the earlier one.
        List<TreeModel> treeModels = JSON.parseArray(treeConfigJson, TreeModel.class);
        if (treeModels != null) {
            for (TreeModel treeModel : treeModels) {
                if (treeId.equals(treeModel.treeId)) {
                    return treeModel;
                }
            }
            return null;
        }
        return null;
    }

    public static List<Strategy> getDefaultStrategyList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getDefaultStrategyList.()Ljava/util/List;", new Object[0]);
        }
        ConfigHelper.loadConfig();
        // A new list is parsed on each call, and the result is returned as is, so callers must
        // handle null.
        List<Strategy> parseArray = JSON.parseArray(defaultStrategy, Strategy.class);
        return parseArray;
    }

    @Keep
    public static void setDefaultStrategy(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDefaultStrategy.(Ljava/lang/String;)V", new Object[]{json});
        } else {
            defaultStrategy = json;
        }
    }

    @Keep
    public static void setDefaultTreeConfig(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDefaultTreeConfig.(Ljava/lang/String;)V", new Object[]{json});
        } else {
            defaultTree = json;
        }
    }

    /**
     * This must be registered before the first read. Once loadConfig has set its flag, a newly
     * registered callback is never invoked.
     */
    public static void setLoadConfigCallback(LoadConfigCallback loadConfigCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoadConfigCallback.(Lcom/taobao/message/tree/config/ConfigHelper$LoadConfigCallback;)V", new Object[]{loadConfigCallback});
        } else {
            ConfigHelper.loadConfigCallback = loadConfigCallback;
        }
    }

    private static void loadConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadConfig.()V", new Object[0]);
            return;
        }
        // Locking on the class makes concurrent first readers wait until the callback has
        // finished, so none of them parses the JSON before the callback returns.
        synchronized (ConfigHelper.class) {
            if (!loadConfigFlag) {
                loadConfigFlag = true;
                if (loadConfigCallback != null) {
                    loadConfigCallback.onLoad();
                }
            }
        }
    }

    public interface LoadConfigCallback {
        void onLoad();
    }
}
