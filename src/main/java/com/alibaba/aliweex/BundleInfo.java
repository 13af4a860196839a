/*
 * Holds a bundle's URL, version and string parameters as plain public fields.
 */
package com.alibaba.aliweex;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class BundleInfo {
    public static transient volatile IpChange $ipChange;

    public String bundleUrl;
    public String bundleVersion;
    public Map<String,String> bundleParams;
}
