// Stand-in for com.taobao.stable.probe.sdk.treelog.element.record.DefaultElement, a class that the first commit uses and holds in no file of its package, written from its callers: an element of no node; made with true it is the placeholder the tree log's queue hands out when empty.
package com.taobao.stable.probe.sdk.treelog.element.record;

public class DefaultElement extends BaseElement {

    public DefaultElement(boolean placeholder) {
        this.invalid = !placeholder;
    }
}
