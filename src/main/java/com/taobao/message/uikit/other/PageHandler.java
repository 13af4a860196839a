package com.taobao.message.uikit.other;

import android.os.Bundle;

/**
 * Opens a page for the message UI, as the service that GlobalContainer holds; PageHelper is one.
 */
public interface PageHandler {

    /** Returns false when the page names nothing to open or nothing takes it. */
    boolean open(PageInfo page, Bundle options);
}
