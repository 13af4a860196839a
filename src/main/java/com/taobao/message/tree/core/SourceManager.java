package com.taobao.message.tree.core;

import java.util.List;

/**
 * The source adapters of one account, by name.
 */
public interface SourceManager {

    void registerSourceAdapter(String name, SourceAdapter adapter);

    /** Turns every source's events on and gathers the data they hold now. */
    List<DynamicData> initAllSource();

    /** Turns every source's events off. */
    void releaseAllSource();
}
