// Stand-in for the detail SDK's com.taobao.android.detail.sdk.model.network.panorama.IncreaseRotateCountNumModel: the panorama's rotate count answer that IncreaseRotateCountNumClient hands its listener; no caller reads its fields, so it holds none.
package com.taobao.android.detail.sdk.model.network.panorama;

import java.io.Serializable;

public class IncreaseRotateCountNumModel implements Serializable {
}
