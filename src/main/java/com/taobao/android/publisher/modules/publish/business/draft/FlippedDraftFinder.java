/*
 * Looks up locally stored flipped drafts through the FlippedDraftDao singleton. It either picks
 * one draft by post id or returns a copy of every draft under a biz code, and a blank key gives
 * null.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class FlippedDraftFinder {
    public static transient volatile IpChange $ipChange;

    public static TMFlippedDraftBean findByPostId(String postId) {

        // When $ipChange is set, the call goes to its ipc$dispatch with the post id, and the local
        // lookup is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TMFlippedDraftBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/publisher/modules/publish/business/draft/TMFlippedDraftBean;", new Object[]{postId});
        }
        if (TextUtils.isEmpty(postId)) {
            return null;
        }
        List<TMFlippedDraftBean> entities = FlippedDraftDao.getInstance().findByBizCode(FlippedDraftDao.logTag);
        if (entities != null) {
            // This is a linear scan, so if several drafts share the post id, the first one in DAO
            // order wins.
            for (TMFlippedDraftBean finder : entities) {
                if (postId.equals(finder.mPostId)) {
                    return finder;
                }
            }
        }
        return null;

    }

    /**
     * The drafts stored under the biz name (a post's automatic drafts are kept under its id), newest
     * first.
     */
    public static ArrayList<TMFlippedDraftBean> findByBizId(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return null;
        }
        // The drafts are copied into a new ArrayList, so callers can change the result without
        // altering the DAO's list.
        return new ArrayList<>(FlippedDraftDao.getInstance().findByBizCode(bizName));
    }
}
