package com.taobao.taopai.api.publish;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The state of a publish job or of one of its files: waiting (0), done (1), running (2),
 * resumed (3), failed (-1), cancelled (-2).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({0, 1, 2, 3, -1, -2})
public @interface JobState {
}
