package com.taobao.android.publisher.modules.publish;

import android.content.Intent;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

/**
 * The post that the post page restores when it is not opened from a draft: the one its intent
 * carries, kept so that the page opened again without one gets it back until it is cleared.
 */
public class PublishPostRestoreHelper {

    private static UgcPost cache;

    public static UgcPost load(Intent intent) {
        UgcPost post = intent == null ? null : (UgcPost) intent.getParcelableExtra(BaseActivity.INTENT_KEY_UGC_POST);
        if (post != null) {
            cache = post;
        }
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }
}
