package tb;

import com.taobao.geofence.offline.domain.BizFenceDO;

import java.util.List;

/**
 * Told the business fences that a fence event hit, to report them to the server.
 */
public interface FenceCallbackListener {

    void invoke(List<BizFenceDO> list);
}
