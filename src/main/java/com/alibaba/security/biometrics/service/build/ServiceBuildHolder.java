/*
 * Holds only the static hook field; it declares no other members.
 */
package com.alibaba.security.biometrics.service.build;

import com.android.alibaba.ip.runtime.IpChange;

public class ServiceBuildHolder {
    public static transient volatile IpChange $ipChange;
}
