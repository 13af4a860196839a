/*
 * Payload holding the server timestamp t as a string, which TimeStampManager2 later parses with
 * Long.parseLong.
 */
package com.taobao.homeai.foundation.servertime;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetTimestampResponseData implements IMTOPDataObject{

    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
