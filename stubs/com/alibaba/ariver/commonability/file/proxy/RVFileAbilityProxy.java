// Stand-in for the mini-app kernel's file ability proxy (com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy): what a host gives the kernel's file APIs, a local id to file path store, the signed-in user's id and the folder check; written from its implementation RVFileAbilityProviderImpl.
package com.alibaba.ariver.commonability.file.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVFileAbilityProxy extends Proxiable {
    boolean saveIdWithPath(String localId, String path);

    String queryPathByLocalId(String localId);

    String queryLocalIdByPath(String path);

    String getUserId();

    boolean hasFolderPermission(String path);
}
