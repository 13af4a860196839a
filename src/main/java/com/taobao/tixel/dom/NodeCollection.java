package com.taobao.tixel.dom;

import app.media.Provider2;

/**
 * A provider whose element type is limited to DomNode subtypes.
 */
public interface NodeCollection<T extends DomNode> extends Provider2<T> {

}
