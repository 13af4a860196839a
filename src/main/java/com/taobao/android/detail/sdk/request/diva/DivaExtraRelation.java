package com.taobao.android.detail.sdk.request.diva;

import java.io.Serializable;

/**
 * The related-items answer (`mtop.taobao.diva.extra.relation.query`), as `DivaExtraRelationRequestClient` hands it to its listener. No caller reads its fields, so it holds none.
 */
public class DivaExtraRelation implements Serializable {
}
