// Stand-in for com.taobao.android.detail.sdk.model.sku.SkuCheckBoxData, a class that the first commit uses and holds in no file of its package, written from its callers: A check-box component of the SKU panel: any of its choices may be chosen.
package com.taobao.android.detail.sdk.model.sku;

import java.util.ArrayList;
import java.util.List;

/** A check-box component of the SKU panel: any of its choices may be chosen. */
public class SkuCheckBoxData extends BaseSkuInputComponent {
    public List<Element> elements = new ArrayList<Element>();
}
