/*
 * Carries the parameters of a material style request: a channel code, a material type and a client
 * version, all set by the single constructor.
 */
package com.taobao.taopai.business.request.mediatype;

import java.io.Serializable;

public class MaterialStyleRequestParams implements Serializable {
    private static final long serialVersionUID = -3779429499764820484L;

    /**
     * The value 2 never survives construction, because the only constructor always overwrites
     * clientVersion.
     */
    public int    clientVersion = 2;
    public int channelCode;
    public String materialType;

    public MaterialStyleRequestParams( int channelCode, String materialType,int clientVersion ) {
        this.channelCode = channelCode;
        this.materialType = materialType;
        this.clientVersion = clientVersion;
    }
}
