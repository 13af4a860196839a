/*
 * Holds one tree event: the id of the tree it belongs to, its kind, the nodes it concerns, a path
 * of nodes and a force flag. Every accessor first reads the static $ipChange hook. When the hook
 * is set, the accessor passes the call to it with a method descriptor string and an argument
 * array, and returns the hook's answer instead of touching the field. Fields are plain and
 * unsynchronized, and lists are kept by reference.
 */
package com.taobao.message.tree.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;

public class TreeEvent {
    /**
     * Shared by all instances and read once per call into a local; while it is non-null, no method
     * body below runs.
     */
    static public transient volatile IpChange $ipChange;
    /**
     * tree id
     */
    private String treeId;

    /**
     * event type
     */
    private TreeEventEnum type;

    /**
     * event node list
     */
    private List<ContentNode> nodeList;

    /**
     * 路径
     */
    private List<ContentNode> path;

    /**
     * 是否强制下发
     */
    private boolean force = false;

    /**
     * Leaves every field null and force false, so callers must set at least the type and tree id
     * before posting.
     */
    public TreeEvent() {
    }

    /**
     * The lists are stored as given, not copied, so later changes to them show through this event;
     * force stays false.
     */
    public TreeEvent(String treeId, TreeEventEnum type,
                     List<ContentNode> nodeList, List<ContentNode> path) {
        this.treeId = treeId;
        this.type = type;
        this.nodeList = nodeList;
        this.path = path;
    }

    public List<ContentNode> getNodeList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The receiver always comes first in the argument array, followed by the method's
            // parameters in declaration order, matching the descriptor string.
            Object[] args = new Object[] {this};
            return ((List)ipChange.ipc$dispatch("getNodeList.()Ljava/util/List;", args));
        }
        return nodeList;
    }

    public void setNodeList(List<ContentNode> nodeList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, nodeList};
            ipChange.ipc$dispatch("setNodeList.(Ljava/util/List;)V", args);
            return;
        }
        this.nodeList = nodeList;
    }

    public String getTreeId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this};
            return ((String)ipChange.ipc$dispatch("getTreeId.()Ljava/lang/String;", args));
        }
        return treeId;
    }

    public void setTreeId(String treeId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, treeId};
            ipChange.ipc$dispatch("setTreeId.(Ljava/lang/String;)V", args);
            return;
        }
        this.treeId = treeId;
    }

    public TreeEventEnum getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[]{this};
            return ((TreeEventEnum)ipChange.ipc$dispatch("getType.()Lcom/taobao/message/tree/event/TreeEventEnum;", args));
        }
        return type;
    }

    public void setType(TreeEventEnum type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, type};
            ipChange.ipc$dispatch("setType.(Lcom/taobao/message/tree/event/TreeEventEnum;)V", args);
            return;
        }
        this.type = type;
    }

    public List<ContentNode> getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this};
            return ((List)ipChange.ipc$dispatch("getPath.()Ljava/util/List;", args));
        }
        return path;
    }

    public void setPath(List<ContentNode> path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, path};
            ipChange.ipc$dispatch("setPath.(Ljava/util/List;)V", args);
            return;
        }
        this.path = path;
    }

    public boolean isForce() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this};
            // The hook must return a Boolean here, because the result is cast and unboxed.
            return ((Boolean)ipChange.ipc$dispatch("isForce.()Z", args)).booleanValue();
        }
        return force;
    }

    public void setForce(boolean force) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive flag is boxed because the argument array only holds objects.
            Object[] args = new Object[] {this, new Boolean(force)};
            ipChange.ipc$dispatch("setForce.(Z)V", args);
            return;
        }
        this.force = force;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this};
            return ((String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", args));
        }
        // Null fields print as "null", and the node lists print through their own toString.
        return "TreeEvent{" +
                "treeId='" + treeId + '\'' +
                ", type=" + type +
                ", nodeList=" + nodeList +
                ", path=" + path +
                ", force=" + force +
                '}';
    }
}
