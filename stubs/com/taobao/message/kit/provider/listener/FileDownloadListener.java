// Stand-in for com.taobao.message.kit.provider.listener.FileDownloadListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Progress and outcome of a file download.
package com.taobao.message.kit.provider.listener;

/**
 * Progress and outcome of a file download.
 */
public interface FileDownloadListener {
}
