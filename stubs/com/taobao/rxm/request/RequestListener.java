// Stand-in for the rx pipeline's request listener (com.taobao.rxm.request.RequestListener, outside code: its package holds no first-commit file).
package com.taobao.rxm.request;

/** A listener of a pipeline request (written from rxm.schedule.ScheduledTask, which adds and removes it). */
public interface RequestListener {
}
