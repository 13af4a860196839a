// Stand-in for com.taobao.android.detail.datasdk.model.datamodel.template.TemplateRule, a class that the first commit uses and holds in no file of its package, written from its callers: one rule of a description template, found by its key.
package com.taobao.android.detail.datasdk.model.datamodel.template;

/**
 * One rule of a description template, found by its key.
 */
public class TemplateRule {
    public String key;
}
