// Stand-in for the detail SDK's com.taobao.android.detail.core.model.datamodel.endorsement.EndorsementModel: the endorsement answer that EndorsementResult holds; no caller reads its fields, so it holds none.
package com.taobao.android.detail.core.model.datamodel.endorsement;

import java.io.Serializable;

public class EndorsementModel implements Serializable {
}
