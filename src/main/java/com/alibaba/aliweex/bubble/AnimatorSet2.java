/*
 * Runs a group of SpringAnimations as one set. play and Builder record which animators belong
 * together, and start() sorts those links into a parent graph hung off a root spring that is never
 * run. Each finishing animator then starts the nodes it is traversal parent of, until every node
 * has finished. Node2 holds one animator's graph links, nodesByAnimator maps animators to nodes,
 * and the set listens for each started animator's end. Listeners hear onStart before anything runs
 * and onEnd once all nodes are done. Each method that reads $ipChange forwards its arguments to
 * ipc$dispatch when it is set.
 */
package com.alibaba.aliweex.bubble;

import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class AnimatorSet2 implements DynamicAnimation.OnAnimationEndListener {
    public static transient volatile IpChange $ipChange;
    /**
     * The root is in nodesByAnimator but never in nodes, so the finished reset, the all-done check
     * and the parent assignment in sortNodes all pass it by.
     */
    private Node2 rootNode;

    /**
     * Static route into getOrCreateNode for Builder: returns the node already registered for
     * animator, or registers a new one.
     */
    public static Node2 nodeOf(AnimatorSet2 animatorSet2, SpringAnimation animator) {
        IpChange ipChange = $ipChange;
        return (Node2)((ipChange == null || !(ipChange instanceof IpChange)) ? animatorSet2.getOrCreateNode(animator) : ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d;Ltb/qb;)Lcom/alibaba/aliweex/bubble/d$c;", new Object[] { animatorSet2, animator }));
    }

    /**
     * Stores z as the dirty flag and returns it, so the next start() rebuilds the graph.
     */
    public static boolean setDirty(AnimatorSet2 animatorSet2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d;Z)Z", new Object[] { animatorSet2, new Boolean(z) })).booleanValue();
        }
        animatorSet2.dirty = z;
        return z;
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Only start() writes this, and it sets it false. While true, onAnimatorFinished would record
     * finishes without starting followers or reporting the end.
     */
    private boolean paused = false;
    /**
     * Set by each new Builder and cleared at the end of sortNodes; start() only rebuilds the graph
     * while it is true.
     */
    private boolean dirty = false;
    private boolean running = false;
    /**
     * Animators the set started whose end has not yet been reported; resume skips these to their
     * end.
     */
    private ArrayList<SpringAnimation> activeAnimators = new ArrayList<SpringAnimation>();
    private ArrayMap<SpringAnimation, Node2> nodesByAnimator = new ArrayMap<SpringAnimation, Node2>();
    private ArrayList<Node2> nodes = new ArrayList<Node2>();

    /**
     * Set by resume and cleared when the set ends. While true, each newly started animator is also
     * skipped straight to its end.
     */
    private boolean started = false;

    /**
     * Owns rootNode. start() marks it finished instead of starting it.
     */
    private SpringAnimation rootAnimator = AnimatorHelper.createAnimator(null , DynamicAnimation.SCALE_X, 1.0f, 1500, 0.5f);

    /**
     * Registering the root in nodesByAnimator lets onAnimatorFinished find its node when start()
     * reports it.
     */
    public AnimatorSet2(){
        rootAnimator.setStartValue(0);
        rootNode = new Node2(rootAnimator);
        nodesByAnimator.put(rootAnimator , rootNode);
    }

    /**
     * The first animator becomes the builder's node and each later one is chained to it, so all of
     * them share one dependents group. A null or empty array adds nothing. createBuilder returns
     * null for a null first element, so a longer array needs a non-null first animator.
     */
    public void play(SpringAnimation ... animators){
        IpChange ipChange = $ipChange;
        if ((ipChange == null || !(ipChange instanceof IpChange))) {
            if((animators != null && animators.length > 0)){
                Builder b  = createBuilder( animators[0]);
                for(int i = 1 ; i < animators.length ; i ++){
                    b.chain(animators[i]);
                }
            }
        }else {
            ipChange.ipc$dispatch("a.([Ltb/qb;)V", new Object[] { this, animators });
        }
    }

    /**
     * Asks each registered animator's own isRunning rather than the running flag.
     */
    public boolean hasRunningNodes(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        }
        int count = nodes.size();
        for (int i = 0; i < count; i++) {
            Node2 node = nodes.get(i);
            if (node != rootNode && node.animator != null && node.animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean isReverse, float from, float to) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/pz;ZFF)V", new Object[] { this, animation, new Boolean(isReverse), new Float(from), new Float(to) });
            return;
        }
        // Detaching pairs with the addEndListener in startAnimator, so a later run of the same
        // animator outside the set does not reach onAnimatorFinished.
        animation.removeEndListener(this);
        activeAnimators.remove(animation);
        onAnimatorFinished(animation);
    }

    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        // finished flags are cleared before sorting, so the all-done check counts only this run.
        paused = false;
        running = true;
        int count = nodes.size();
        for (int i = 0; i < count; i++) {
            nodes.get(i).finished = false;
        }
        // Must come before the root is reported finished, because the root's followers are chosen
        // through the traversalParent links this writes.
        sortNodes();
        // Walking from the end means a listener that removes itself inside its callback does not
        // shift the ones still to be called.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener listener = listeners.get(i);
            listener.onStart(this);
        }

        // Finishing the root node starts the nodes that follow it
        onAnimatorFinished((DynamicAnimation) rootAnimator);
    }

    /**
     * The set registers as end listener before start so the end comes back to onAnimatorFinished.
     * Once resume has set started, the animator jumps straight to its end, so the rest of the run
     * completes at once.
     */
    private void startAnimator(Node2 node){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SpringAnimation anim = node.animator;
            activeAnimators.add(anim);
            anim.addEndListener(this);
            anim.start();
            if (started && anim.canSkipToEnd()) {
                anim.skipToEnd();
            }
        }else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[] { this, node });
        }
    }

    /**
     * Adds parent to children, then walks its dependents, skipping any node already in the list;
     * this also stops the walk on the two-way dependents links. sortNodes passes the node's own
     * dependents list as children, so the node is appended there and removed again by the caller.
     */
    private void collectChildren(Node2 parent, ArrayList<Node2> children){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if(!children.contains(parent)){
                children.add(parent);
                if(parent.dependents == null){
                    return;
                }
                for(int i = 0 ; i < parent.dependents.size() ; i++){
                    collectChildren(parent.dependents.get(i) , children);
                }
            }
        }else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;Ljava/util/ArrayList;)V", new Object[] { this, parent, children });
        }
    }

    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
            return;
        }
        // Fast-forwards the run: each active animator that can skip jumps to its end, and started
        // makes later ones do the same until the set ends.
        started = true;
        for (SpringAnimation node:activeAnimators) {
            if (node.canSkipToEnd()) {
                node.skipToEnd();
            }
        }
    }

    /**
     * Example: play(a, b) leaves a.dependents=[b] and b.dependents=[a]. Neither has parents to
     * share, so both get rootNode as parent, and root.prerequisites becomes [a, b]. findCycles
     * then sets both traversalParents to root, so both start together when start() finishes the
     * root, and onEnd fires after the second ends.
     */
    private void sortNodes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[] { this });
            return;
        }
        if (dirty) {
            // Traverse all of the nodes of the tree and build child/parent relationships
            int nodeCount = nodes.size();
            for (int i = 0; i < nodeCount; i++) {
                Node2 node = nodes.get(i);
                node.marked = false;
            }

            // A node and its dependents end up with the union of their parents. The dependents are
            // marked, so each group is merged once.
            for (int i = 0; i < nodeCount; i++) {
                Node2 node = nodes.get(i);
                if(node.marked){
                    continue;
                }
                node.marked = true;
                if(node.dependents == null){
                    continue;
                }
                collectChildren(node, node.dependents);
                node.dependents.remove(node);

                int childrenCount = node.dependents.size();
                for (int j = 0; j < childrenCount; j++) {
                    // Collect each dependent's parents first, so the loop below hands every
                    // dependent the full combined set.
                    node.addParents(node.dependents.get(j).parents);
                }

                for (int j = 0; j < childrenCount; j++) {
                    Node2 child = node.dependents.get(j);
                    child.addParents(node.parents);
                    child.marked = true;
                }
            }
            // Nodes still without parents hang off the root, so they start as soon as start()
            // reports the root finished.
            for (int i = 0; i < nodeCount; i++) {
                Node2 node = nodes.get(i);
                if (node == rootNode || node.parents != null) {
                    continue;
                }
                node.addParent(rootNode);
            }

            // Assign traversal parents starting at the root, breaking any cycles
            ArrayList<Node2> visited = new ArrayList<Node2>(nodes.size());
            findCycles(rootNode, visited);
            dirty = false;
        }
    }

    public Builder createBuilder(SpringAnimation animator){
        IpChange ipChange = $ipChange;
        return (Builder)(ipChange == null || !(ipChange instanceof IpChange) ? animator != null ? new Builder(animator) : null : ipChange.ipc$dispatch("a.(Ltb/qb;)Lcom/alibaba/aliweex/bubble/d$a;", new Object[] { this, animator }));
    }

    public boolean addListener(Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$b;)Z", new Object[] { this, listener })).booleanValue();
        }
        if(!listeners.contains(listener)){
            return listeners.add(listener);
        }
        return false;
    }

    public boolean removeListener(Listener listener) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange) ? !listeners.contains(listener) ? false : listeners.remove(listener) : ((Boolean)ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$b;)Z", new Object[] { this, listener })).booleanValue());
    }

    /**
     * Depth-first walk over prerequisites in which visited holds only the current path, since each
     * node is removed on return. A prerequisite reached from several parents keeps the
     * traversalParent of the last one walked, so only that parent starts it. A prerequisite
     * already on the path closes a cycle: it and every path node from it onward lose their
     * traversalParent at that point.
     */
    private void findCycles(Node2 start, ArrayList<Node2> visited) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$c;Ljava/util/ArrayList;)V", new Object[] { this, start, visited });
            return;
        }
        // Nodes with no prerequisites return before being pushed onto the path.
        if(start.prerequisites == null){
            return;
        }
        visited.add(start);
        int count = start.prerequisites.size();
        for (int i = 0; i < count; i++) {
            Node2 prereq = start.prerequisites.get(i);
            int index = visited.indexOf(prereq);
            if (index >= 0) {
                for (int j = index; j < visited.size(); j++) {
                    Node2 coin = visited.get(j);
                    coin.traversalParent = null;
                }
                prereq.traversalParent = null;
                continue;
            }
            prereq.traversalParent = start;
            findCycles(prereq, visited);
        }
        visited.remove(start);
    }

    /**
     * Keeps one node per animator, so repeating an animator in play reuses its node. New nodes are
     * appended to nodes, whose order sortNodes and the all-done check follow.
     */
    private Node2 getOrCreateNode(SpringAnimation animator){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Node2) ipChange.ipc$dispatch("b.(Ltb/qb;)Lcom/alibaba/aliweex/bubble/d$c;", new Object[] { this, animator });
        }
        Node2 node = nodesByAnimator.get(animator);
        if (node == null) {
            node = new Node2(animator);
            nodesByAnimator.put(animator, node);
            nodes.add(node);
        }
        return node;
    }

    /**
     * The animation must belong to the set, because its node is used without a null check.
     */
    private void onAnimatorFinished(DynamicAnimation animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/pz;)V", new Object[] { this, animation });
            return;
        }
        Node2 node = nodesByAnimator.get(animation);
        node.finished = true;

        if (!paused) {
            List<Node2> prerequisites = node.prerequisites;
            int count = prerequisites == null ? 0 : prerequisites.size();
            for (int i = 0; i < count; i++) {
                // Only prerequisites whose traversalParent is this node start here, so a node with
                // several parents is started by just one of them.
                if(prerequisites.get(i).traversalParent == node){
                    startAnimator(prerequisites.get(i));
                }
            }
            int numNodes = nodes.size();

            //检查是否所有 Animator 都执行完了
            boolean allDone = true;
            // The root is not in nodes, so with nothing played, start() reaches this point at once
            // and listeners get onEnd right after onStart.
            for (int i = 0; i < numNodes; ++i) {
                if (!nodes.get(i).finished) {
                    allDone = false;
                    break;
                }
            }

            if (allDone) {
                // If this was the last child animator to end, then notify listeners that this
                // AnimatorSet has ended
                int listenersSize = listeners.size();
                if (listenersSize > 0) {
                    for (int i = listeners.size() - 1; i >= 0; i--) {
                        Listener listener = listeners.get(i);
                        listener.onEnd(this);
                    }
                }
                running = false;
                started = false;
            }
        }
    }

    /**
     * parents and prerequisites mirror each other: adding B as A's parent also adds A to B's
     * prerequisites, and the contains checks end the mutual calls. dependents is kept two-way in
     * the same manner.
     */
    public static class Node2 implements Cloneable {
        public static transient volatile IpChange $ipChange;

        public SpringAnimation animator;
        public ArrayList<Node2> parents;
        public ArrayList<Node2> dependents;
        /**
         * Nodes that list this one among their parents; onAnimatorFinished picks what to start
         * from these.
         */
        public ArrayList<Node2> prerequisites=null ;

        /** Flag indicating whether this node's animation has finished. */
        public boolean finished = false;

        /**
         * The single parent allowed to start this node, set by findCycles; null means no finishing
         * node starts it.
         */
        public Node2 traversalParent = null;

        /**
         * Scratch flag for sortNodes, reset at each dirty sort.
         */
        public boolean marked = false;

        public Node2(SpringAnimation animation) {
            animator = animation;
        }

        public void addPrerequisite(Node2 node) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (prerequisites == null) {
                    prerequisites = new ArrayList<Node2>();
                }
                if (!prerequisites.contains(node)) {
                    prerequisites.add(node);
                    node.addParent(this);
                }
            }else {
                ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[] { this, node });
            }
        }

        /**
         * The call back on node adds this to node's list and then stops at the contains check,
         * leaving the link in both directions.
         */
        public void addDependent(Node2 node) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (dependents == null) {
                    dependents = new ArrayList<Node2>();
                }
                if (!dependents.contains(node)) {
                    dependents.add(node);
                    node.addDependent(this);
                }
            }else {
                ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[] { this, node });
            }
        }

        public void addParent(Node2 node){
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (this.parents == null) {
                    this.parents = new ArrayList<Node2>();
                }
                if (!this.parents.contains(node)) {
                    this.parents.add(node);
                    node.addPrerequisite(this);
                }
            }else {
                ipChange.ipc$dispatch("c.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[] { this, node });
            }
        }

        /**
         * A null list is a no-op, so members without parents add nothing when a group is merged.
         */
        public void addParents(ArrayList<Node2> parents){
            IpChange ipChange = $ipChange;
            int i = 0,count = 0;;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if(parents == null){
                    return;
                }
                count = parents.size();
                for(i = 0 ;i < count ;i++){
                    addParent(parents.get(i));
                }
            } else {
                ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[] { this, parents });
            }
        }
    }

    /**
     * onStart is called from start() before any animator runs. onEnd is called when every node has
     * finished, which for an empty set happens inside start().
     */
    public interface Listener{
        void onStart(AnimatorSet2 animatorSet2);
        void onEnd(AnimatorSet2 animatorSet2);
    }


    public class Builder {
        public static transient volatile IpChange $ipChange;

        /**
         * Fixed at construction, so each chain call links its animator to the builder's first
         * animator, not to the one chained before it.
         */
        private Node2 lastNode;

        public Builder(SpringAnimation animator){
            // Only this marks the graph dirty; chain leaves the flag alone. Links chain adds after
            // a start() has sorted are not picked up until another Builder is created.
            setDirty(AnimatorSet2.this, true);
            lastNode = nodeOf(AnimatorSet2.this, animator);
        }


        /**
         * Groups the given animator with this builder's animator, so that both
         * share the same parents in the animation graph.
         *
         * @param animator the animator to group with this builder's animator
         * @return this Builder, for further calls
         */
        public Builder chain(SpringAnimation animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/qb;)Lcom/alibaba/aliweex/bubble/d$a;", new Object[] { this, animator });
            }
            Node2 node = nodeOf(AnimatorSet2.this, animator);
            lastNode.addDependent(node);
            return this;
        }

    }

}
