/*
 * Carries two public PriceNode.PriceData values, a price and a promotion price, both null until
 * assigned. getParam returns null unless the static IpChange hook is set and answers instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.PriceNode;

public class PriceParam  extends BaseEvent{
    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
    public PriceNode.PriceData price;
    public PriceNode.PriceData promotionPrice;

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return null;
    }

}
