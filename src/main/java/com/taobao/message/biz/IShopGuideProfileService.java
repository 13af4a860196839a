/*
 * Declares an asynchronous lookup of shop-guide profiles, reporting results through a
 * RequestCallback.
 */
package com.taobao.message.biz;

import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

public interface IShopGuideProfileService {
    public void listShopGuideProfile(ProfileParam profileParam, RequestCallback callback);
}
