/*
 * Adds no fields or accessors to AbstractShareParam; it declares only its own $ipChange slot.
 */
package com.taobao.message.extmodel.message.param;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareLiveParam extends AbstractShareParam {
     public static transient volatile IpChange $ipChange;
}
