/*
 * Builds an ordered chain of IEventNodes and dispatches BubbleEvents into it. create takes the
 * required first node. Each next call appends a node and sets it as the dispatch parent of the
 * previous tail. For create(a).next(b).next(c), a's parent is b and b's parent is c. Dispatch
 * starts at the first, last or indexed node and calls that node's dispatch.
 */
package com.taobao.message.container.common.event;

import java.util.ArrayList;
import java.util.List;

public class EventChain {

    private List<IEventNode> nodes = new ArrayList<>();
    private IEventNode currentNode;



    /**
     * Private, so chains are made only through create, which rejects a null first node.
     */
    private EventChain(IEventNode node){
        nodes.add(node);
        currentNode = node;
    }

    public static EventChain create(IEventNode node){
        if (node==null){
            throw new IllegalArgumentException("First eventNode can't be null");

        }
        return new EventChain(node);
    }

    public EventChain next(IEventNode node){
        if (node==null){
            // A null node is skipped and the chain is returned unchanged, so optional nodes can be
            // chained inline.
            return this;
        }
        nodes.add(node);
        currentNode.setDispatchParent(node);
        currentNode = node;
        return this;
    }


    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
     */
    public void dispatchFromIndexNode(BubbleEvent event, int index){
        nodes.get(index).dispatch(event);
    }

    public void dispatchFromLastNode(BubbleEvent event){
        nodes.get(nodes.size()-1).dispatch(event);
    }

    public void dispatchFromFirstNode(BubbleEvent event){
        nodes.get(0).dispatch(event);
    }

    public IEventNode getIndexNode(int index){
        return nodes.get(index);
    }

    public IEventNode getLastNode(){
        return nodes.get(nodes.size()-1);
    }

    public IEventNode getFirstNode(){
        return nodes.get(0);
    }


}
