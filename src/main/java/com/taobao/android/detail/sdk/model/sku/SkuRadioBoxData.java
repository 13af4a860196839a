package com.taobao.android.detail.sdk.model.sku;

import java.util.ArrayList;
import java.util.List;

/** A radio component of the SKU panel: one of its choices is chosen. */
public class SkuRadioBoxData extends BaseSkuInputComponent {
    public List<Element> elements = new ArrayList<Element>();
}
