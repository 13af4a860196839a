package com.taobao.android.detail.sdk.request.size.model;

import java.io.Serializable;

/**
 * The size chart of the measuring answer ({@code TBSizeChartModel.sizeChart}). No caller reads
 * its fields, so it holds none.
 */
public class SizeChart implements Serializable {
}
