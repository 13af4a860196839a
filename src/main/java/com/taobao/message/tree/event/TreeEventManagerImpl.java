/*
 * Routes posted tree events to filtered per-subscriber streams. post pushes each event into one
 * serialized PublishSubject shared by all subscribers. toObservable builds a chain on that
 * subject: it keeps events for the requested tree, rewrites or judges each node list through check
 * using the subscriber's node id and list type, drops events left with no nodes, and finally
 * applies EventViewMapBuildTransformer with this object's identifier. Because a PublishSubject
 * does not replay, a subscriber only sees events posted after it subscribes.
 */
package com.taobao.message.tree.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.transformer.EventViewMapBuildTransformer;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ValueUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.media.ComponentMapper;
import app.media.ResultPredicate;

public class TreeEventManagerImpl extends BaseMutilUserObject implements TreeEventManager {

    static public transient volatile IpChange $ipChange;
    /**
     * The identifier is kept by BaseMutilUserObject and later passed to the transformer at the end
     * of every stream.
     */
    public TreeEventManagerImpl(String identifier) {
        super(identifier);
    }

    /**
     * TreeEvent publishSubject
     */
    private Subject<Object> mPublish = PublishSubject.create().toSerialized();

    @Override
    public void post(TreeEvent treeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, treeEvent};
            ipChange.ipc$dispatch("post.(Lcom/taobao/message/tree/event/TreeEvent;)V", args);
            return;
        }
        // The subject is serialized, so post may be called from different threads and subscribers
        // still receive events one at a time.
        mPublish.onNext(treeEvent);
    }

    @Override
    public Observable<TreeEvent> toObservable(final String treeId, final String nodeId, final int listType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, treeId, nodeId, new Integer(listType)};
            return ((Observable)ipChange.ipc$dispatch("toObservable.(Ljava/lang/String;Ljava/lang/String;I)Lio/reactivex/x;", args));
        }
        // Checked when the stream is built, because the filter below calls treeId.equals on every
        // event.
        if (treeId == null) {
            throw new IllegalArgumentException("treeId is null");
        }

        // The subject is typed as Object, so ofType keeps only TreeEvent instances.
        return mPublish
                .ofType(TreeEvent.class)
                .filter(new ResultPredicate<TreeEvent>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean test(TreeEvent event) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, event};
                            return ((Boolean) ipChange.ipc$dispatch("test.(Lcom/taobao/message/tree/event/TreeEvent;)Z", args));
                        }
                        // An event whose tree id is null never matches.
                        return treeId.equals(event.getTreeId());
                    }
                })
                .map(new ComponentMapper<TreeEvent, TreeEvent>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public TreeEvent apply(TreeEvent event) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, event};
                            return ((TreeEvent) ipChange.ipc$dispatch("apply.(Lcom/taobao/message/tree/event/TreeEvent;)Lcom/taobao/message/tree/event/TreeEvent;", args));
                        }
                        boolean exist;
                        // A STRUCT_CHANGED event, when listType is not 1, is judged as a whole: it
                        // keeps all its nodes if it is forced or if any node passes check. Every
                        // other combination is narrowed to just the matching nodes.
                        if (event.getType().equals(TreeEventEnum.STRUCT_CHANGED) && 1 != listType) {
                            // forced events are passed through unchanged
                            exist = true;
                            List<ContentNode> nodeList = event.getNodeList();
                            // The loop does not break on a match, so check runs on every node, and
                            // a null node makes check throw, which ends this subscriber's stream
                            // with an error.
                            if (!event.isForce()) {
                                exist = false;
                                if (nodeList != null) {
                                    Iterator<ContentNode> iterator = nodeList.iterator();

                                    while (iterator.hasNext()) {
                                        ContentNode node = iterator.next();
                                        if (check(treeId, nodeId, listType, event.getPath(), node)) {
                                            exist = true;
                                        }
                                    }
                                }
                            }

                            if (!exist) {
                                // The emptied copy is dropped by the final filter. For example,
                                // nodes [A, B] where neither passes check leave nothing to emit.
                                return new TreeEvent(event.getTreeId(), event.getType(), Collections.<ContentNode>emptyList(), event.getPath());
                            }

                            // The original instance is passed on with all its nodes, including
                            // those that failed check.
                            return event;
                        } else {
                            // Matched nodes keep their original order, and the new event carries
                            // force false whatever the source had.
                            List<ContentNode> matchedNodes = new ArrayList<>();
                            List<ContentNode> nodeList = event.getNodeList();
                            if (nodeList != null) {
                                Iterator<ContentNode> iterator = nodeList.iterator();

                                while (iterator.hasNext()) {
                                    ContentNode node = iterator.next();
                                    if (check(treeId, nodeId, listType, event.getPath(), node)) {
                                        matchedNodes.add(node);
                                    }
                                }
                            }

                            return new TreeEvent(event.getTreeId(), event.getType(), matchedNodes, event.getPath());
                        }
                    }
                })
                .filter(new ResultPredicate<TreeEvent>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean test(TreeEvent event) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            Object[] args = new Object[]{this, event};
                            return ((Boolean) ipChange.ipc$dispatch("test.(Lcom/taobao/message/tree/event/TreeEvent;)Z", args));
                        }
                        // This also drops forced events whose node list is null or empty.
                        return event.getNodeList() != null && !event.getNodeList().isEmpty();
                    }
                })
                .compose(new EventViewMapBuildTransformer(this.getIdentifier()));
    }

    /**
     * Check whether the node matches the list type
     * @param treeId tree id
     * @param nodeId monitored node id
     * @param listType type
     * @param path Node full path
     * @param node node to check
     * @return true if the node matches
     */
    private boolean check(String treeId, String nodeId, int listType, List<ContentNode> path, ContentNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] args = new Object[] {this, treeId, nodeId, new Integer(listType), path, node};
            return ((Boolean)ipChange.ipc$dispatch("check.(Ljava/lang/String;Ljava/lang/String;ILjava/util/List;Lcom/taobao/message/tree/core/model/ContentNode;)Z", args)).booleanValue();
        }
        // A null node throws here, before any list type is considered.
        if (node == null) {
            throw new IllegalArgumentException("node is null");
        }

        // Nodes whose computed "virtual" value is 1 never match under any list type. This lookup
        // passes 1 as the last argument, while the path walk below passes 0.
        if (1 == ValueUtil.getInteger(node.getComputedMap(), "virtual", 1)) {
            return false;
        } else if (listType == 0) {
            return true;
        } else if (1 == listType) {
            return nodeId != null && nodeId.equals(node.getNodeId());
        } else if (2 == listType) {
            if (nodeId == null || path == null) {
                return false;
            }

            boolean flag = false;
            Iterator nodeIterator = path.iterator();

            while(nodeIterator.hasNext()) {
                ContentNode n = (ContentNode)nodeIterator.next();
                if (node.getNodeId().equals(n.getNodeId())) {
                    flag = true;
                } else if (flag) {
                    if (nodeId.equals(n.getNodeId())) {
                        return true;
                    }

                    if (1 != ValueUtil.getInteger(n.getComputedMap(), "virtual", 0)) {
                        return false;
                    }
                }
            }
        }
        // Reached for any other list type, or when the path has no matching entry after the node.
        return false;
    }

}
