package com.taobao.rxm.request;

/** A listener of a pipeline request (written from rxm.schedule.ScheduledTask, which adds and removes it). */
public interface RequestListener {
}
