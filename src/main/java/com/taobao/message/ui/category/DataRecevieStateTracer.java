/*
 * Exposes sync and rebase status checks, first-data checks, RecevieDataListener registration and a
 * destory call for teardown.
 */
package com.taobao.message.ui.category;

public interface DataRecevieStateTracer {
    boolean isSync();

    boolean isRebase();

    boolean hasFirstSyncData();

    boolean hasFirstRebaseData();

    void addRecevieChangedListener(RecevieDataListener listener);

    void removeRecevieChangedListener(RecevieDataListener listener);

    void destory();
}
