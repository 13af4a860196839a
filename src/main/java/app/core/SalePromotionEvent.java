/*
 * Reads the "open_sale_promotion" array of a JSON object into a list of promotion items, building
 * each item from one JSONObject element through JsonUtils2.mapList. Unlike the other events here,
 * it extends AbstractParam. Its getParam returns null, so the items are reachable only through the
 * public salePromotions field.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.ResourceNode;

import java.util.List;

public class SalePromotionEvent extends AbstractParam {
    public static transient volatile IpChange $ipChange;

    /**
     * Left null when the JSON object is null or lacks the "open_sale_promotion" key.
     */
    public List<ResourceNode.PromotionItem> salePromotions = null;

    public SalePromotionEvent(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.containsKey("open_sale_promotion")) {
            salePromotions = JsonUtils2.mapList(jsonObject.getJSONArray("open_sale_promotion"),
                    new Converter2<ResourceNode.PromotionItem>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public ResourceNode.PromotionItem convert(Object o) {
                            return toSalePromotion(o);
                        }

                        public ResourceNode.PromotionItem toSalePromotion(Object item) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                return (ResourceNode.PromotionItem) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/detail/datasdk/model/datamodel/node/ResourceNode$j;", new Object[]{this, item});
                            }
                            // Each array element must be a JSONObject; any other element type
                            // makes the cast throw ClassCastException.
                            return new ResourceNode.PromotionItem((JSONObject) item);
                        }
                    });
        }
    }

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }
}
