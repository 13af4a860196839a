// Stand-in for the Dinamic template manager's download callback (com.taobao.android.dinamic.tempate.DinamicTemplateCallback): told once a download of templates ends.
package com.taobao.android.dinamic.tempate;

public interface DinamicTemplateCallback {
    void onDownloadFinished(DinamicTemplateResult result);
}
