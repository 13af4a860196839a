/*
 * Empty payload for the album removal result; it declares no fields beyond the shared $ipChange
 * hook.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeAlbumRemoveResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;

	

}
