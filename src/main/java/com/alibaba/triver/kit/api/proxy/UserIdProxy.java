package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The host's extension that tells the mini-app kit who is signed in (written from its callers,
 * RVFileAbilityProviderImpl and the permission settings): the user's id, or null when nobody is.
 */
public interface UserIdProxy extends Extension {
    String getUserId();
}
