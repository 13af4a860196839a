/*
 * Plain MTOP data object holding an action, its id and id type, a target URL and a type, all as
 * public strings.
 */
package com.taobao.taobao.scancode.qr.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OldMaActionData implements IMTOPDataObject {

    public String action;
    public String actionIdType;
    public String actionId;
    public String targetURL;
    public String type;
}
