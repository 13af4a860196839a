/*
 * Holds a share entry's name, url, label and imageUrl as public strings, with no behavior.
 */
package com.taobao.taopai.business.request.share;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareMetaInfo {
    public static transient volatile IpChange $ipChange;
    public String name;
    public String url;
    public String label;
    public String imageUrl;
}
