package com.taobao.taobao.scancode.huoyan.util;

import java.util.concurrent.Executors;

/**
 * Makes a TaskExecutor: one thread, so a page's decodes run one after another.
 */
public class TaskExecutorBuilder {

    public TaskExecutor build() {
        return new TaskExecutor(Executors.newSingleThreadExecutor());
    }
}
