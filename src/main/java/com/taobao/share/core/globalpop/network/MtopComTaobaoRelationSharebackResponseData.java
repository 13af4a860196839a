package com.taobao.share.core.globalpop.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the share-back relation request's response.
 */
public class MtopComTaobaoRelationSharebackResponseData implements IMTOPDataObject {
}
