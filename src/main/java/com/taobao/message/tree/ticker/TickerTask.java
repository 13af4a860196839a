/*
 * Names a node in a tree and the time it should be refreshed. equals and hashCode cover all three
 * fields, so two tasks for the same node at different times count as different keys in the
 * ticker's pending map.
 */
package com.taobao.message.tree.ticker;

import android.support.annotation.NonNull;

public class TickerTask {

    @NonNull
    public String treeId;
    @NonNull
    public String nodeId;
    /**
     * The ticker subtracts the current TimeStamp from this value and passes the result to
     * postDelayed as milliseconds.
     */
    public long atTime;

    /**
     * This constructor leaves treeId and nodeId null, and equals and hashCode dereference both
     * fields, so they must be set before the task is used as a key.
     */
    public TickerTask() {
    }

    public TickerTask(@NonNull String treeId, @NonNull String nodeId, long atTime) {
        this.treeId = treeId;
        this.nodeId = nodeId;
        this.atTime = atTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TickerTask that = (TickerTask)o;

        // The primitive time is compared first, so the string comparisons run only when the times
        // match.
        if (atTime != that.atTime) {
            return false;
        }

        if (!treeId.equals(that.treeId)) {
            return false;
        }

        return nodeId.equals(that.nodeId);

    }

    @Override
    public int hashCode() {
        int result = treeId.hashCode();
        result = 31 * result + nodeId.hashCode();
        // The 64-bit time is folded into an int by XOR-ing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int)(atTime ^ (atTime >>> 32));
        return result;
    }

}
