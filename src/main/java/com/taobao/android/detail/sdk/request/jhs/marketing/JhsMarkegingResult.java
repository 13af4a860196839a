package com.taobao.android.detail.sdk.request.jhs.marketing;

import java.io.Serializable;

/**
 * The group-buying marketing answer that {@link JhsMarketingRequestClient} hands its listener.
 * No caller reads its fields, so it holds none.
 */
public class JhsMarkegingResult implements Serializable {
}
