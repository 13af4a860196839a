package com.taobao.android.detail.sdk.request.market;

import java.io.Serializable;

/**
 * One recommended item of a {@link MarketRecommendCategory}'s list. No caller reads its fields,
 * so it holds none.
 */
public class MarketRecommendItem implements Serializable {
}
