package com.taobao.android.publisher.common;

import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;

import java.util.List;

/**
 * The publisher's saved drafts, as the user page asks of them.
 */
public class DraftUtils {

    /** Whether any post draft is saved. */
    public static boolean hasDraft() {
        List<TMFlippedDraftBean> drafts = FlippedDraftDao.getInstance().findByBizCode(FlippedDraftDao.logTag);
        return drafts != null && !drafts.isEmpty();
    }
}
