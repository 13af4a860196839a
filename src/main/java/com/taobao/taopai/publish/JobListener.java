/*
 * Callbacks PublishBatch raises on item changes and on reaching a terminal state.
 */
package com.taobao.taopai.publish;

public interface JobListener {
    void onJobUpdate(PublishBatch job);

    void onJobFinish(PublishBatch job);
}
