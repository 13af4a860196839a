/*
 * Parses the "open_sale_promotion" array of a JSON object into promotion items kept in a public
 * field.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.ResourceNode;

import java.util.List;

public class PromotionEvent extends PlaceholderParam {

    public List<ResourceNode.PromotionItem> promotions = null;

    public PromotionEvent(JSONObject jsonObj) {
        // Without the key, promotions stays null.
        if (jsonObj == null || !jsonObj.containsKey("open_sale_promotion")) {
            return;
        }

        JSONArray jsonArray = jsonObj.getJSONArray("open_sale_promotion");
        promotions = JsonUtils2.parseList(jsonArray, new Converter3() {
            @Override
            public Object convert(Object s) {
                return createPromotion(s);
            }

            public ResourceNode.PromotionItem createPromotion(Object json) {
                // Each element must be a JSONObject; it is wrapped in a PromotionItem.
                return new ResourceNode.PromotionItem((JSONObject) json);
            }
        });

    }

    /**
     * Returns null, so the parsed promotions are reachable only through the field.
     */
    @Override
    public Object getParam() {
        return null;
    }
}
