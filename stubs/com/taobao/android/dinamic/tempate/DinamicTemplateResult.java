// Stand-in for the Dinamic template manager's download result (com.taobao.android.dinamic.tempate.DinamicTemplateResult): the templates that came and those that failed.
package com.taobao.android.dinamic.tempate;

import java.util.ArrayList;
import java.util.List;

public class DinamicTemplateResult {
    public List<DinamicTemplate> finishedTemplates = new ArrayList<>();
    public List<DinamicTemplate> failedTemplates = new ArrayList<>();
}
