/*
 * Aggregates the boolean red-dot states of biz names into numbered groups, which can nest, and
 * notifies listeners per group. bindBiz adds a biz as a leaf under a group, applies its current
 * StateHub state and registers for updates. bindGroup puts one group under another after checking
 * that no loop forms. Each update becomes a temporary leaf node passed to processNodeState, which
 * walks up through every group holding the node, changes group visibility, calls listeners and
 * recurses on each group. Leaf states live in bizStates and group states in each group node's
 * visible flag; getInstance creates the maps on its first call.
 */
package com.taobao.homeai.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.StateHub;
import app.media.StateUpdateListener;

/**
 * 红点状态管理：按分组聚合业务红点状态
 */
public class RedDotManager implements StateUpdateListener {
    /**
     * When this is non-null, each method that tests it passes its arguments to ipc$dispatch and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Returned by getGroupId when a node's name is not a number.
     */
    public static final int GROUP_INVALID = -1;
    public static final int GROUP_TAB_HOME = 0;
    public static final int GROUP_TAB_DISCOVERY = 1;
    public static final int GROUP_TAB_PUBLISHER = 2;
    public static final int GROUP_TAB_MESSAGE = 3;
    public static final int GROUP_TAB_MY = 4;
    public static final int GROUP_GLOBAL_MY = 11;
    public static final int GROUP_GLOBAL_SETTING = 12;

    private static RedDotManager instance = new RedDotManager();
    /**
     * Maps a group id to its node. The node's children are leaves and nested groups, and its
     * visible flag is the group's current state.
     */
    public SparseArray<RedDotNode> groupNodes;
    /**
     * Leaf state per biz name; getBizState reads a missing entry as off.
     */
    public HashMap<String, Boolean> bizStates;
    /**
     * Listeners per group id; addListener creates the lists lazily.
     */
    private SparseArray<List<StateListener>> groupListeners;

    /**
     * A tree node named either by a biz name (a leaf) or by a group id written as decimal text (a
     * group). Because equality goes by name only, temporary nodes built with the same name match
     * stored ones in contains lookups.
     */
    public static class RedDotNode {
        public static transient volatile IpChange $ipChange;

        public static String nameOf(RedDotNode node) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/utils/RedDotManager$a;)Ljava/lang/String;", new Object[]{node});
            }
            return node.name;
        }

        /**
         * True only for nodes built from a group id.
         */
        private boolean group;
        public List<RedDotNode> children;
        private String name;
        /**
         * For a group node held in groupNodes, whether the group shows; temporary nodes carry the
         * new state being processed.
         */
        private boolean visible;

        public RedDotNode(int name) {
            children = new ArrayList<>();
            this.name = String.valueOf(name);
            group = true;
        }

        public RedDotNode(String name) {
            children = new ArrayList<>();
            this.name = name;
            group = false;
        }

        public boolean isGroup() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            return group;
        }

        public int getGroupId() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
            }
            // Example: a node built from 11 has name "11" and returns 11, while a leaf named
            // "feed" returns GROUP_INVALID.
            try {
                return Integer.parseInt(name);
            } catch (Throwable e) {
                return GROUP_INVALID;
            }
        }

        public String getName() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
            }
            return name;
        }

        public void setVisible(boolean visible) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
                return;
            }
            this.visible = visible;
        }

        public boolean isVisible() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Boolean) $ipChange.ipc$dispatch("d.()Z", new Object[]{this});
            }
            return visible;
        }

        @Override
        public boolean equals(Object o) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
            }
            // Only names are compared, not the group flag, so a leaf named "3" would equal group
            // 3; bindBiz rejects all-digit biz names, which keeps leaves and groups apart.
            return o instanceof RedDotNode && TextUtils.equals(name, ((RedDotNode) o).getName());
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupName {
    }

    @Override
    public void onStateUpdate(String atomBizName, Object state) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStateUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, atomBizName, state});
            return;
        }
        // Null or non-Boolean states are only reported; a Boolean becomes a temporary leaf that
        // carries the new state.
        Map<String, String> args = new HashMap<>();
        args.put("atomicBiz", atomBizName);
        if (state == null || !(state instanceof Boolean)) {
            reportRedDot("stateValueIsNotBool", 99, false, args);
        } else {
            reportRedDot("onStateUpdate", 99, (Boolean) state, args);
            RedDotNode node = new RedDotNode(atomBizName);
            node.setVisible((Boolean) state);
            processNodeState(node, atomBizName);
        }
    }

    public static RedDotManager getInstance() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (RedDotManager) $ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/utils/RedDotManager;", new Object[0]);
        }
        // The maps exist only after this first call, so the methods that use them expect the
        // instance to come from here.
        if (instance.groupNodes == null) {
            instance.groupNodes = new SparseArray<>();
            instance.groupListeners = new SparseArray<>();
            instance.bizStates = new HashMap<>();
        }
        return instance;
    }

    public void bindBiz(@GroupName int group, @NonNull String atomBizName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(group), atomBizName});
            return;
        }
        // intinc stays true only if every character is a digit. Example: "123" and the empty
        // string throw, while "a12" passes.
        boolean intinc = true;
        int i = atomBizName.length();
        while (--i >= 0) {
            intinc = intinc && Character.isDigit(atomBizName.charAt(i));
        }
        if (intinc) {
            throw new IllegalArgumentException("atomicBiz" + atomBizName + " can not be numeric");
        }
        Map<String, String> args = new HashMap<>();
        args.put("atomicBiz", atomBizName);
        // The group node is created on the first bind, even when the biz turns out to be a
        // duplicate.
        RedDotNode parent = groupNodes.get(group);
        if (parent == null) {
            parent = new RedDotNode(group);
            groupNodes.put(group, parent);
        }
        // A duplicate bind is only reported, and the listener is not registered a second time.
        if (parent.children.contains(new RedDotNode(atomBizName))) {
            reportRedDot("duplicateBind", group, false, args);
        } else {
            reportRedDot("bind", group, false, args);
            // The leaf is added before processNodeState runs, because that method finds parent
            // groups through children.contains.
            parent.children.add(new RedDotNode(atomBizName));
            Object baseState = StateHub.getInstance().getState("context", atomBizName);
            // Only a state that is already true is applied now, since an unknown biz already reads
            // as off. Later changes arrive through onStateUpdate after the registration below.
            if (baseState != null && (baseState instanceof Boolean) && (Boolean) baseState) {
                RedDotNode node = new RedDotNode(atomBizName);
                node.setVisible((Boolean) baseState);
                processNodeState(node, atomBizName);
            }
            StateHub.getInstance().registerListener("context", atomBizName, this);
        }
    }

    public void bindGroup(@GroupName int group, @GroupName int baseGroup) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(group), new Integer(baseGroup)});
            return;
        }
        // Runs before any node is created, so a bind that would form a loop throws
        // IllegalStateException and leaves the tree unchanged. If either group does not exist yet,
        // no check is made.
        checkBindLoop(groupNodes.get(group), groupNodes.get(baseGroup), new ArrayList<RedDotNode>());
        RedDotNode parent = groupNodes.get(group);
        if (parent == null) {
            parent = new RedDotNode(group);
            groupNodes.put(group, parent);
        }
        RedDotNode child = groupNodes.get(baseGroup);
        if (child == null) {
            child = new RedDotNode(baseGroup);
            groupNodes.put(baseGroup, child);
        }
        Map<String, String> args = new HashMap<>();
        args.put("group", String.valueOf(group));
        args.put("childGroup", String.valueOf(baseGroup));
        // A duplicate bind is only reported.
        if (parent.children.contains(child)) {
            reportRedDot("duplicateBind", group, false, args);
        } else {
            reportRedDot("bindGroup", group, false, args);
            parent.children.add(child);
            // Only a showing child changes anything now; a hidden child leaves the parent as it
            // is.
            if (isGroupShowing(baseGroup)) {
                if (isGroupShowing(group)) {
                    if (groupListeners.get(group) != null) {
                        for (StateListener listener : groupListeners.get(group)) {
                            // The parent already shows, so its listeners get onReActive with the
                            // child group id as text.
                            listener.onReActive(String.valueOf(baseGroup));
                        }
                    }
                } else {
                    // The parent is marked visible only after processNodeState, because that call
                    // reads the parent's old state to decide whether the groups above it change.
                    // Example: with GROUP_GLOBAL_SETTING under GROUP_GLOBAL_MY, binding a showing
                    // GROUP_TAB_MY under GROUP_GLOBAL_SETTING turns on group 12 and, through the
                    // recursion, group 11 as well.
                    RedDotNode node = new RedDotNode(group);
                    node.setVisible(true);
                    processNodeState(node, String.valueOf(baseGroup));
                    parent.setVisible(true);
                    if (groupListeners.get(group) != null) {
                        for (StateListener listener : groupListeners.get(group)) {
                            listener.onVisibilityChanged(true);
                        }
                    }
                }
            }
        }
    }

    private void processNodeState(@NonNull RedDotNode reDotNode, @NonNull String atomBizName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/utils/RedDotManager$a;Ljava/lang/String;)V", new Object[]{this, reDotNode, atomBizName});
            return;
        }
        // Old state: a group's visible flag, or for a leaf its stored state, with a missing entry
        // read as false.
        Boolean origin = (reDotNode.isGroup()) ? isGroupShowing(reDotNode.getGroupId()) : getBizState(reDotNode.getName());
        if (origin == null) {
            origin = false;
        }
        Map<String, String> args = new HashMap<>();
        args.put("atomBizName", atomBizName);
        args.put("wattingBiz", reDotNode.getName());
        args.put("oldState", String.valueOf(origin));
        args.put("newState", String.valueOf(reDotNode.isVisible()));
        reportRedDot("startProcessNewState", 99, false, args);
        // Changed state: each group that holds this node, matched by name, is updated and then
        // handled recursively as a node of its own. Changes therefore climb through nested groups,
        // and upper groups are updated and notified before the lower group's flag is set.
        if (!origin.equals(reDotNode.isVisible())) {
            for (int i = 0; i < groupNodes.size(); i++) {
                if (groupNodes.valueAt(i).children.contains(reDotNode)) {
                    int group = groupNodes.keyAt(i);
                    reportRedDot("ProcessGroupState", group, false, args);
                    // The group takes the child's new value, but stays showing while another
                    // child still shows.
                    if (isGroupShowing(group) != reDotNode.isVisible()
                            && (reDotNode.isVisible() || !hasOtherShowingChild(groupNodes.valueAt(i), reDotNode))) {
                        // Example: group 0 holds leaves a and b, both on. When b turns off, a is
                        // still on, so nothing changes and group 0 keeps showing. Had a been off,
                        // group 0 would turn off and its listeners would get false.
                        reportRedDot("StateChange", group, reDotNode.isVisible(), args);
                        RedDotNode node = new RedDotNode(group);
                        node.setVisible(reDotNode.isVisible());
                        processNodeState(node, atomBizName);
                        groupNodes.valueAt(i).setVisible(reDotNode.isVisible());
                        if (groupListeners.get(group) != null) {
                            for (StateListener listener : groupListeners.get(group)) {
                                listener.onVisibilityChanged(reDotNode.isVisible());
                            }
                        }
                    } else if (reDotNode.isVisible()) {
                        reportRedDot("NewBizActive", group, reDotNode.isVisible(), args);
                        RedDotNode node = new RedDotNode(group);
                        node.setVisible(reDotNode.isVisible());
                        processNodeState(node, atomBizName);
                        if (groupListeners.get(group) != null) {
                            for (StateListener listener : groupListeners.get(group)) {
                                listener.onNewActive(atomBizName);
                            }
                        }
                    }
                }
            }
        } else {
            // Unchanged state: a node that is on again makes every holding group report onReActive
            // and pass it up; a repeated off does nothing here.
            for (int i = 0; i < groupNodes.size(); i++) {
                if (groupNodes.valueAt(i).children.contains(reDotNode)) {
                    int group = groupNodes.keyAt(i);
                    if (reDotNode.isVisible()) {
                        reportRedDot("onReActive", group, reDotNode.isVisible(), args);
                        RedDotNode node = new RedDotNode(group);
                        node.setVisible(reDotNode.isVisible());
                        processNodeState(node, atomBizName);
                        if (groupListeners.get(group) != null) {
                            for (StateListener listener : groupListeners.get(group)) {
                                listener.onReActive(atomBizName);
                            }
                        }
                    }
                }
            }
        }
        // Only leaves are stored here; group flags are set by the callers after the recursion.
        // Because the store comes last, getBizState still returns the old value during the walk.
        if (!reDotNode.isGroup()) {
            bizStates.put(reDotNode.getName(), reDotNode.isVisible());
        }
    }

    /**
     * Group children count by their visible flag and leaves by their stored state; the node being
     * changed is skipped by name.
     */
    private boolean hasOtherShowingChild(RedDotNode parent, RedDotNode except) {
        for (RedDotNode child : parent.children) {
            if (!child.equals(except) && (child.isGroup() ? child.isVisible() : getBizState(child.getName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null map is replaced; otherwise show and group are written into the caller's map,
     * overwriting earlier values.
     */
    public void reportRedDot(String action, int group, boolean active, @Nullable Map<String, String> args) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;IZLjava/util/Map;)V", new Object[]{this, action, new Integer(group), new Boolean(active), args});
            return;
        }
        if (args == null) {
            args = new HashMap<>();
        }
        args.put("show", String.valueOf(active));
        args.put("group", String.valueOf(group));
        TrackingUtils.trackEvent("Page_RedDot", action, args);
    }

    @Nullable
    public boolean getBizState(@NonNull String atomBizName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, atomBizName});
        }
        // A biz name that was never stored reads as false.
        Boolean state = bizStates.get(atomBizName);
        return state == null ? false : state;
    }

    @Nullable
    public boolean isGroupShowing(@GroupName int group) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(group)});
        }
        // An unknown group id reads as not showing.
        RedDotNode node = groupNodes.get(group);
        return node == null ? false : node.isVisible();
    }

    /** Tells each group's listeners whether the group shows now. */
    public void refresh() {
        for (int i = 0; i < groupListeners.size(); i++) {
            boolean visible = isGroupShowing(groupListeners.keyAt(i));
            // A copy of the list is iterated, so a listener may add or remove listeners of this
            // group during its callback.
            for (StateListener listener : new ArrayList<>(groupListeners.valueAt(i))) {
                listener.onVisibilityChanged(visible);
            }
        }
    }

    public void clearAllStates() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        reportRedDot("clearStateWithLogout", 99, false, null);
        // Leaf states and group visible flags are cleared. Group nodes keep their bindings and
        // listeners.
        bizStates.clear();
        for (int i = 0; i < groupNodes.size(); i++) {
            groupNodes.valueAt(i).setVisible(false);
        }

        // Listeners get onCleared rather than onVisibilityChanged. The live list is iterated here,
        // so listeners must not change their registration inside onCleared.
        for (int i = 0; i < groupListeners.size(); i++) {
            for (StateListener listener : groupListeners.valueAt(i)) {
                listener.onCleared();
            }
        }
    }

    /**
     * Callbacks per group. onVisibilityChanged fires when the group turns on or off, and on
     * refresh. onNewActive carries the triggering biz when the group already showed and a node
     * under it turned on. onReActive fires when an already-on node reports on again, or when a
     * showing child group is bound. onCleared comes from clearAllStates.
     */
    public interface StateListener {
        void onVisibilityChanged(boolean isVisibility);

        void onNewActive(@Nullable String updateBiz);

        void onReActive(@Nullable String nowActiveBiz);

        void onCleared();
    }

    public void addListener(@GroupName int group, @NonNull StateListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(ILcom/taobao/homeai/utils/RedDotManager$b;)V", new Object[]{this, new Integer(group), listener});
            return;
        }
        // Adding the same listener twice makes it get called twice, and each removeListener call
        // drops one copy.
        List<StateListener> listeners = groupListeners.get(group);
        if (listeners == null) {
            listeners = new ArrayList<>();
            groupListeners.put(group, listeners);
        }
        listeners.add(listener);
    }

    public void removeListener(@GroupName int group, @NonNull StateListener listener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(ILcom/taobao/homeai/utils/RedDotManager$b;)V", new Object[]{this, new Integer(group), listener});
            return;
        }
        // Removing from a group that has no listeners does nothing.
        List<StateListener> listeners = groupListeners.get(group);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Searches depth-first from toBind through its group children for source, skipping leaves.
     * flows collects the groups passed through, for the message only. Example: with group 0
     * already under group 11, bindGroup(0, 11) searches from 11, reaches child 0, which equals
     * source, and throws.
     */
    private void checkBindLoop(@Nullable RedDotNode source, @Nullable RedDotNode toBind, List<RedDotNode> flows) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/utils/RedDotManager$a;Lcom/taobao/homeai/utils/RedDotManager$a;Ljava/util/List;)V", new Object[]{this, source, toBind, flows});
            return;
        }
        if (source == null || toBind == null) {
            return;
        }
        // Reaching source means the new parent can already be reached from the child, so the new
        // edge would close a loop. Binding a group to itself also stops here.
        if (source.equals(toBind)) {
            StringBuffer loops = new StringBuffer(RedDotNode.nameOf(source));
            for (RedDotNode node : flows) {
                loops.append(node.getName() + " ");
            }
            loops.append(source.getName() + " ");
            throw new IllegalStateException("loop bind:" + loops);
        }
        for (int i = 0; i < toBind.children.size(); i++) {
            RedDotNode child = toBind.children.get(i);
            if (child.isGroup()) {
                flows.add(toBind);
                checkBindLoop(source, child, flows);
            }
        }
    }
}
