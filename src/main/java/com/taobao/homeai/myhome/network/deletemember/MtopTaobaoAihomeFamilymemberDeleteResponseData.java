/*
 * Empty data object for the delete reply; it declares no fields.
 */
package com.taobao.homeai.myhome.network.deletemember;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeFamilymemberDeleteResponseData implements IMTOPDataObject {
}
