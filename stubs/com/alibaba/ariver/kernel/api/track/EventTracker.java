// Stand-in for the mini-app kernel's event tracker (com.alibaba.ariver.kernel.api.track.EventTracker, which the host sets through RVProxy): the points of an app's start (stub, at a time or now), their costs, errors and events, for a node (an app or page).
package com.alibaba.ariver.kernel.api.track;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface EventTracker extends Proxiable {
    Event stub(Node node, String trackerId);

    Event stub(Node node, String trackerId, long time);

    Event cost(Node node, String trackerId, long cost);

    Event error(Node node, String trackerId, String message);

    void event(Node node, Event event);
}
