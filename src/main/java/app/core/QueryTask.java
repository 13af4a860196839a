/*
 * Base for a keyed query run against a CollectionContext. Subclasses supply exe, which gets the
 * context, a QueryExecutor and free arguments. The key is fixed at construction. Unless the
 * $ipChange hook is set, pre does nothing and invalid returns false.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class QueryTask<T> {
    public static transient volatile IpChange $ipChange;
    private String key;

    public QueryTask(String queryKey) {
        this.key = queryKey;
    }

    public void pre(CollectionContext context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("pre.(Ltb/dde;)V", new Object[]{this, context});
        }

    }

    public String key() {
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("key.()Ljava/lang/String;", new Object[]{this}) : this.key;
    }

    public abstract T exe(CollectionContext context, QueryExecutor executor, Object... args);

    public boolean invalid(CollectionContext context) {
        IpChange change = $ipChange;
        return change != null ? ((Boolean)change.ipc$dispatch("invalid.(Ltb/dde;)Z", new Object[]{this, context})).booleanValue() : Boolean.FALSE.booleanValue();
    }
}
