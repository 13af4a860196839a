package com.taobao.taopai.business.edit.template;

/**
 * The pose panel's loader: a template's material content (its logo and zip url) by template id,
 * and its zip by url, the index being the template's row.
 */
public abstract class TemplateDataLoader {

    public abstract void loadMaterialContent(String id);

    public abstract void downloadTemplate(String url, int index);
}
