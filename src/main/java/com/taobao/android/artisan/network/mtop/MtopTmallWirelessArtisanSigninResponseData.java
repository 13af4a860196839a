/*
 * Empty data object for the signin reply; it declares no fields besides the hook.
 */
package com.taobao.android.artisan.network.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTmallWirelessArtisanSigninResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
}
