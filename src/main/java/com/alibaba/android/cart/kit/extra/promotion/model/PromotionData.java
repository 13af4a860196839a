/*
 * Wraps a list of PromotionInfo entries in a single result field. The getter and setter each copy
 * the static $ipChange into a local first; when it is non-null they hand the call to ipc$dispatch,
 * and otherwise they read or write the field directly.
 */
package com.alibaba.android.cart.kit.extra.promotion.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PromotionData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private List<PromotionInfo> result;

    public List<PromotionInfo> getResult() {
        IpChange ipChange = $ipChange;
        // The dispatched value is cast to a raw List, so element types are not checked here; a
        // wrong element would fail only when it is used as a PromotionInfo.
        return ipChange != null
                ? (List) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this})
                : this.result;
    }

    public void setResult(List<PromotionInfo> result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, result});
            return;
        }
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getResult.
        this.result = result;
    }
}
