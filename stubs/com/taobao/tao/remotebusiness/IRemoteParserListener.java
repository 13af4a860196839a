// Stand-in for the mtop business layer's com.taobao.tao.remotebusiness.IRemoteParserListener: a listener that reads the raw reply of a RemoteBusiness call itself.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteParserListener extends MtopListener {

    void parseResponse(MtopResponse response);
}
