package com.alibaba.android.prefetchx.core.jsmodule;

import java.io.Serializable;

/**
 * A prefetched JS module as the module stores keep it in the cache, by its id.
 */
public class JSModulePojo implements Serializable {
}
