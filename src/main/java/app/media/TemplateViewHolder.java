/*
 * Holder for a template-rendered view that binds a component item only when the item's bind or
 * action data differ from what it last bound. bind renders through the configured template
 * renderer, then keeps clones of the item's bindData and actionData. isSameData compares each
 * later item against those clones by their JSON text, ignoring case.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.dinamic.view.b;

public class TemplateViewHolder extends RecyclerView.ViewHolder  {
    public static transient volatile IpChange $ipChange;
    public DataNode.ComponentItem componentItem;
    /**
     * Clones of the last bound item's action and bind data; isSameData compares incoming items
     * against them.
     */
    public JSONObject actionData;
    public JSONObject bindData;

    public TemplateViewHolder(View view) {
        super(view);
    }

    /**
     * Returns the renderer's result for a new or changed item, or null when the item matches the
     * last bind; the fields are set only after bindView returns, so an exception from rendering
     * leaves the previous snapshot.
     */
    public b bind(@NonNull DataNode.ComponentItem componentItem, int i, String cpmId, String bizName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (b) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;ILjava/lang/String;Ljava/lang/String;)Lcom/taobao/android/dinamic/view/b;", new Object[]{this, componentItem, new Integer(i), cpmId, bizName});
        } else if (!isSameData(componentItem)) {
            ComponentInfo2 componentInfo2 = new ComponentInfo2(componentItem, i, cpmId, bizName);
            b view = TemplateManagerHolder.getTemplateConfig().bindView(this.itemView, componentItem.rootJson, componentInfo2);
            this.componentItem = componentItem;
            // The clones are what isSameData compares against on the next bind.
            this.bindData = (JSONObject) this.componentItem.bindDataItem.bindData.clone();
            this.actionData = (JSONObject) this.componentItem.actionsParam.actionData.clone();
            return view;
        } else {
            DinamicLog.info("TBViewHolder", "bindViewHolder#数据相同");
            return null;
        }
    }

    public boolean isSameData(DataNode.ComponentItem componentItem) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;)Z", new Object[]{this, componentItem})).booleanValue();
        } else if (this.componentItem == null) {
            return false;
        } else {
            // Both JSON texts must match ignoring case, so {"a":"X"} and {"a":"x"} count as the
            // same data.
            return this.bindData.toJSONString().equalsIgnoreCase(componentItem.bindDataItem.bindData.toJSONString()) && this.actionData.toJSONString().equalsIgnoreCase(componentItem.actionsParam.actionData.toJSONString());
        }
    }

    /**
     * Always throws InstantReloadException, reporting the requested name and its hash code.
     */
    public static Object ipc$super(TemplateViewHolder templateViewHolder, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bkk"));
    }
}
