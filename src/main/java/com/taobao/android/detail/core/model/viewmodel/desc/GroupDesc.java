/*
 * Represents a group node whose label is built from its children; it reads nothing from JSON and,
 * without the static $ipChange hook, does not report itself empty. Each override first hands the
 * call to $ipChange when one is set.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class GroupDesc extends DescModel2 {
    public static transient volatile IpChange $ipChange;

    public GroupDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("p_.()Ljava/lang/String;", new Object[]{this});
        } else if (children.size() > 0) {
            // For example, a label "group" with three children whose first child's label is "pic"
            // yields "group_pic_3"; with no children the plain label is returned.
            return label + "_" + children.get(0).label + "_" + children.size();
        } else {
            return label;
        }
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(GroupDesc instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/n"));
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Without a hook the method does nothing, so no field is set from the JSON.
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
        }
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // False without a hook, so a group with no children is still not treated as empty.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }
}
