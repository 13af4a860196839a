/*
 * Keeps the tree of probe nodes in memory. Root nodes are stored under a key built from their root
 * and sub-root points, branches hang off a root, and leaves hang off a branch. createNode routes a
 * NodeElement by its node type and turns every failure into a log line. Nodes for the same key
 * must arrive in the order Root, Branch, Leaf, because each lower level looks up its parent and
 * fails when the parent is absent. The most recently created root becomes the current root, and
 * each new root records the point of the root that was current before it.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

import java.util.HashMap;
import java.util.Map;

/**
 * TreeLogNodeService class
 * 链路节点操作类
 */
public class TreeLogNodeService {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 节点操作服务
     */
    private static TreeLogNodeService instance;

    /**
     * 获取节点服务实例
     *
     * @return 实例
     */
    public static TreeLogNodeService getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (TreeLogNodeService)change.ipc$dispatch("a.()Ltb/euk;", new Object[0]);
        }else{
            // The instance is created on the first call and shared by every later caller, so the
            // root map and current root below are state common to all of them.
            if (instance == null) {
                instance = new TreeLogNodeService();
            }
            return instance;
        }
    }

    /**
     * 根节点集合
     */
    private Map<String, RootNode> rootNodes = new HashMap<>();

    /**
     * 当前根节点
     */
    private RootNode currentRoot;

    /**
     * 创建节点
     *
     * @param element 元素信息
     */
    public void createNode(NodeElement element) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V", new Object[]{this, element});
        }else{
            ProbeLogger.log("TreeLogNodeService createNode element : " + element);
            // Exceptions from the create methods, such as a repeated root or a missing parent, are
            // caught here and only their message is logged, so callers of createNode never see a
            // failure. A null element also ends here, as a NullPointerException from getNodeType.
            try {
                switch (element.getNodeType()) {
                    case Root:
                        createRootNode(element);
                        break;
                    case Branch:
                        createBranchNode(element);
                        break;
                    case Leaf:
                        createLeafNode(element);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ProbeLogger.log("TreeLogNodeService createNode : " + e.getMessage());
            }
        }
    }

    /**
     * 创建根节点
     *
     * @param element 节点元素信息
     * @throws Exception 异常信息
     */
    public void createRootNode(NodeElement element) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("b.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V", new Object[]{this, element});
        }else{
            // The key is the two points joined as text with no separator; for example, rootPoint
            // "home" and subRootPoint "A" give "homeA". Branch and leaf creation rebuild the same
            // key to find their root.
            String rootNodeName = element.getRootPoint() + element.getSubRootPoint();
            // This is checked before any state changes, so a repeated root leaves both the map and
            // the current root unchanged.
            if (rootNodes.containsKey(rootNodeName)) {
                throw ProbeLogger.createException("TreeLogNodeService Create RootNode Repeat!");
            }
            RootNode currentRootNode = currentRoot;
            // This is read before setCurrentRoot below replaces currentRoot, so the new root links
            // back to the root that was current before it; the first root gets an empty string.
            element.setPrevPoint(currentRootNode != null ? currentRootNode.rPoint : "");
            rootNodes.put(rootNodeName, new RootNode(element));
            // This cannot fail, because the key was just put into the map.
            setCurrentRoot(rootNodeName);
            ProbeLogger.logObject("TreeLogNodeService createRootNode cRootNode : ", currentRoot);
        }
    }

    /**
     * 创建branch节点
     *
     * @param element 节点元素信息
     * @throws Exception 异常信息
     */
    public void createBranchNode(NodeElement element) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("c.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V", new Object[]{this, element});
        }else{
            String rootNodeName = element.getRootPoint() + element.getSubRootPoint();
            // getRootNode throws on its own when the key is unknown, so a branch for a root that
            // was never created ends in that exception.
            RootNode rootNode = getRootNode(rootNodeName);
            if (rootNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Create BranchNode The RootNode NULL!");
            }
            rootNode.setBranchNode(new BranchNode(element));
            ProbeLogger.logObject("TreeLogNodeService createBranchNode rootNode : ", rootNode);
        }
    }

    /**
     * 创建leaf节点
     *
     * @param element 节点元素信息
     * @throws Exception 异常信息
     */
    public void createLeafNode(NodeElement element) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("d.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V", new Object[]{this, element});
        }else{
            String rootNodeName = element.getRootPoint() + element.getSubRootPoint();
            RootNode rootNode = getRootNode(rootNodeName);
            if (rootNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Create LeafNode The RootNode NULL!");
            }
            // The branch is found by the element's branch point inside the root, so the leaf must
            // carry the same rPoint, rSubPoint and bPoint as an earlier Branch element.
            BranchNode branchNode = rootNode.getBranchNode(element.getBranchPoint());
            if (branchNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Create LeafNode The BranchNode NULL!");
            }
            branchNode.setLeafNode(new LeafNode(element));
            ProbeLogger.logObject("TreeLogNodeService createLeafNode rootNode : ", rootNode);
        }
    }

    /**
     * 获取根节点
     *
     * @param rootNodeName 根节点名称
     * @return 根节点
     * @throws Exception 根节点不存在
     */
    public RootNode getRootNode(String rootNodeName) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (RootNode)change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/stable/probe/sdk/treelog/node/RootNode;", new Object[]{this, rootNodeName});
        }else{
            RootNode rootNode = rootNodes.get(rootNodeName);
            // Throws instead of returning null, so callers can use the result without a null
            // check.
            if (rootNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Get RootNode Null!");
            }
            return rootNode;
        }
    }

    /**
     * 移除根节点
     *
     * @param rootNodeName 根节点名称
     * @return 移除结果
     */
    public boolean removeRootNode(String rootNodeName) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (Boolean)change.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, rootNodeName});
        }else{
            // Returns true or throws, and never returns false. currentRoot is not changed here, so
            // removing the current root leaves getCurrentRoot returning the removed node.
            if (rootNodes.containsKey(rootNodeName)) {
                if (rootNodes.remove(rootNodeName) != null) {
                    return true;
                }
            }
            throw ProbeLogger.createException("TreeLogNodeService Remove RootNode Fail!");
        }
    }

    /**
     * 设置当前根
     *
     * @param rootNodeName 根节点名称
     * @throws Exception 异常
     */
    public void setCurrentRoot(String rootNodeName) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, rootNodeName});
        }else{
            // Only a name already stored in rootNodes can become current; an unknown name throws
            // and keeps the previous current root.
            RootNode newRootNode = rootNodes.get(rootNodeName);
            if (newRootNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Set Current RootNode Null!");
            }
            currentRoot = newRootNode;
        }
    }

    /**
     * 获取当前根
     *
     * @return RootNode
     * @throws Exception 异常信息
     */
    public RootNode getCurrentRoot() throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (RootNode)change.ipc$dispatch("b.()Lcom/taobao/stable/probe/sdk/treelog/node/RootNode;", new Object[]{this});
        }else{
            RootNode rootNode = currentRoot;
            // Throws until the first root has been created, because currentRoot starts out null.
            if (rootNode == null) {
                throw ProbeLogger.createException("TreeLogNodeService Get Current RootNode Null!");
            }
            return rootNode;
        }
    }
}
