// Stand-in for com.tmall.wireless.tangram.core.resolver.b, a class that the first commit uses and holds in no file of its package, written from its callers: Tangram's resolver base, which app/core's ComponentResolver extends for a card's binders: the binder of a type name (a); no file registers one, so it finds none.
package com.tmall.wireless.tangram.core.resolver;

/**
 * Tangram's resolver base of the card binders: {@link #a(String)} gives the binder of a type
 * name. No file registers a binder, so it finds none.
 */
public class b<T> {

    public T a(String type) {
        return null;
    }
}
