/*
 * Template-type Exporter whose only extra setting, the work path, is stored as the work_path
 * parameter.
 */
package com.alibaba.marvel.exporter;

import android.support.annotation.Keep;

import com.alibaba.marvel.Exporter;

@Keep
public class TemplateExporter extends Exporter {

    public TemplateExporter() {
        super(Type.Template);
    }

    public void setWorkPath(String workPath) {
        setParam("work_path", workPath);
    }
}
