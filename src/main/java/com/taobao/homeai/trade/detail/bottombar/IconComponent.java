/*
 * Builds a bottom-bar icon model that reads two extra icon strings from the component's field
 * JSON, on top of what the parent IconButtonComponent already parses.
 */
package com.taobao.homeai.trade.detail.bottombar;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.media.IconButtonComponent;

public class IconComponent extends IconButtonComponent {
    /**
     * When a patch object is installed here, ipc$super is its route back into this class; nothing
     * in this file reads the field otherwise.
     */
    public static transient volatile IpChange $ipChange;
    public String icon2;
    public String iconHighlight2;

    public IconComponent(IDMComponent idmComponent, DataContext dataContext) {
        super(idmComponent, dataContext);

        // If the component has no fields object, both extra icons stay null.
        JSONObject fields = idmComponent.getFields();
        if (fields != null) {
            this.icon2 = fields.getString("ihomeIcon");
            this.iconHighlight2 = fields.getString("ihomeIconHl");
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code, so no
     * method name is resolved here.
     */
    public static Object ipc$super(IconComponent iconComponent, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/detail/bottombar/b"));
    }
}
