/*
 * Subclass of ProfileServiceImpl with no behaviour of its own; its constructor forwards the
 * identifier and type to the parent unchanged.
 */
package com.taobao.message.platform.service.profile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.base.profile.ProfileServiceImpl;

/**
 * Description : profile service
 */
public class IMProfileServiceImpl extends ProfileServiceImpl {

    public static transient volatile IpChange $ipChange;

    public IMProfileServiceImpl(String identifier, String type) {
        super(identifier, type);
    }
}
