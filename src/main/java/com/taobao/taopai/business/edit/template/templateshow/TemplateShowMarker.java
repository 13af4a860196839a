package com.taobao.taopai.business.edit.template.templateshow;

/**
 * Marker interface.
 */
public interface TemplateShowMarker {

}
