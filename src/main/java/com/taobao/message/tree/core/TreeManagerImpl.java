/*
 * Keeps one data tree per tree id for a single account in a concurrent map. `initTree` creates a
 * tree, passes it to `ConfigHelper.rebuild` and then registers it, replacing any tree already held
 * for that id. Lookups can see the tree only after rebuild returns.
 */
package com.taobao.message.tree.core;

import com.taobao.message.tree.config.ConfigHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据树管理类
 *
 */

public class TreeManagerImpl implements TreeManager {

	public Map<String, Tree> mTreeMap = new ConcurrentHashMap<>();
	public String mIdentifier = null;
	public TreeManagerImpl(String accountId){
		this.mIdentifier = accountId;
	}

	@Override
	public boolean initTree(String treeId) {
		TreeImpl tree = new TreeImpl(treeId, mIdentifier);
		// 重构树
		ConfigHelper.rebuild(treeId, tree, mIdentifier);
		mTreeMap.put(treeId, tree);

		return true;
	}

	@Override
	public void releaseTree(String treeId) {
		// Calls `destory` on the tree before removing it. Ids that are not registered are ignored.
		Tree tree = mTreeMap.get(treeId);
		if (tree != null) {
			tree.destory();
			mTreeMap.remove(treeId);
		}
	}

	@Override
	public Tree getTree(String treeId) {
		return mTreeMap.get(treeId);
	}

	@Override
	public List<Tree> getAllTree() {
		List<Tree> treeList = new ArrayList<>();
		Collection<Tree> values = mTreeMap.values();
		for (Tree item : values) {
			treeList.add(item);
		}

		return treeList;
	}
}
