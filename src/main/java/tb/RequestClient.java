package tb;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.wopccore.network.MtopResult;

/**
 * A request sent through the kit's network proxy, waiting for its reply (call it off the main
 * thread): the reply body becomes the result's data, through decodeBytes on success and
 * decodeBytesOrEmpty on failure (as ConfigRequest's success and failure decoders), with the
 * failure's error code and message. No reply in time gives a failed result with neither.
 */
public abstract class RequestClient {

    public abstract Object decodeBytes(byte[] bytes);

    public abstract Object decodeBytesOrEmpty(byte[] bytes);

    public MtopResult request(RequestParams params) {
        NetworkResponse response = RVProxy.get(INetworkProxy.class).execute(params);
        MtopResult result = new MtopResult();
        if (response == null) {
            result.success = false;
            return result;
        }
        result.success = response.success;
        if (response.success) {
            result.data = decodeBytes(response.data);
        } else {
            result.data = decodeBytesOrEmpty(response.data);
            result.errorCode = response.errorCode;
            result.errorMsg = response.errorMsg;
        }
        return result;
    }
}
