/*
 * Contract for a task that runs through process() and describes itself.
 */
package com.alibaba.mobileim.wxlib.log.upload;

public interface TaskProcessor {
    public ProcessResult process();

    public String getTaskDesc();
}
