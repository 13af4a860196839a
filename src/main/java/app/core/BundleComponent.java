/*
 * Extends the SDK bundle component with a checked flag and a title read from the JSON fields. The
 * flag is held only in this object, not in fields.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class BundleComponent extends com.taobao.wireless.trade.mcart.sdk.co.biz.BundleComponent {

    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public BundleComponent(JSONObject componentJSON, CartFrom from) {
        super(componentJSON, from);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return fields.getString("title");
    }
}
