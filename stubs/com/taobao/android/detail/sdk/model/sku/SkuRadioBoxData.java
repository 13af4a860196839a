// Stand-in for com.taobao.android.detail.sdk.model.sku.SkuRadioBoxData, a class that the first commit uses and holds in no file of its package, written from its callers: A radio component of the SKU panel: one of its choices is chosen.
package com.taobao.android.detail.sdk.model.sku;

import java.util.ArrayList;
import java.util.List;

/** A radio component of the SKU panel: one of its choices is chosen. */
public class SkuRadioBoxData extends BaseSkuInputComponent {
    public List<Element> elements = new ArrayList<Element>();
}
