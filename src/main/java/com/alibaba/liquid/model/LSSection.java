/*
 * Model for one feed section: its components, items, identify, layout type, name and style.
 * Without a hook, its check sends identify and layoutType to the text check and components and
 * items to the collection check. Name and style are not examined.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import app.media.Preconditions2;

public class LSSection extends LSModel {
    public static transient volatile IpChange $ipChange;
    public List<LSComponent> components;
    public String identify;
    public List<LSItem> items;
    public String layoutType;
    public String name;
    public LSStyle style;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The elements of components and items are not checked themselves. Unlike LSFeed,
            // which descends into its sections, this method never calls their doCheck.
            Preconditions2.checkNotEmptyText(this.identify, "LSSection identify must not be empty");
            Preconditions2.checkNotEmptyText(this.layoutType, "LSSection layoutType must not be empty");
            // checkNotEmpty is applied to the lists, not checkNotEmptyText, so these two calls
            // test collections rather than strings.
            Preconditions2.checkNotEmpty(this.components, "LSSection components must not be empty");
            Preconditions2.checkNotEmpty(this.items, "LSSections items must not be empty");
            return;
        }
        ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
    }

    public static Object ipc$super(LSSection section, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSSection"));
    }
}
