/*
 * Declares only the static IpChange hook field and nothing else.
 */
package com.taobao.taopai.business.draft;

import com.android.alibaba.ip.runtime.IpChange;

public class DraftHolder {
    public transient static volatile IpChange $ipChange;
}
