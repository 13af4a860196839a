// Stand-in for com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo, a class that the first commit uses and holds in no file of its package, written from its callers: A prefetched JS module as the module stores keep it in the cache, by its id.
package com.alibaba.android.prefetchx.core.jsmodule;

import java.io.Serializable;

/**
 * A prefetched JS module as the module stores keep it in the cache, by its id.
 */
public class JSModulePojo implements Serializable {
}
