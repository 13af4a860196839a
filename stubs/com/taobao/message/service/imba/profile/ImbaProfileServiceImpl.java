// Stand-in for com.taobao.message.service.imba.profile.ImbaProfileServiceImpl: the Imba profile service, the base ProfileServiceImpl bound to one identifier and type, as the IM services of the platform package are
package com.taobao.message.service.imba.profile;

import com.taobao.message.service.base.profile.ProfileServiceImpl;

public class ImbaProfileServiceImpl extends ProfileServiceImpl {

    public ImbaProfileServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}
