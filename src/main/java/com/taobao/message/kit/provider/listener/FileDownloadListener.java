package com.taobao.message.kit.provider.listener;

/**
 * Progress and outcome of a file download.
 */
public interface FileDownloadListener {
}
