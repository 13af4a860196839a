/*
 * Predicate that decides whether a NodeBundle, together with its key, is accepted.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.NodeBundle;

public interface NodeFilter {
    boolean accept(String key, NodeBundle node);
}
