// Stand-in for the detail data SDK's sku model (com.taobao.android.detail.datasdk.model.datamodel.sku.DetailSkuModel): the base of the sku panel's extras; no caller uses a member of it.
package com.taobao.android.detail.datasdk.model.datamodel.sku;

public class DetailSkuModel {
}
