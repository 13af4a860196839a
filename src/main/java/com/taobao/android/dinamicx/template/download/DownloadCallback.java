/*
 * Receives a batch template download's result: one failed template plus successful templates'
 * bytes.
 */
package com.taobao.android.dinamicx.template.download;

import java.util.Map;

//批量模板下载的回调。
public interface DownloadCallback {
    public void onDownloadFinished(TemplateInfo errorTemplate ,Map<String, byte[]> successTemplates);
}
