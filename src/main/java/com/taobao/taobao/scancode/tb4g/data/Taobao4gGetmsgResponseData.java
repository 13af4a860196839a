/*
 * Response data object that carries a single result string.
 */
package com.taobao.taobao.scancode.tb4g.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Taobao4gGetmsgResponseData implements IMTOPDataObject {
    public String result;
}
