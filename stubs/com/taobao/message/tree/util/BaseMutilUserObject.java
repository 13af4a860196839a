// Stand-in for com.taobao.message.tree.util.BaseMutilUserObject, a class that the first commit uses and holds in no file of its package, written from its callers: A part of the tree engine that serves one account: it keeps the account's identifier, under which it looks its modules up.
package com.taobao.message.tree.util;

/**
 * A part of the tree engine that serves one account: it keeps the account's identifier, under
 * which it looks its modules up.
 */
public class BaseMutilUserObject {

    private final String mIdentifier;

    /** For a part made before its account is known: it has no identifier. */
    public BaseMutilUserObject() {
        this(null);
    }

    public BaseMutilUserObject(String identifier) {
        this.mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }
}
