package com.taobao.android.publisher.modules.publish;

import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;

/**
 * The model codes that drafts are stored under in the draft table.
 */
public class TMDraftModelCodeV2 {

    /** The post page's drafts: the code they are saved under (FlippedDraftDao.logTag). */
    public static final String MODEL_CODE_PUBLISH = FlippedDraftDao.logTag;
}
