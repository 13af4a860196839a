/*
 * Cart item for nodes tagged "itemv2", built by ComponentParser2. Its only change from CartItem is
 * that setting the checked flag writes it into the node's fields JSON. ComponentListUtil reads
 * each item's state through isChecked when it checks a group or collects the checked items.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Because this class is a CartItem, ComponentListUtil.getCheckedItems can return these objects
 * directly as CartItem.
 */
public class ItemComponent2 extends CartItem {
    public static transient volatile IpChange $ipChange;

    public ItemComponent2(JSONObject object, CartFrom cartFrom) {
        super(object, cartFrom);
    }

    /**
     * Writes the state straight into its fields under "checked", so it travels with the node's JSON.
     */
    @Override
    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.fields.put("checked", Boolean.valueOf(checked));
            return;
        }
        ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(checked)});
    }

    /**
     * Stores checked under the same "checked" key as the one-argument form.
     */
    public void setChecked(boolean checked, boolean option) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.fields.put("checked", Boolean.valueOf(checked));
            return;
        }
        ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(checked), new Boolean(option)});
    }

    public static Object ipc$super(ItemComponent2 itemComponent, String name, Object... args) throws InstantReloadException {
        // Always throws; no method name is handled here.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/dvp"));
    }
}
