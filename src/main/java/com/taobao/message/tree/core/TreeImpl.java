/*
 * Holds one message data tree in memory and answers queries about it under a read/write lock.
 * `build` resets all indexes, records the version, config and per-type computed defaults, finds
 * the single root (the node whose parent id is the string "null") and inserts every node. Each
 * node is indexed three ways: by node id, by unique key and in its parent's child list. Queries
 * such as the path to the root walk these maps. Public methods nest calls (for example
 * `getParentNode` calls `getNode`), which works because the lock is reentrant.
 */
package com.taobao.message.tree.core;

import android.support.annotation.NonNull;

import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.tree.config.TreeConfig;
import com.taobao.message.tree.core.model.ComputedDefault;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Node;
import com.taobao.message.tree.core.model.NodeImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据树实现类
 *
 */

public class TreeImpl implements Tree {

	private static final String TAG = "TreeImpl";

	/**
	 * 版本
	 */
	private String mTreeVersion;

	/**
	 * 树id
	 */
	private String mTreeId;

	/**
	 * forkAccountId
	 */
	private String mIdentifier;
	/**
	 * 根节点
	 */
	private ContentNode mRootNode;

	/**
	 * 配置信息
	 */
	private TreeConfig mConfig;
	/**
	 * 所有的节点(nodeId,node)
	 */
	private Map<String, ContentNode> mNodeMap;
	/**
	 * 所有的节点(uniqueKey,node)
	 */
	private Map<String, ContentNode> mUniqueMap;
	/**
	 * 所有孩子节点(parentId,childNodeList)
	 */
	private Map<String, List<ContentNode>> mChildNodeMap;

	/**
	 * Node type to its default computed entries; entries are never cleared, so they persist across
	 * builds and a later entry for the same type overwrites the earlier one.
	 */
	private Map<String, ComputedDefault> mComputedDefaultMap = new HashMap<>();

	/**
	 * Reentrant, so a holder of the write lock can also take the read lock, as `removeNodeImpl`
	 * does through `getNode`.
	 */
	private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

	public TreeImpl(String treeId, String accountId){
		this.mTreeId = treeId;
		this.mIdentifier = accountId;
	}

	@Override
	public String getTreeId() {
		return mTreeId;
	}

	@Override
	public String getTreeVersion() {
		return mTreeVersion;
	}

	@Override
	public TreeConfig getConfig() {
		return mConfig;
	}

	@Override
	public ContentNode getRootNode() {
		return mRootNode;
	}

	@Override
	public ContentNode getNode(String nodeId) {
		lockRead();
		try {
			return mNodeMap.get(nodeId);
		} finally {
			unlockRead();
		}
	}

	@Override
	public ContentNode getParentNode(String nodeId) {
		lockRead();
		try {
			ContentNode node = getNode(nodeId);
			if (node == null) {
				return null;
			}

			return getNode(node.getParentId());
		} finally {
			unlockRead();
		}
	}

	/**
	 * Returns a copy, so callers cannot change the index; returns null rather than an empty list
	 * when the node has no children.
	 */
	@Override
	public List<ContentNode> getChildNodeList(String nodeId) {
		lockRead();
		try {
			List<ContentNode> nodeList = new ArrayList<>();
			List<ContentNode> childNodeList = mChildNodeMap.get(nodeId);
			if (childNodeList != null) {
				nodeList.addAll(childNodeList);
			}

			if (nodeList.isEmpty()) {
				return null;
			}

			return nodeList;
		}finally {
			unlockRead();
		}
	}

	/**
	 * Returns the nodes from the given node up to the root, for example [leaf, parent, root].
	 * Returns null if the node is unknown and throws if the chain stops at a node other than the
	 * root.
	 */
	@Override
	public List<ContentNode> getPathNodeList(String nodeId) {
		lockRead();
		try {
			List<ContentNode> nodeList = new ArrayList<>();
			ContentNode endNode = getNode(nodeId);
			if (endNode == null) {
				return null;
			}

			String lastNodeId = null;
			while (endNode != null) {
				nodeList.add(endNode);
				lastNodeId = endNode.getNodeId();

				endNode = getParentNode(lastNodeId);
			}

			if (lastNodeId != null && getRootNode() != null
				&& lastNodeId.equals(getRootNode().getNodeId())) {
				return nodeList;
			} else {
				// Reached when some ancestor's parent id has no node, so the walk ended early.
				throw new IllegalStateException("The node's parent does not exist. lastNodeId: "
					+ (lastNodeId == null ? "/N" : lastNodeId)
					+ "parentId: "
					+ (lastNodeId == null || getNode(lastNodeId) == null ? "/N" : getNode(lastNodeId).getParentId())
				);
			}
		} finally {
			unlockRead();
		}
	}

	@Override
	public List<ContentNode> getAllNode() {
		lockRead();
		try {
			return new ArrayList<>(mNodeMap.values());
		} finally {
			unlockRead();
		}
	}

	@Override
	public List<ContentNode> getLevelAllNode() {
		return getAllNode();
	}

	/**
	 * A null list is rejected; nodes whose id is already present are skipped, or rejected in debug
	 * builds.
	 */
	@Override
	public Tree addNode(List<? extends ContentNode> nodeList) {
		lockWrite();
		try {
			if (nodeList == null) {
				throw new IllegalArgumentException("Contains an empty node. Build Tree Error.");
			}

			for (ContentNode node : nodeList) {
				addNodeImpl(node);
			}

			return this;
		} finally {
			unlockWrite();
		}
	}

	/**
	 * The two lists are paired by index and objList must be at least as long as nodeIdList. An id
	 * with no node, or a node that is not a NodeImpl, throws, and updates already made stay in
	 * place.
	 */
	@Override
	public Tree updateObjectNode(List<String> nodeIdList, List<Object> objList) {
		lockWrite();
		try {
			for (int i = 0; i < nodeIdList.size(); i++) {
				ContentNode node = getNode(nodeIdList.get(i));
				if (node instanceof NodeImpl) {
					((NodeImpl) node).setObject(objList.get(i));
					if (node.getExt() != null){
                        // Drops the "__data" entry from the node's ext map whenever its object is
                        // replaced.
                        node.getExt().remove("__data");
                    }
				} else {
					throw new RuntimeException("MessageBox Stub!");
				}
			}
			return this;
		} finally {
			unlockWrite();
		}
	}

	@Override
	public Tree removeNode(List<String> nodeIdList) {
		lockWrite();
		try {
			for (String id : nodeIdList) {
				removeNodeImpl(id);
			}

			return this;
		} finally {
			unlockWrite();
		}
	}

	@Override
	public ContentNode getLinkNode(String uniqueKey) {
		lockRead();
		try {
			return mUniqueMap.get(uniqueKey);
		} finally {
			unlockRead();
		}
	}

	@Override
	public boolean build(String version, List<? extends ContentNode> data, TreeConfig config, List<ComputedDefault> computedDefaultList) {
		lockWrite();
		try {
			mTreeVersion = version;
			mConfig = config;

			// parse computedDefaultList
			if (computedDefaultList != null) {
				for (ComputedDefault item : computedDefaultList) {
					mComputedDefaultMap.put(item.getNodeType(), item);
				}
			}

			initData();

			// 查找根节点
			for (ContentNode node : data) {
				// The root is marked by the literal string "null" as its parent id, not by a Java
				// null.
				if ("null".equals(node.getParentId())) {
					if (mRootNode != null) {
						throw new IllegalArgumentException("Contains multiple root nodes." +
							" Build Tree Error. currentNodeId: " + node.getNodeId()
							+ " rootNodeId: " + mRootNode.getNodeId());
					}
					mRootNode = node;
				}
			}

			// Runs after the root search, so the root is indexed like any other node, under the
			// "null" key in the child map.
			addNode(data);

			if (mRootNode == null) {
				throw new IllegalArgumentException("The root node has not been found");
			}

			Env.isDebug();
		} finally {
			unlockWrite();
		}
		return true;
	}

	@Override
	public void destory() {

	}

	private void initData() {
		if (mNodeMap == null) {
			mNodeMap = new HashMap<>(8);
		} else {
			mNodeMap.clear();
		}

		if (mUniqueMap == null) {
			mUniqueMap = new HashMap<>(8);
		} else {
			mUniqueMap.clear();
		}

		if (mChildNodeMap == null) {
			mChildNodeMap = new HashMap<>(8);
		} else {
			mChildNodeMap.clear();
		}

		mRootNode = null;
	}

	/**
	 * Nodes are indexed even when their parent is absent; such orphans make `getPathNodeList`
	 * throw.
	 */
	private void addNodeImpl(@NonNull ContentNode node) {
		if (!checkNode(node)) {
			if (Env.isDebug()) {
				throw new IllegalArgumentException("node exist.");
			}
			return;
		}

		fillDefault(node);

		// 不管父节点是否存在，全部添加到mNodeMap里面
		mNodeMap.put(node.getNodeId(), node);

		/**
		 * 相同uniqueKey的节点会被覆盖
		 */
		mUniqueMap.put(node.getUniqueKey(), node);

		// The child list is created the first time a parent id is seen, so lists exist only for
		// parents that have children.
		List<ContentNode> childNodeList = mChildNodeMap.get(node.getParentId());
		if (childNodeList == null) {
			childNodeList = new ArrayList<>();
			mChildNodeMap.put(node.getParentId(), childNodeList);
		}

		childNodeList.add(node);
	}

  /**
   * Copies the type's default computed entries into the node without overwriting keys it already
   * has. For example, defaults {a:"x", b:null} and node computed {a:"y"} leave a as "y" and skip b
   * because its value is null.
   */
  private void fillDefault(ContentNode node) {
    if (node == null) return;
    Map<String, Object> ext = node.getExt();
    // A node already marked as filled is not filled again.
    if (ext != null && ext.containsKey(KEY_DEFAULT_FILL)) return;
    // 注意：这里不是深拷贝
    ComputedDefault computedDefault = mComputedDefaultMap.get(node.getType());
    Map<String, String> exp = computedDefault != null ? computedDefault.getComputed() : null;

    if (exp != null) {
      for (String name : exp.keySet()) {
        // 值为null时不作为默认值
        if (exp.get(name) != null && !node.getComputed().containsKey(name)) {
          node.getComputed().put(name, exp.get(name));
        }
      }
      // Without an ext map the node is not marked, so it is filled again on each insert. This
      // changes nothing because keys already present are skipped.
      if (ext != null) ext.put(KEY_DEFAULT_FILL, true);
    }
  }

  private static final String KEY_DEFAULT_FILL = "__default";

	/**
	 * Removes the node from all three indexes but leaves its own children indexed under its id.
	 */
	private void removeNodeImpl(String nodeId) {
		ContentNode node = getNode(nodeId);
		if (node == null) {
			return;
		}

		mNodeMap.remove(nodeId);
		mUniqueMap.remove(node.getUniqueKey());
		List<ContentNode> childNodeList = mChildNodeMap.get(node.getParentId());
		if (childNodeList == null) {
			return;
		}

		int size = childNodeList.size();
		// Removes only the last matching entry, found by comparing unique keys.
		for (int i = size - 1; i >= 0; i--) {
			ContentNode tmpNode = childNodeList.get(i);
			if (TextUtils.equals(node.getUniqueKey(), tmpNode.getUniqueKey())) {
				childNodeList.remove(i);
				break;
			}
		}
	}

	/**
	 * True when the node id is not yet indexed.
	 */
	private boolean checkNode(@NonNull Node node) {
		if (!mNodeMap.containsKey(node.getNodeId())) {
			return true;
		}

		return false;
	}

	private void lockRead() {
		mReadWriteLock.readLock().lock();
	}

	private void unlockRead() {
		mReadWriteLock.readLock().unlock();
	}

	private void lockWrite() {
		mReadWriteLock.writeLock().lock();
	}

	private void unlockWrite() {
		mReadWriteLock.writeLock().unlock();
	}
}
