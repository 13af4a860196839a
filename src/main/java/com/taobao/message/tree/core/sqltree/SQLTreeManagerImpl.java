/*
 * Creates SQL-backed trees: initTree builds an SQLTreeImpl for the id, lets ConfigHelper.rebuild
 * set it up, registers it in mTreeMap under that id, and always reports success.
 */
package com.taobao.message.tree.core.sqltree;

import com.taobao.message.tree.config.ConfigHelper;
import com.taobao.message.tree.core.TreeManagerImpl;

public class SQLTreeManagerImpl extends TreeManagerImpl {

    public SQLTreeManagerImpl(String identifier) {
        super(identifier);
    }

    @Override
    public boolean initTree(String treeId) {
        SQLTreeImpl imp = new SQLTreeImpl(treeId, mIdentifier);
        ConfigHelper.rebuild(treeId, imp, mIdentifier);
        mTreeMap.put(treeId, imp);
        return true;
    }
}
