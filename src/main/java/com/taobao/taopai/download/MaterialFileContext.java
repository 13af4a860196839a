/*
 * Bundles the Android context, data service and material file source that loaders share, and
 * builds one PasterListLoader from the material query arguments. The loader receives this object,
 * so it can reach the same file source and data service through the getters. Each getter forwards
 * to the patch handler in $ipChange when one is set, and otherwise returns its stored field.
 */
package com.taobao.taopai.download;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.DataService;

public class MaterialFileContext {
    public static transient volatile IpChange $ipChange;

    private final Context context;

    private final MaterialFileSource fileSource;

    private final PasterListLoader request;

    private final DataService dataService;

    public MaterialFileContext(
        final Context context,
        final DataService dataService,
        final MaterialFileSource fileSource,
        final int materialCategory,
        final String materialKeyword,
        final String materialType,
        final int materialPage,
        final long materialGroup
    ) {
        this.context = context;

        this.dataService = dataService;
        this.fileSource = fileSource;

        // The loader gets this object before the constructor returns, so dataService and
        // fileSource are assigned first; getters the loader calls later then return the set
        // values.
        this.request = new PasterListLoader(
            context,
            this,
            materialCategory,
            materialKeyword,
            materialType,
            materialPage,
            materialGroup
        );
    }

    public MaterialFileSource getFileSource() {
        IpChange change = $ipChange;
        if (change != null) {
                                    return (MaterialFileSource) change.ipc$dispatch("a.()Lcom/taobao/taopai/dlc/t;", new Object[]{this});
                                }
        return fileSource;
    }

    public PasterListLoader getRequest() {
        IpChange change = $ipChange;
        if (change != null) {
                                    return (PasterListLoader) change.ipc$dispatch("b.()Lcom/taobao/taopai/dlc/c;", new Object[]{this});
                                }
        return request;
    }

    public DataService getDataService() {
        IpChange change = $ipChange;
        if (change != null) {
                                    return (DataService) change.ipc$dispatch("c.()Lcom/taobao/taopai/business/request/DataService;", new Object[]{this});
                                }
        return this.dataService;
    }
}
