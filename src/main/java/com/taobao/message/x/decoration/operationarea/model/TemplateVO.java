package com.taobao.message.x.decoration.operationarea.model;

/**
 * The template a cell renders with (CellContract.Props.tplInfo); the files read none of its fields.
 */
public class TemplateVO {
}
