package com.taobao.taopai.business.edit.template;

/**
 * What the pose panel asks of its controller when a template is picked or cleared, by template id.
 */
public interface TemplateActionListener {

    void applyTemplate(String id);

    void removeTemplate(String id);
}
