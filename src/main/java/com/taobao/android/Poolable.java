/*
 * The contract for pooled objects: clean resets an object on release, and fill initializes it on
 * obtain.
 */
package com.taobao.android;

public abstract interface Poolable
{
    public abstract void clean();

    public abstract void fill(Object... args);
}
