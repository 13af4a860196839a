package app.media;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgRequest;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponse;

/**
 * Asks the 4G code service what a scanned 4G code's link leads to (the reply's result is the
 * page to open).
 */
public class Tb4gRequester {

    public void request(String url, IRemoteBaseListener listener) {
        Taobao4gGetmsgRequest request = new Taobao4gGetmsgRequest();
        request.setFeatures(url);
        RemoteBusiness.build(request).registeListener(listener).startRequest(Taobao4gGetmsgResponse.class);
    }
}
