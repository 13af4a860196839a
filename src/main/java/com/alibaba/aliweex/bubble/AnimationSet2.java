/*
 * Runs a set of SpringAnimations in dependency order and tells listeners when a run starts and
 * when every animation in it has ended. Each animator gets an AnimationNode. AnimationBuilder
 * joins nodes into play-together groups. sortNodes turns those groups into shared predecessor
 * links that hang off a hidden root node, and visit picks for each node the one parent whose end
 * starts it. start resets the finished flags, sorts, and reports the root as already ended; after
 * that, each end callback goes through onAnimatorFinished, which starts the ended node's children
 * until every node has finished. Links added after start are only sorted on the next start.
 */
package com.alibaba.aliweex.bubble;

import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public class AnimationSet2 implements DynamicAnimation.OnAnimationEndListener {
    /**
     * Most methods here check this hook first: when it is set, they pass their receiver and
     * arguments to it and return its result instead of running their own body, and the nested
     * classes follow the same pattern.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set by start and cleared once every node has finished.
     */
    private boolean animating;
    /**
     * Animators started by startNode whose end has not yet been reported; onAnimationEnd removes
     * each one.
     */
    private ArrayList<SpringAnimation> animators;
    private final CopyOnWriteArrayList<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps every animator, including rootAnimator, to its node; onAnimatorFinished looks nodes up
     * here.
     */
    private ArrayMap<SpringAnimation, AnimationNode> nodeMap;
    /**
     * Every node made by getOrCreateNode, in creation order; rootNode is kept out, so the
     * all-finished check and isRunning cover only real animations.
     */
    private ArrayList<AnimationNode> nodes;
    /**
     * Set by each new AnimationBuilder; sortNodes rebuilds the graph only while this is true, then
     * clears it.
     */
    private boolean needsSort;
    /**
     * Cleared by start; onAnimatorFinished starts children and checks for the end only while this
     * is false.
     */
    private boolean running;
    /**
     * Hidden start node: its animator is never started, and start reports it as finished directly
     * so that its dependencies begin.
     */
    private AnimationNode rootNode;
    private SpringAnimation rootAnimator;
    /**
     * Set by startAnimators; while true, startNode sends each newly started animator straight to
     * its end; cleared when the whole set finishes.
     */
    private boolean started;


    /**
     * Callbacks run in reverse registration order: onStart from start, and onEnd once every node
     * has finished.
     */
    public interface AnimationListener {
        void onStart(AnimationSet2 animationSet);

        void onEnd(AnimationSet2 animationSet);
    }

    /**
     * Returns the existing node for this animator or registers a new one, so repeated calls with
     * one animator give the same node.
     */
    public static AnimationNode obtainNode(AnimationSet2 animationSet, SpringAnimation animator) {
        return animationSet.getOrCreateNode(animator);
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setNeedsSort(AnimationSet2 animationSet, boolean needsSort) {
        animationSet.needsSort = needsSort;
        return needsSort;
    }

    public AnimationSet2() {
        SpringAnimation rootAnimator = AnimatorFactory.create(null, DynamicAnimation.SCALE_X, 1.0f, 1500.0f, 0.5f);
        this.rootAnimator = rootAnimator;

        this.nodeMap = new ArrayMap<>();
        this.nodes = new ArrayList<>();
        this.rootNode = null;
        this.animating = false;
        this.animators = new ArrayList<>();
        this.started = false;
        this.rootAnimator.setStartValue(0.0f);
        this.rootNode = new AnimationNode(this.rootAnimator);
        // The root goes into nodeMap only, not nodes, so it is never counted when checking whether
        // all nodes have finished.
        this.nodeMap.put(this.rootAnimator, this.rootNode);
    }

    /**
     * Joins every given animator into one group headed by the first, so after sorting they all
     * share the same predecessors; a null array does nothing.
     */
    public void playTogether(SpringAnimation... animatorArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Ltb/k;)V", new Object[]{this, animatorArr});
        } else if (animatorArr != null) {
            AnimationBuilder playWith = builder(animatorArr[0]);
            for (int i = 1; i < animatorArr.length; i++) {
                playWith.then(animatorArr[i]);
            }
        }
    }

    /**
     * Scans real nodes only; returns true as soon as one animator reports running, and false for
     * an empty set.
     */
    public boolean isRunning() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        int size = this.nodes.size();
        for (int i = 0; i < size; i++) {
            AnimationNode animationNode = this.nodes.get(i);
            if (animationNode != this.rootNode && animationNode.animator != null && animationNode.animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unhooks itself because startNode adds the listener again on every start, drops the animator
     * from animators, then advances the graph; the canceled flag is not read, so a canceled
     * animation counts as finished.
     */
    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/i;ZFF)V", new Object[]{this, animation, new Boolean(canceled), new Float(value), new Float(velocity)});
            return;
        }
        animation.removeEndListener(this);
        this.animators.remove(animation);
        onAnimatorFinished(animation);
    }

    /**
     * Clears running and every finished flag, sorts if a builder changed the graph, tells
     * listeners in reverse order, then reports rootAnimator as finished without starting it, which
     * starts every node whose parent is the root.
     */
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.running = false;
        this.animating = true;
        int size = this.nodes.size();
        for (int i = 0; i < size; i++) {
            this.nodes.get(i).finished = false;
        }
        sortNodes();
        for (int size2 = this.listeners.size() - 1; size2 >= 0; size2--) {
            this.listeners.get(size2).onStart(this);
        }
        onAnimatorFinished((DynamicAnimation) this.rootAnimator);
    }

    /**
     * Records the animator as in flight, hooks the end callback and starts it; if startAnimators
     * was already called in this run, the animator is skipped to its end too, guarded by
     * canSkipToEnd because skipToEnd throws for a spring that cannot skip.
     */
    private void startNode(AnimationNode animationNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[]{this, animationNode});
            return;
        }
        SpringAnimation animator = animationNode.animator;
        this.animators.add(animator);
        animator.addEndListener(this);
        animator.start();
        if (this.started && animator.canSkipToEnd()) {
            animator.skipToEnd();
        }
    }

    /**
     * Depth-first walk over successor links that appends each node it reaches; the contains check
     * stops at nodes already collected, so two-way group links do not recurse forever.
     */
    private void collectDependencies(AnimationNode animationNode, ArrayList<AnimationNode> collected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;Ljava/util/ArrayList;)V", new Object[]{this, animationNode, collected});
        } else if (!collected.contains(animationNode)) {
            collected.add(animationNode);
            if (animationNode.successors != null) {
                for (int i = 0; i < animationNode.successors.size(); i++) {
                    collectDependencies(animationNode.successors.get(i), collected);
                }
            }
        }
    }

    
    /**
     * Marks the run as started and sends every animator currently in flight to its end where the
     * spring allows it; animators started later in the same run are skipped in startNode.
     */
    public void startAnimators() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.started = true;
        for (SpringAnimation next : this.animators) {
            if (next.canSkipToEnd()) {
                next.skipToEnd();
            }
        }
    }

    // Merges grouped nodes so they share predecessors, then links orphan nodes to the root.
    private void sortNodes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.needsSort) {
            // marked is reset so that each group is handled once, from its first unmarked node.
            int size = this.nodes.size();
            for (int i = 0; i < size; i++) {
                this.nodes.get(i).marked = false;
            }
            for (int i2 = 0; i2 < size; i2++) {
                AnimationNode animationNode = this.nodes.get(i2);
                // A marked node was already merged as a member of an earlier group and is skipped.
                if (!animationNode.marked) {
                    animationNode.marked = true;
                    if (animationNode.successors != null) {
                        // collected is the node's own successors list, so the walk appends the
                        // node itself to it, and the next line removes it again.
                        collectDependencies(animationNode, animationNode.successors);
                        animationNode.successors.remove(animationNode);
                        int size2 = animationNode.successors.size();
                        for (int i3 = 0; i3 < size2; i3++) {
                            // The group head takes on every predecessor of each member;
                            // addPredecessor also records the reverse dependency and ignores
                            // duplicates.
                            animationNode.addAllPredecessors(animationNode.successors.get(i3).predecessors);
                        }
                        // Each member then takes the head's merged predecessors; for example, in
                        // group A,B where only B follows X, A gains X and B keeps X, so both wait
                        // on X.
                        for (int i4 = 0; i4 < size2; i4++) {
                            AnimationNode animationNode2 = animationNode.successors.get(i4);
                            animationNode2.addAllPredecessors(animationNode.predecessors);
                            animationNode2.marked = true;
                        }
                    }
                }
            }
            // Any node still without a predecessor, including one never linked to anything, hangs
            // off the root so that start can reach it.
            for (int i5 = 0; i5 < size; i5++) {
                AnimationNode animationNode3 = this.nodes.get(i5);
                if (animationNode3 != this.rootNode && animationNode3.predecessors == null) {
                    animationNode3.addPredecessor(this.rootNode);
                }
            }
            // Holds the current chain from the root, which visit uses to detect loops.
            ArrayList<AnimationNode> path = new ArrayList<>(this.nodes.size());
            visit(this.rootNode, path);
            this.needsSort = false;
        }
    }

    
    /**
     * Returns null for a null animator; otherwise each call marks the set for resorting and
     * registers the animator's node.
     */
    public AnimationBuilder builder(SpringAnimation animator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnimationBuilder) ipChange.ipc$dispatch("a.(Ltb/k;)Lcom/alibaba/aliweex/bubble/d$a;", new Object[]{this, animator});
        } else if (animator != null) {
            return new AnimationBuilder(animator);
        } else {
            return null;
        }
    }

    /**
     * Returns false without adding when the listener is already registered, so each listener is
     * called once per event.
     */
    public boolean addListener(AnimationListener animationListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$b;)Z", new Object[]{this, animationListener})).booleanValue();
        } else if (this.listeners.contains(animationListener)) {
            return false;
        } else {
            return this.listeners.add(animationListener);
        }
    }

    /**
     * Returns whether the listener was registered.
     */
    public boolean removeListener(AnimationListener animationListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$b;)Z", new Object[]{this, animationListener})).booleanValue();
        }
        return this.listeners.remove(animationListener);
    }

    // Assigns each node its parent; a node reached again along the current path loses its parent.
    private void visit(AnimationNode animationNode, ArrayList<AnimationNode> path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$c;Ljava/util/ArrayList;)V", new Object[]{this, animationNode, path});
        } else if (animationNode.dependencies != null) {
            path.add(animationNode);
            int size = animationNode.dependencies.size();
            for (int i = 0; i < size; i++) {
                AnimationNode dependency = animationNode.dependencies.get(i);
                int indexOf = path.indexOf(dependency);
                // A dependency already on path closes a loop: parent is cleared for it and for
                // every node after it on path, so no finishing node starts them.
                if (indexOf >= 0) {
                    while (indexOf < path.size()) {
                        path.get(indexOf).parent = null;
                        indexOf++;
                    }
                    dependency.parent = null;
                } else {
                    // Otherwise the visitor becomes the parent, overwriting any earlier choice;
                    // for example, if the root leads to A and B and both lead to C, C's parent is
                    // first A and then B, so C starts when B ends.
                    dependency.parent = animationNode;
                    visit(dependency, path);
                }
            }
            // Pops the node so that sibling branches see only their own chain.
            path.remove(animationNode);
        }
    }

    /**
     * A new node goes into both nodeMap and nodes; rootAnimator is found in the map and returns
     * rootNode without entering nodes.
     */
    private AnimationNode getOrCreateNode(SpringAnimation animator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnimationNode) ipChange.ipc$dispatch("b.(Ltb/k;)Lcom/alibaba/aliweex/bubble/d$c;", new Object[]{this, animator});
        }
        AnimationNode animationNode = this.nodeMap.get(animator);
        if (animationNode != null) {
            return animationNode;
        }
        AnimationNode animationNode2 = new AnimationNode(animator);
        this.nodeMap.put(animator, animationNode2);
        this.nodes.add(animationNode2);
        return animationNode2;
    }

    /**
     * The animation must have a node in nodeMap, or the next lookup yields null and the finished
     * assignment throws NullPointerException.
     */
    private void onAnimatorFinished(DynamicAnimation animation) {
        boolean allFinished;
        List<AnimationNode> list;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/i;)V", new Object[]{this, animation});
            return;
        }
        AnimationNode animationNode = this.nodeMap.get(animation);
        animationNode.finished = true;
        if (!this.running) {
            list = animationNode.dependencies;
            // A node with no dependencies starts nothing.
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                // Only the parent chosen by visit starts a node, so a node with several
                // predecessors is started once.
                if (list.get(i).parent == animationNode) {
                    startNode(list.get(i));
                }
            }
            int size2 = this.nodes.size();
            int i2 = 0;
            // Stops at the first unfinished node; an empty nodes list counts as all finished, so a
            // set with no animators ends right after start.
            while (true) {
                if (i2 >= size2) {
                    allFinished = true;
                    break;
                } else if (!this.nodes.get(i2).finished) {
                    allFinished = false;
                    break;
                } else {
                    i2++;
                }
            }
            if (allFinished) {
                for (int size4 = this.listeners.size() - 1; size4 >= 0; size4--) {
                    this.listeners.get(size4).onEnd(this);
                }
                this.animating = false;
                this.started = false;
            }
        }
    }

    
    /**
     * One animator's place in the graph: addPredecessor and addDependency keep predecessors and
     * dependencies mirrored, and successors links group members both ways.
     */
    public static class AnimationNode implements Cloneable {
        public static transient volatile IpChange $ipChange;
        /**
         * Nodes that wait on this one; visit and onAnimatorFinished walk this list.
         */
        public ArrayList<AnimationNode> dependencies = null;
        public SpringAnimation animator;
        /**
         * Cleared by start and set when this node's animation ends.
         */
        public boolean finished = false;
        /**
         * Scratch flag used only during sortNodes.
         */
        public boolean marked = false;
        /**
         * The one node whose end starts this node; set by visit, and null for the root and for
         * nodes on a loop.
         */
        public AnimationNode parent = null;
        /**
         * Nodes this one waits on; stays null until the first is added, which is how sortNodes
         * spots nodes that have none.
         */
        public ArrayList<AnimationNode> predecessors;
        public ArrayList<AnimationNode> successors;

        public AnimationNode(SpringAnimation animator) {
            this.animator = animator;
        }

        /**
         * Adds the link once and has the other node record this one as a predecessor; the contains
         * check ends the mutual calls after one round trip.
         */
        public void addDependency(AnimationNode animationNode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[]{this, animationNode});
                return;
            }
            if (this.dependencies == null) {
                this.dependencies = new ArrayList<>();
            }
            if (!this.dependencies.contains(animationNode)) {
                this.dependencies.add(animationNode);
                animationNode.addPredecessor(this);
            }
        }

        /**
         * Adds the link both ways: the other node's call adds this one back, and the contains
         * check stops the recursion there.
         */
        public void addSuccessor(AnimationNode animationNode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[]{this, animationNode});
                return;
            }
            if (this.successors == null) {
                this.successors = new ArrayList<>();
            }
            if (!this.successors.contains(animationNode)) {
                this.successors.add(animationNode);
                animationNode.addSuccessor(this);
            }
        }

        public void addPredecessor(AnimationNode animationNode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(Lcom/alibaba/aliweex/bubble/d$c;)V", new Object[]{this, animationNode});
                return;
            }
            if (this.predecessors == null) {
                this.predecessors = new ArrayList<>();
            }
            if (!this.predecessors.contains(animationNode)) {
                this.predecessors.add(animationNode);
                animationNode.addDependency(this);
            }
        }

        /**
         * A null list adds nothing, and addPredecessor skips duplicates.
         */
        public void addAllPredecessors(ArrayList<AnimationNode> newPredecessors) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, newPredecessors});
            } else if (newPredecessors != null) {
                int size = newPredecessors.size();
                for (int i = 0; i < size; i++) {
                    addPredecessor(newPredecessors.get(i));
                }
            }
        }
    }

    public class AnimationBuilder {
        public static transient volatile IpChange $ipChange;
        private AnimationNode node;

        /**
         * Marks the owning set for resorting and registers the animator's node as the group head.
         */
        public AnimationBuilder(SpringAnimation animator) {
            AnimationSet2.setNeedsSort(AnimationSet2.this, true);
            this.node = AnimationSet2.obtainNode(AnimationSet2.this, animator);
        }

        /**
         * Adds the animator's node to the head's group in both directions and returns this for
         * chaining; the grouping takes effect only at the next sortNodes.
         */
        public AnimationBuilder then(SpringAnimation animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (AnimationBuilder) ipChange.ipc$dispatch("a.(Ltb/k;)Lcom/alibaba/aliweex/bubble/d$a;", new Object[]{this, animator});
            }
            this.node.addSuccessor(AnimationSet2.obtainNode(AnimationSet2.this, animator));
            return this;
        }
    }
}
