/*
 * Brand info payload: a public map from a string key to GuideBrandInfo.
 */
package com.taobao.message.biz.DtalkShopGuideInfo;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoRetailGuideBrandInfoGetResponseData implements IMTOPDataObject {

    public Map<String, GuideBrandInfo> brandInfoList;
}
