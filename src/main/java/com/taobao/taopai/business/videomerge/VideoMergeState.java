package com.taobao.taopai.business.videomerge;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A merge's state as VideoMergeController keeps and broadcasts it ("merge_state"): 0 failed,
 * 1 merging, 2 progress, 4 done.
 */
@IntDef({0, 1, 2, 4})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoMergeState {
}
