// Stand-in for the operation area's template model (its package holds no first-commit file); no file reads a field of it.
package com.taobao.message.x.decoration.operationarea.model;

/**
 * The template a cell renders with (CellContract.Props.tplInfo); the files read none of its fields.
 */
public class TemplateVO {
}
