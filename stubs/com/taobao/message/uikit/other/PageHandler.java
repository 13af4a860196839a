// Stand-in for com.taobao.message.uikit.other.PageHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: Opens a page for the message UI, as the service that GlobalContainer holds; PageHelper is one.
package com.taobao.message.uikit.other;

import android.os.Bundle;

/**
 * Opens a page for the message UI, as the service that GlobalContainer holds; PageHelper is one.
 */
public interface PageHandler {

    /** Returns false when the page names nothing to open or nothing takes it. */
    boolean open(PageInfo page, Bundle options);
}
