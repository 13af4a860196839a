package com.taobao.message.x.decoration.operationarea.model;

/**
 * One resource of the operation area, as a cell gets it in its props (CellContract.Props.vo); the
 * files read none of its fields.
 */
public class ResourceVO {
}
