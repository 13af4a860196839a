/*
 * Produces a Task2 for an option value. Option has source retention, so it is dropped at compile
 * time and only marks int parameters meant to take the OPTION constants.
 */
package com.taobao.android.job.core;

import com.taobao.android.job.core.task.Task2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TaskDeffer<T, R> {

    int OPTION_DEFFER_NORMAL = 0;
    int OPTION_DEFFER_REPLY_ON_TASK = 1;
    int OPTION_DEFFER_WHEN_WAITING = 2;

    Task2<T, R> createStage(@TaskDeffer.Option int option);

    @Retention(RetentionPolicy.SOURCE)
    @interface Option {
    }
}
